/*
 * Keeps the merchant's login flag and profile fields in memory and mirrors them through
 * SharedPreferenceUtil under one file name. Each profile getter reloads its backing field from
 * storage while that field is null or empty. Setters and setLoginType write to both memory and
 * storage. setLoginType(true, bean) is the only place uid is set, and setLoginType(false, …)
 * blanks every stored value. httpHeader rebuilds the common request headers from the current uid
 * on every read.
 */
package com.calnovex.paotuan.merchant.helper

import com.calnovex.baselibs.utils.AndroidInfoUtils
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.utils.SharedPreferenceUtil
import com.calnovex.paotuan.merchant.bean.UserBean

import java.util.HashMap

/**
 * 商家登录管理
 */
class MerChantUserLoginManager private constructor() {
    /**
     * One map instance is reused: each httpHeader read overwrites its four keys and returns this
     * same object, so all callers share it, and any keys they add stay until logout clears it.
     */
    private val header = hashMapOf<String, String?>()

    // 每次读取时刷新公共请求头
    val httpHeader: HashMap<String, String?>
        get() {
            header["channel"] = "sample_channel"
            header["version"] = AndroidInfoUtils.versionName()
            header["platform"] = "android"
            header["uid"] = uid
            return header
        }

    /**
     * A Kotlin object is initialised on first access, so the manager is created lazily the first
     * time instance is read; the private constructor keeps this the single instance.
     */
    object MerChantUserLoginManagerHolder {
        val instance = MerChantUserLoginManager()
    }

    private var login: Boolean = false

    private var _userName: String? = null
    var userName: String?
        get() {
            // An empty cached value counts as not loaded, so after logout caches "" every read
            // goes back to storage until a non-empty value is stored.
            if (_userName.isNullOrEmpty()) {
                _userName = SharedPreferenceUtil.read(SHARED_USER, USER_NAME, "")
            }
            return _userName
        }
        set(value) {
            _userName = value
            SharedPreferenceUtil.write(SHARED_USER, USER_NAME, value)
        }

    private var _userHeadImage: String? = null
    var userHeadImage: String?
        get() {
            if (_userHeadImage.isNullOrEmpty()) {
                _userHeadImage = SharedPreferenceUtil.read(SHARED_USER, USER_HEAD_IMG, "")
            }
            return _userHeadImage
        }
        set(value) {
            _userHeadImage = value
            SharedPreferenceUtil.write(SHARED_USER, USER_HEAD_IMG, value)
        }

    private var _uid: String? = null
    /**
     * Read-only outside the class: uid changes only through setLoginType, and it also feeds the
     * uid header.
     */
    val uid: String?
        get() {
            if (_uid.isNullOrEmpty()) {
                _uid = SharedPreferenceUtil.read(SHARED_USER, USER_ID, "")
            }
            return _uid
        }
    private var _mobile: String? = null
    var userMobile: String?
        get() {
            if (_mobile.isNullOrEmpty()) {
                _mobile = SharedPreferenceUtil.read(SHARED_USER, USER_MOBILE, "")
            }
            return _mobile
        }
        set(value) {
            _mobile = value
            SharedPreferenceUtil.write(SHARED_USER, USER_MOBILE, value)
        }
    private var _userCity: String? = null
    var userArea: String?
        get() {
            if (_userCity.isNullOrEmpty()) {
                _userCity = SharedPreferenceUtil.read(SHARED_USER, USER_CITY, "")
            }
            return _userCity
        }
        set(value) {
            _userCity = value
            SharedPreferenceUtil.write(SHARED_USER, USER_CITY, value)
        }

    /**
     * Only true is cached, so while logged out every read re-queries IS_LOGIN in storage.
     */
    val getLoginType: Boolean get() {
        if (!login) {
            login = SharedPreferenceUtil.read(SHARED_USER, IS_LOGIN, false)
        }
        return login
    }

    /**
     * Logging in copies five fields from the bean, and a null bean leaves each of them null before
     * it is written. Those fields are then persisted with IS_LOGIN=true. Logging out stores and
     * caches empty strings and clears the header map.
     */
    fun setLoginType(logIn: Boolean, riderUserBean: UserBean?) {
        login = logIn
        if (login) {
            _userName = riderUserBean?.username
            _userHeadImage = riderUserBean?.avatar
            _uid = riderUserBean?.user_id
            _mobile = riderUserBean?.mobile
            _userCity = riderUserBean?.city
            LogUtils.d("mobile:$_mobile")
            SharedPreferenceUtil.write(SHARED_USER, IS_LOGIN, true)
            SharedPreferenceUtil.write(SHARED_USER, USER_ID, _uid)
            SharedPreferenceUtil.write(SHARED_USER, USER_NAME, _userName)
            SharedPreferenceUtil.write(SHARED_USER, USER_HEAD_IMG, _userHeadImage)
            SharedPreferenceUtil.write(SHARED_USER, USER_MOBILE, _mobile)
            SharedPreferenceUtil.write(SHARED_USER, USER_CITY, _userCity)
        } else {
            SharedPreferenceUtil.write(SHARED_USER, IS_LOGIN, false)
            SharedPreferenceUtil.write(SHARED_USER, USER_ID, "")
            SharedPreferenceUtil.write(SHARED_USER, USER_NAME, "")
            SharedPreferenceUtil.write(SHARED_USER, USER_HEAD_IMG, "")
            SharedPreferenceUtil.write(SHARED_USER, USER_MOBILE, "")
            SharedPreferenceUtil.write(SHARED_USER, USER_CITY, "")
            _uid = ""
            _userName = ""
            _userHeadImage = ""
            _mobile = ""
            _userCity = ""
            // The next httpHeader read repopulates channel, version, platform and uid, with uid as
            // an empty string.
            header.clear()
        }
    }

    companion object {
        val instance: MerChantUserLoginManager
            get() = MerChantUserLoginManagerHolder.instance
        /**
         * These are the stored key names, and their mixed casing is part of the saved data:
         * renaming one loses values already saved under the old name.
         */
        private const val SHARED_USER = "merchant_user_info"
        private const val IS_LOGIN = "is_login"
        private const val USER_ID = "user_id"
        private const val USER_NAME = "user_name"
        private const val USER_HEAD_IMG = "user_head_img"
        private const val USER_MOBILE = "user_Mobile"
        private const val USER_CITY = "userCity"
    }
}
