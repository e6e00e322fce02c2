/*
 * Implements the category contract's Model by turning each call into a Retrofit request. Lookups
 * pass ids straight to MerchantApi obtained from MerchantRetrofit, while writes first serialize
 * their bean with Gson into a JSON RequestBody. The OSS token comes from a separate OssRetrofit
 * service. Each method only builds and returns the Observable, so the caller chooses when to
 * subscribe and on which scheduler.
 */
package com.calnovex.paotuan.merchant.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.merchant.bean.AddCategoryBean
import com.calnovex.paotuan.merchant.bean.AddFoodBean
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.bean.OssBean
import com.calnovex.paotuan.merchant.bean.ShopCategory
import com.calnovex.paotuan.merchant.http.MerchantApi
import com.calnovex.paotuan.merchant.http.MerchantRetrofit
import com.calnovex.paotuan.merchant.http.OssRetrofit
import com.calnovex.paotuan.merchant.mvp.contract.CategoryContract

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

class CategoryModel : BaseModel(), CategoryContract.Model {

    override fun getShopCategoryList(shopId: String): Observable<HttpResult<List<ShopCategory>>> {
        return MerchantRetrofit.getService<MerchantApi>().getShopCategoryList(shopId)
    }

    override fun getOss(): Observable<OssBean> {
        // getOssToken takes its headers as a map, and here the map holds only the stsSign entry.
        val header = HashMap<String, String>()
        header["stsSign"] = "YOUR_STS_SIGN"
        return OssRetrofit.getService<MerchantApi>().getOssToken(header)
    }

    override fun addCategory(addCategoryBean: AddCategoryBean): Observable<HttpResult<String>> {
        // The bean is sent as the raw JSON body, so any field Gson skips, such as a null field by
        // default, is left out of the request.
        val mediaType = MediaType.parse("application/json")
        val jsonStr = Gson().toJson(addCategoryBean)
        val body = RequestBody.create(mediaType, jsonStr)
        return MerchantRetrofit.getService<MerchantApi>().addShopCategory(body)
    }

    override fun addFood(addFoodBean: AddFoodBean): Observable<HttpResult<String>> {
        val mediaType = MediaType.parse("application/json")
        val jsonStr = Gson().toJson(addFoodBean)
        val body = RequestBody.create(mediaType, jsonStr)
        return MerchantRetrofit.getService<MerchantApi>().addFood(body)
    }

    override fun updateFood(addFoodBean: AddFoodBean): Observable<HttpResult<String>> {
        val mediaType = MediaType.parse("application/json")
        val jsonStr = Gson().toJson(addFoodBean)
        val body = RequestBody.create(mediaType, jsonStr)
        return MerchantRetrofit.getService<MerchantApi>().updateFood(body)
    }

}
