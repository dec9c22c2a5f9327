package com.android.bengbeng.stub;

/**
 * What the old generation's guessing screens (auto-bet, modes, records, bet pages) need of game_api.php beyond the
 * current answers ({@link GamesFeature}, same state and rules): the old auto-bet page asks for the mode list and the
 * settings with game=28|16|pk5|sgs and reads isModel (0 = the user has saved no mode of this game yet).
 */
final class LegacyGamesFeature {

    private LegacyGamesFeature() {
    }

    static void register(BackendStub stub) {
        for (String game : new String[] {"28", "16", "pk5", "sgs"}) {
            stub.on("/game_api.php", "act=auto&game=" + game, GamesFeature.checked((r, games, g, u) ->
                    GamesFeature.auto(r, games, g, u).with("isModel", games.modes(u, g.code).isEmpty() ? 0 : 1)));
        }
    }
}
