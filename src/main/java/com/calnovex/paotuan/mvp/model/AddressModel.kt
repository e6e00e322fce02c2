/*
 * Serves address and nearby-school data to the presenter by forwarding each call to the AddressApi
 * service from AddressRetrofit and returning its Observable untouched. Only addAddress does local
 * work, turning the bean into a JSON body first. No method keeps state, subscribes or picks
 * threads.
 */
package com.calnovex.paotuan.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.AddressPushBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.SchoolInfoBean
import com.calnovex.paotuan.http.AddressApi
import com.calnovex.paotuan.http.AddressRetrofit
import com.calnovex.paotuan.mvp.contract.AddressContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class AddressModel:BaseModel(),AddressContract.Model {
    override fun getAddressList(id: String):Observable<HttpResult<List<AddressBean>>> {
        return (AddressRetrofit.getService() as AddressApi).getAddressesList(id)
    }

    override fun addAddress(id: String, addressBean: AddressPushBean): Observable<HttpResult<String>> {
        // Gson leaves out null fields by default, so unset AddressPushBean properties are missing
        // from the JSON rather than sent as null.
        val json = Gson().toJson(addressBean)
        // The media type names no charset, so OkHttp encodes the string as UTF-8.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), json)
        return (AddressRetrofit.getService() as AddressApi).addAddresses(id, requestBody)
    }

    override fun deleteAddress(id: String, addressId: Long): Observable<HttpResult<String>> {
        return (AddressRetrofit.getService() as AddressApi).deleteAddresses(id, addressId)
    }

    override fun getAddressById(addressId: String): Observable<HttpResult<AddressBean>> {
        return (AddressRetrofit.getService() as AddressApi).getAddressesById(addressId)
    }

    override fun getSchoolInfo(latitude: Double, longitude: Double, offset: Int, limit: Int): Observable<HttpResult<SchoolInfoBean>> {
        return (AddressRetrofit.getService() as AddressApi).getSchoolInfo(latitude,longitude,offset, limit)
    }
}
