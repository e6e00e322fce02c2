/*
 * Runs the user-side SMS login over HTTP against a local Backend. Before each test the base URL
 * system property is set to the address Backend.start returns, and after each test it is cleared
 * and the backend is stopped. A code is requested and then used to log in. The backend's record of
 * that user must name the user side.
 */
package com.calnovex.paotuan;

import static org.junit.Assert.assertEquals;

import com.calnovex.baselibs.http.RetrofitFactory;
import com.calnovex.paotuan.backend.Backend;
import com.calnovex.paotuan.bean.LoginBean;
import com.calnovex.paotuan.bean.MobileBean;
import com.calnovex.paotuan.bean.UserBean;
import com.calnovex.paotuan.mvp.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SMS login of the user side: UserModel and its Retrofit service against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginBackendTest {
    private static final String PHONE = "13912345678";
    private final UserModel model = new UserModel();

    @Before
    public void startBackend() throws Exception {
        // Read by RetrofitFactory, so UserModel's requests go to this backend.
        System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, Backend.start(0));
    }

    @After
    public void stopBackend() {
        // Cleared together with stopping the server, so no test sees another's address.
        System.clearProperty(RetrofitFactory.BASE_URL_PROPERTY);
        Backend.stop();
    }

    private String code() {
        // blockingFirst waits for the answer; getData holds the code the backend issued.
        return model.getVCode(new MobileBean(PHONE)).blockingFirst().getData();
    }

    @Test
    public void loginWithTheCodeSent() {
        String code = code();
        assertEquals(6, code.length());

        // Logs in with the code just issued, for the same phone number.
        UserBean user = model.login(new LoginBean(PHONE, code, "2")).blockingFirst();

        assertEquals(PHONE, user.getMobile());
        // The backend notes which side the account came from; this login must give "user".
        assertEquals("user", Backend.state().userInfo(user.getUser_id()).get("side").getAsString());
    }
}
