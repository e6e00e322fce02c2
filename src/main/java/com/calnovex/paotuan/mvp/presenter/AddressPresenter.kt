/*
 * Connects the address screens to AddressModel. Each method asks the model for an Observable and
 * passes it to ss together with a lambda that hands the result's data, or a success call, to the
 * view. Model and view are both nullable. With no model, no request is made. A result that arrives
 * after the view is gone is dropped.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.bean.AddressPushBean
import com.calnovex.paotuan.mvp.contract.AddressContract
import com.calnovex.paotuan.mvp.model.AddressModel

class AddressPresenter : BasePresenter<AddressContract.Model, AddressContract.View>(),
    AddressContract.Presenter {

    override fun createModel(): AddressContract.Model {
        return AddressModel()
    }

    override fun getAddressList(id: String) {
        mModel?.getAddressList(id)?.ss(mModel, mView) {
            mView?.showAddressList(it.data)
        }

    }

    override fun addAddress(id: String, addressBean: AddressPushBean) {
        mModel?.addAddress(id, addressBean)?.ss(mModel, mView) {
            mView?.addAddressSuccess()
        }
    }

    /**
     * addressId is a Long here, while getAddressById takes a String, so callers must pass the id
     * in the form each method expects.
     */
    override fun deleteAddress(id: String, addressId: Long) {
        mModel?.deleteAddress(id, addressId)?.ss(mModel, mView) {
            mView?.deleteAddressSuccess()
        }
    }

    override fun getAddressById(addressId: String) {
        mModel?.getAddressById(addressId)?.ss(mModel, mView) {
            mView?.showAddress(it.data)
        }
    }

    /**
     * Location and paging values pass through unchanged, and the view receives only the data, not
     * the wrapper.
     */
    override fun getSchoolInfo(latitude: Double, longitude: Double, offset: Int, limit: Int) {
        mModel?.getSchoolInfo(latitude, longitude, offset, limit)?.ss(mModel, mView) {
            mView?.showSchoolInfo(it.data)
        }
    }

}
