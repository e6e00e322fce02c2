/*
 * Drives order confirmation by loading the address list for an id and submitting a new order. The
 * view is told only that creation succeeded.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.bean.PushOrder
import com.calnovex.paotuan.mvp.contract.ConfirmOrderContract
import com.calnovex.paotuan.mvp.model.ConfirmOrderModel

class ConfirmOrderPresenter : BasePresenter<ConfirmOrderContract.Model, ConfirmOrderContract.View>(),
    ConfirmOrderContract.Presenter {
    override fun createModel(): ConfirmOrderContract.Model {
        return ConfirmOrderModel()
    }

    override fun getAddressList(id: String) {
        mModel?.getAddressList(id)?.ss(mModel, mView, block = {
            mView?.showAddressList(it.data)
        })
    }

    override fun createOrder(userId: String, cartId: String, pushOrder: PushOrder) {
        // The response body is not passed on, so the view learns only that the request succeeded.
        mModel?.createOrder(userId, cartId, pushOrder)?.ss(mModel, mView, block = {
            mView?.showCreateOrderSuccess()
        })
    }
}
