/*
 * Declares the address screen's contract. The Model exposes each request as an RxJava Observable
 * of an HttpResult wrapper. The Presenter repeats those requests with the same parameters but no
 * return value. The View receives unwrapped payloads through its show and success callbacks.
 * Adding or deleting an address reports back through a callback with no arguments, so the String
 * in the response is not handed to the View.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.AddressPushBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.SchoolInfoBean
import io.reactivex.Observable

interface AddressContract {
    interface Model : IModel {
        fun getSchoolInfo(latitude: Double, longitude: Double, offset: Int, limit: Int): Observable<HttpResult<SchoolInfoBean>>
        fun addAddress(id: String, addressBean: AddressPushBean): Observable<HttpResult<String>>
        /**
         * addressId is a Long here but a String in getAddressById, so the same address id needs
         * converting between these calls.
         */
        fun deleteAddress(id: String, addressId: Long): Observable<HttpResult<String>>
        fun getAddressList(id: String): Observable<HttpResult<List<AddressBean>>>
        fun getAddressById(addressId: String): Observable<HttpResult<AddressBean>>
    }

    interface View : IView {
        fun showSchoolInfo(schoolInfoBean: SchoolInfoBean)
        fun showAddressList(addressesBean: List<AddressBean>)
        fun showAddress(addressesBean: AddressBean)
        fun addAddressSuccess()
        fun deleteAddressSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun getSchoolInfo(latitude: Double, longitude: Double, offset: Int, limit: Int)
        fun addAddress(id: String, addressBean: AddressPushBean)
        fun deleteAddress(id: String, addressId: Long)
        fun getAddressList(id: String)
        fun getAddressById(addressId: String)
    }
}
