package com.calnovex.paotuan.user2;

import com.calnovex.baselibs.http.RetrofitFactory;
import com.calnovex.paotuan.backend.Backend;
import com.calnovex.paotuan.bean.LoginBean;
import com.calnovex.paotuan.bean.MobileBean;
import com.calnovex.paotuan.bean.UserBean;
import com.calnovex.paotuan.mvp.model.UserModel;

/** Starts the backend stand-in for a test and signs users in through the app's UserModel. */
final class BackendUser {
    private BackendUser() {}

    static String start(String phone) throws Exception {
        System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, Backend.start(0));
        // Returns the id of the user signed in, for calls that name the user.
        return login(phone).getUser_id();
    }

    static UserBean login(String phone) {
        UserModel users = new UserModel();
        // The code is used at once, as the latest one sent to the phone counts.
        String code = users.getVCode(new MobileBean(phone)).blockingFirst().getData();
        return users.login(new LoginBean(phone, code, "2")).blockingFirst();
    }

    static void stop() {
        // Undoes start(), property first.
        System.clearProperty(RetrofitFactory.BASE_URL_PROPERTY);
        Backend.stop();
    }
}
