/*
 * Connects the order view to OrderModel for listing and detailing orders, loading addresses, shop
 * details and rider positions, paying and cancelling. Each method fetches a stream from mModel
 * and, if it is non-null, hands it to the ss extension with the model, the view and a block. That
 * block forwards the response data, or just a success signal, to the view. When mModel is null a
 * method returns without any view callback, and every view call is a safe call, so a missing view
 * is skipped.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.bean.OrderCancel
import com.calnovex.paotuan.bean.PayOrder
import com.calnovex.paotuan.mvp.contract.OrderContract
import com.calnovex.paotuan.mvp.model.OrderModel

/**
 **状态管理
 */
class OrderPresenter : BasePresenter<OrderContract.Model, OrderContract.View>(),
    OrderContract.Presenter {
    override fun createModel(): OrderContract.Model? {
        return OrderModel()
    }

    /**
     * offset, page, limit and status go to the model unchanged; status may be null, and the model
     * decides what null means.
     */
    override fun getOrderList(userId: String, offset: Int, page: Int, limit: Int, status: String?) {
        val observer = mModel?.getOrderList(userId, offset, page, limit, status)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.showOrderList(it.data)
            })
        }
    }

    override fun getOrderDetail(userId: String, orderId: String) {
        val observer = mModel?.getOrderDetail(userId, orderId)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.showOrderDetail(it.data)
            })
        }
    }

    override fun getAddressById(addressId: String) {
        val observer = mModel?.getAddressById(addressId)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.showAddress(it.data)
            })
        }
    }

    /**
     * payAli and payWeXin take the same PayOrder and differ only in the model call and the view
     * callback they reach.
     */
    override fun payAli(payOrder: PayOrder) {
        val observer = mModel?.payAli(payOrder)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.showPayAli(it.data)
            })
        }
    }

    override fun payWeXin(payOrder: PayOrder) {
        val observer = mModel?.payWeXin(payOrder)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.showPayWeXin(it.data)
            })
        }
    }

    /**
     * rideId is forwarded as given, and each call makes a single fetch with no repeat here.
     */
    override fun getRiderPosition(rideId: String) {
        val observer = mModel?.getRiderPosition(rideId)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.showRiderPosition(it.data)
            })
        }
    }

    /**
     * The shop id is an Int, while the other identifiers in this class are Strings.
     */
    override fun getShopDetail(id: Int) {
        val observer = mModel?.getShopDetail(id)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.showShopDetail(it.data)
            })
        }
    }

    /**
     * Only a no-argument success callback fires; the response body is not passed to the view.
     */
    override fun cancelOrder(orderCancel: OrderCancel) {
        val observer = mModel?.cancelOrder(orderCancel)
        if (observer != null) {
            observer.ss(mModel, mView, block = {
                mView?.successCancelOrder()
            })
        }
    }


}
