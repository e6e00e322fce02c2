/*
 * Implements the user Model using MerChantUserApi from UserRetrofit, a different service from the
 * one the merchant calls use. Both methods serialize their bean to a JSON RequestBody with Gson
 * and return the service's Observable.
 */
package com.calnovex.paotuan.merchant.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.bean.LoginBean
import com.calnovex.paotuan.merchant.bean.MobileBean
import com.calnovex.paotuan.merchant.bean.UserBean
import com.calnovex.paotuan.merchant.http.MerChantUserApi
import com.calnovex.paotuan.merchant.http.UserRetrofit
import com.calnovex.paotuan.merchant.mvp.contract.UserContract

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class UserModel : BaseModel(), UserContract.Model {
    override fun login(loginBean: LoginBean): Observable<UserBean> {
        val mediaType = MediaType.parse("application/json")
        val jsonStr = Gson().toJson(loginBean)
        val body = RequestBody.create(mediaType, jsonStr)
        // Unlike getVCode, the response is parsed straight into UserBean with no HttpResult
        // wrapper around it.
        return UserRetrofit.getService<MerChantUserApi>().login(body)
    }

    override fun getVCode(mobileBean: MobileBean): Observable<HttpResult<String>> {
        val mediaType = MediaType.parse("application/json")
        // Only the fields present in MobileBean reach the server; this method adds nothing to
        // them.
        val jsonStr = Gson().toJson(mobileBean)
        val body = RequestBody.create(mediaType, jsonStr)
        return UserRetrofit.getService<MerChantUserApi>().getVCode(body)
    }
}
