/*
 * Sends the running-order requests from the model to the view. Each override asks the model for
 * one request, hands it to ss along with the model and view, and in the net callback passes the
 * response's data to the matching view method. Model and view are reached through safe calls, so a
 * null model skips the request and a null view skips the update.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.bean.CreatePaoTui
import com.calnovex.paotuan.bean.OrderPaoTuiCancel
import com.calnovex.paotuan.bean.PayPaoTui
import com.calnovex.paotuan.mvp.contract.RunningOrderContract
import com.calnovex.paotuan.mvp.model.RunningOrderModel

class RunningOrderPresenter : BasePresenter<RunningOrderContract.Model, RunningOrderContract.View>(), RunningOrderContract.Presenter {

    override fun createModel(): RunningOrderContract.Model = RunningOrderModel()

    override fun getAddressList(id: String) {
        mModel?.getAddressList(id)?.ss(mModel,mView,net = {
            mView?.showAddressList(it.data)
        })
    }

    override fun createPaoTui(tui: CreatePaoTui) {
        mModel?.createPaoTui(tui)?.ss(mModel,mView,net = {
            mView?.showCreatePaoTui(it.data)
        })
    }

    /**
     * offset, limit, page and status reach the model unchanged, and a null status is passed on as
     * null.
     */
    override fun paoTuiOrderList(userId: String, offset: Int, limit: Int, page: Int, status: String?) {
        mModel?.paoTuiOrderList(userId,offset,limit,page,status)?.ss(mModel,mView,net = {
            mView?.showPaoTuiOrderList(it.data)
        })
    }


    override fun paoTuiDetail(paoTuiId: String) {
        mModel?.paoTuiDetail(paoTuiId)?.ss(mModel,mView,net = {
            mView?.showPaoTuiDetail(it.data)
        })
    }

    override fun payPaoTuiAli(payPaoTui: PayPaoTui) {
        mModel?.payPaoTuiAli(payPaoTui)?.ss(mModel,mView,net = {
            mView?.showPayPaoTuiAli(it.data)
        })
    }

    override fun payPaoTuiWeXin(payPaoTui: PayPaoTui) {
        mModel?.payPaoTuiWeXin(payPaoTui)?.ss(mModel,mView,net = {
            mView?.showPayPaoTuiWeXin(it.data)
        })
    }

    override fun getRiderPosition(rideId: String) {
        mModel?.getRiderPosition(rideId)?.ss(mModel,mView,net = {
            mView?.showRiderPosition(it.data)
        })
    }

    /**
     * The response data is not used here; the view is only told that the cancel succeeded.
     */
    override fun cancelPaoTuiOrder(orderPaoTuiCancel: OrderPaoTuiCancel) {
        mModel?.cancelPaoTuiOrder(orderPaoTuiCancel)?.ss(mModel,mView,net = {
            mView?.successCancelPaoTuiOrder()
        })
    }

}
