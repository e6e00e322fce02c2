/*
 * Keeps the signed-in user's state in memory fields backed by the user_info preference store.
 * setLoginType fills the fields from a UserBean, or clears them, and then writes all six keys.
 * Each getter returns its field as is when it is non-empty, and otherwise reloads the field from
 * the store and caches it, so values survive a process restart. One shared object is reached
 * through instance or getInstance.
 */
package com.calnovex.paotuan.helper;

import android.text.TextUtils;

import com.calnovex.baselibs.utils.SharedPreferenceUtil;
import com.calnovex.paotuan.bean.UserBean;

/**
 * 用户登录管理 (the user side's MerChantUserLoginManager): the session, kept in SharedPreferences.
 */
public class UserLoginManager {
    private static final String SHARED_USER = "user_info";
    private static final String IS_LOGIN = "is_login";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_HEAD_IMG = "user_head_img";
    private static final String USER_MOBILE = "user_Mobile";
    private static final String USER_INTRODUCTION = "introduction";

    public static final UserLoginManager instance = new UserLoginManager();

    private boolean login;
    private String uid;
    private String userName;
    private String userHeadImage;
    private String userMobile;
    private String introduction;

    private UserLoginManager() {
    }

    public static UserLoginManager getInstance() {
        return instance;
    }

    /**
     * Only a false field is re-read: once true is cached, it stays true until setLoginType clears
     * it, even if the stored flag changes.
     */
    public boolean getGetLoginType() {
        if (!login) {
            login = SharedPreferenceUtil.read(SHARED_USER, IS_LOGIN, false);
        }
        return login;
    }

    /**
     * A true flag with a null bean falls into the else branch, so the call logs the user out
     * instead of keeping the old fields.
     */
    public void setLoginType(boolean logIn, UserBean userBean) {
        login = logIn;
        if (login && userBean != null) {
            uid = userBean.getUser_id();
            userName = userBean.getUsername();
            userHeadImage = userBean.getAvatar();
            userMobile = userBean.getMobile();
            introduction = userBean.getIntroduction();
        } else {
            login = false;
            uid = userName = userHeadImage = userMobile = introduction = "";
        }
        // Every key is written on both paths, so after a logout the store holds false and empty
        // strings, and getters that reload from it return empty values.
        SharedPreferenceUtil.write(SHARED_USER, IS_LOGIN, login);
        SharedPreferenceUtil.write(SHARED_USER, USER_ID, uid);
        SharedPreferenceUtil.write(SHARED_USER, USER_NAME, userName);
        SharedPreferenceUtil.write(SHARED_USER, USER_HEAD_IMG, userHeadImage);
        SharedPreferenceUtil.write(SHARED_USER, USER_MOBILE, userMobile);
        SharedPreferenceUtil.write(SHARED_USER, USER_INTRODUCTION, introduction);
    }

    /**
     * Null and empty both count as missing; for example, after a logout uid is empty, so getUid
     * reads the stored USER_ID with an empty default.
     */
    private String read(String current, String key) {
        return TextUtils.isEmpty(current) ? SharedPreferenceUtil.read(SHARED_USER, key, "") : current;
    }

    public String getUid() {
        return uid = read(uid, USER_ID);
    }

    public String getUserName() {
        return userName = read(userName, USER_NAME);
    }

    /**
     * Unlike setLoginType, each setter updates only one field and its key and leaves the login
     * flag untouched.
     */
    public void setUserName(String userName) {
        this.userName = userName;
        SharedPreferenceUtil.write(SHARED_USER, USER_NAME, userName);
    }

    public String getUserHeadImage() {
        return userHeadImage = read(userHeadImage, USER_HEAD_IMG);
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
        SharedPreferenceUtil.write(SHARED_USER, USER_HEAD_IMG, userHeadImage);
    }

    public String getUserMobile() {
        return userMobile = read(userMobile, USER_MOBILE);
    }

    public String getIntroduction() {
        return introduction = read(introduction, USER_INTRODUCTION);
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
        SharedPreferenceUtil.write(SHARED_USER, USER_INTRODUCTION, introduction);
    }
}
