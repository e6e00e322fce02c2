/*
 * Tracks the rider session in the rider_user_info preference store, which is separate from the
 * user side's user_info. Only the login flag, uid and mobile are cached in fields. setLoginType
 * writes all six keys on login and blanks them on logout, and the getters reload a field from the
 * store whenever it is empty. Name, avatar and city are written to the store, but this class has
 * no getter for them.
 */
package com.calnovex.paotuan.rider.helper;

import android.text.TextUtils;

import com.calnovex.baselibs.utils.LogUtils;
import com.calnovex.baselibs.utils.SharedPreferenceUtil;
import com.calnovex.paotuan.rider.bean.UserBean;

/**
 * 骑手登录管理: the rider's login state, kept in SharedPreferences like the merchant's.
 */
public class RiderUserLoginManager {
    public static final RiderUserLoginManager instance = new RiderUserLoginManager();

    private static final String SHARED_USER = "rider_user_info";
    private static final String IS_LOGIN = "is_login";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_HEAD_IMG = "user_head_img";
    private static final String USER_MOBILE = "user_Mobile";
    private static final String USER_CITY = "userCity";

    private boolean login;
    private String uid;
    private String mobile;

    private RiderUserLoginManager() {
    }

    public static RiderUserLoginManager getInstance() {
        return instance;
    }

    /**
     * An empty or null uid triggers a store read on every call, while a non-empty uid is never
     * re-read.
     */
    public String getUid() {
        if (TextUtils.isEmpty(uid)) {
            uid = SharedPreferenceUtil.read(SHARED_USER, USER_ID, "");
        }
        return uid;
    }

    public String getUserMobile() {
        if (TextUtils.isEmpty(mobile)) {
            mobile = SharedPreferenceUtil.read(SHARED_USER, USER_MOBILE, "");
        }
        return mobile;
    }

    /**
     * A cached true is not re-read, so only setLoginType can turn it back to false.
     */
    public boolean getGetLoginType() {
        if (!login) {
            login = SharedPreferenceUtil.read(SHARED_USER, IS_LOGIN, false);
        }
        return login;
    }

    public void setLoginType(boolean logIn, UserBean riderUserBean) {
        login = logIn;
        // A true flag with a null bean takes the else branch and clears everything, as in
        // UserLoginManager.
        if (login && riderUserBean != null) {
            uid = riderUserBean.getUser_id();
            mobile = riderUserBean.getMobile();
            LogUtils.d("mobile:" + mobile);
            SharedPreferenceUtil.write(SHARED_USER, IS_LOGIN, true);
            SharedPreferenceUtil.write(SHARED_USER, USER_ID, uid);
            // Name, avatar and city go straight from the bean to the store without being cached
            // here.
            SharedPreferenceUtil.write(SHARED_USER, USER_NAME, riderUserBean.getUsername());
            SharedPreferenceUtil.write(SHARED_USER, USER_HEAD_IMG, riderUserBean.getAvatar());
            SharedPreferenceUtil.write(SHARED_USER, USER_MOBILE, mobile);
            SharedPreferenceUtil.write(SHARED_USER, USER_CITY, riderUserBean.getCity());
        } else {
            login = false;
            uid = "";
            mobile = "";
            SharedPreferenceUtil.write(SHARED_USER, IS_LOGIN, false);
            SharedPreferenceUtil.write(SHARED_USER, USER_ID, "");
            SharedPreferenceUtil.write(SHARED_USER, USER_NAME, "");
            SharedPreferenceUtil.write(SHARED_USER, USER_HEAD_IMG, "");
            SharedPreferenceUtil.write(SHARED_USER, USER_MOBILE, "");
            SharedPreferenceUtil.write(SHARED_USER, USER_CITY, "");
        }
    }
}
