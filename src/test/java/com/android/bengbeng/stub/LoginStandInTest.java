package com.android.bengbeng.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.android.bengbeng.AppTest;
import com.android.bengbeng.data.param.LoginParam;
import com.android.bengbeng.data.result.LoginResult;
import com.android.bengbeng.http.JSONAccessor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The stand-in's login through the app's own accessor and beans. */
public class LoginStandInTest extends AppTest {

    private static LoginResult login(String account, String password) {
        LoginParam param = new LoginParam();
        param.setTbUserAccount(account);
        param.setTbUserPwd(password);
        return new JSONAccessor(RuntimeEnvironment.getApplication(), JSONAccessor.METHOD_POST)
                .execute("https://api.service.example/login.php", param, LoginResult.class);
    }

    @Test
    public void theRightPasswordGetsASessionAndAWrongOneIsRefused() {
        State.User ann = state().registerUser("ann", "secret1", "");

        LoginResult ok = login("ann", "secret1");
        assertEquals(1, ok.getError());
        assertEquals(ann.id, ok.getUserID());
        assertSame(ann, state().sessionUser(ok.getSessionid()));
        assertNotNull(ok.getPass());

        LoginResult refused = login("ann", "wrong");
        assertEquals(0, refused.getError());
        assertEquals("账号或密码错误", refused.getMsg());
    }
}
