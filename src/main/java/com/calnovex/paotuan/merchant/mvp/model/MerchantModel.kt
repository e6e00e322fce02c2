/*
 * Implements the shop creation Model. The category list and shop submission go through MerchantApi
 * from MerchantRetrofit, while the OSS token is requested from the OssRetrofit service. Reads take
 * no body; addShop converts its bean to JSON first.
 */
package com.calnovex.paotuan.merchant.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.merchant.bean.AddShopBean
import com.calnovex.paotuan.merchant.bean.BusinessCategory
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.bean.OssBean
import com.calnovex.paotuan.merchant.http.MerchantApi
import com.calnovex.paotuan.merchant.http.MerchantRetrofit
import com.calnovex.paotuan.merchant.http.OssRetrofit
import com.calnovex.paotuan.merchant.mvp.contract.MerchantContract

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

class MerchantModel : BaseModel(), MerchantContract.Model {

    override fun getCategoryList(): Observable<HttpResult<List<BusinessCategory>>> {
        return MerchantRetrofit.getService<MerchantApi>().getCategoryList()
    }

    override fun getOss(): Observable<OssBean> {
        // This is the same stsSign header map that CategoryModel's getOss builds, so a change to
        // this value must be made in both places.
        val header = HashMap<String, String>()
        header["stsSign"] = "YOUR_STS_SIGN"
        return OssRetrofit.getService<MerchantApi>().getOssToken(header)
    }

    override fun addShop(addShopBean: AddShopBean): Observable<HttpResult<String>> {
        val mediaType = MediaType.parse("application/json")
        // Gson's field naming, including any annotations on AddShopBean, decides the JSON keys of
        // the request.
        val jsonStr = Gson().toJson(addShopBean)
        val body = RequestBody.create(mediaType, jsonStr)
        return MerchantRetrofit.getService<MerchantApi>().addShop(body)
    }
}
