/*
 * Builds the account-related network calls: getVCode, login, updateUser, getOss and getImToken.
 * Bean arguments are serialized with Gson into a JSON request body, while getOss sends a one-entry
 * map instead. The calls go to four services. login and getOss return their beans without the
 * HttpResult wrapper, so callers read those fields directly.
 */
package com.calnovex.paotuan.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.ImVo
import com.calnovex.paotuan.bean.LoginBean
import com.calnovex.paotuan.bean.MobileBean
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.UpdateUser
import com.calnovex.paotuan.bean.UserBean
import com.calnovex.paotuan.http.ImRetrofit
import com.calnovex.paotuan.http.MarketApi
import com.calnovex.paotuan.http.OssRetrofit
import com.calnovex.paotuan.http.UserApi
import com.calnovex.paotuan.http.UserRetrofit
import com.calnovex.paotuan.mvp.contract.UserContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class UserModel : BaseModel(), UserContract.Model {
    override fun getVCode(mobileBean: MobileBean): Observable<HttpResult<String>> {
        val strEntity = Gson().toJson(mobileBean)
        val body = RequestBody.create(MediaType.parse("application/json"), strEntity)
        return (UserRetrofit.getService() as UserApi).getVCode(body)
    }

    /**
     * The response maps straight to UserBean, so unlike getVCode and updateUser it carries no
     * HttpResult wrapper.
     */
    override fun login(loginBean: LoginBean): Observable<UserBean> {
        val strEntity = Gson().toJson(loginBean)
        val body = RequestBody.create(MediaType.parse("application/json"), strEntity)
        return (UserRetrofit.getService() as UserApi).login(body)
    }

    override fun updateUser(updateUser: UpdateUser): Observable<HttpResult<String>> {
        val strEntity = Gson().toJson(updateUser)
        val body = RequestBody.create(MediaType.parse("application/json"), strEntity)
        return (UserRetrofit.getService() as UserApi).updateUser(body)
    }

    override fun getOss(): Observable<OssBean> {
        // The OSS token request takes a map rather than a JSON body, and its single stsSign entry
        // is fixed here.
        val map = HashMap<String, String>()
        map["stsSign"] = "YOUR_STS_SIGN"
        return (OssRetrofit.getService() as MarketApi).getOssToken(map)
    }

    override fun getImToken(imVo: ImVo): Observable<HttpResult<String>> {
        val strEntity = Gson().toJson(imVo)
        val body = RequestBody.create(MediaType.parse("application/json"), strEntity)
        // This call uses the UserApi interface on ImRetrofit's service, as getOss uses MarketApi
        // on OssRetrofit's; the cast throws ClassCastException if the service is not of that type.
        return (ImRetrofit.getService() as UserApi).getImToken(body)
    }
}
