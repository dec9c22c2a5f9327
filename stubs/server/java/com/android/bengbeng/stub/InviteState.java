package com.android.bengbeng.stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Invitations ({@link State#part}): who invited whom (a user registered with tbUserRecom = the inviter's id) and
 * the reward each invitation paid the inviter.
 */
public class InviteState {

    public static class Invitation {
        public final int inviterId;
        public final int inviteeId;
        public final long reward;
        public final long time = System.currentTimeMillis();

        Invitation(int inviterId, int inviteeId, long reward) {
            this.inviterId = inviterId;
            this.inviteeId = inviteeId;
            this.reward = reward;
        }
    }

    private final List<Invitation> invitations = new ArrayList<>();

    /** Links a newly registered user to the inviter and pays the inviter the invitation reward in doudou. */
    public synchronized void invite(State state, State.User inviter, State.User invitee) {
        long reward = InviteFeature.reward();
        state.change(inviter, "doudou", reward, "邀请好友" + invitee.id + "注册");
        invitations.add(new Invitation(inviter.id, invitee.id, reward));
    }

    /** Every invitation, newest first; inviterId 0 for all users. */
    public synchronized List<Invitation> of(int inviterId) {
        List<Invitation> out = new ArrayList<>();
        for (int i = invitations.size() - 1; i >= 0; i--) {
            if (inviterId == 0 || invitations.get(i).inviterId == inviterId) {
                out.add(invitations.get(i));
            }
        }
        return out;
    }
}
