/*
 * Forwards each order request from the view to the matching OrderModel call and reports the result
 * back to the view. Every method takes the same path: if mModel is set, it calls the model method
 * and passes the result to ss together with the model and mView. The callback then calls the
 * matching view method. Nothing is sent when mModel is null, and view calls are skipped when mView
 * is null.
 */
package com.calnovex.paotuan.merchant.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.OrderCancel
import com.calnovex.paotuan.merchant.mvp.contract.OrderContract
import com.calnovex.paotuan.merchant.mvp.model.OrderModel

class OrderPresenter: BasePresenter<OrderContract.Model, OrderContract.View>(), OrderContract.Presenter {



    override fun createModel(): OrderContract.Model? {
        return OrderModel()
    }

    override fun getShopOrders(page: Int, offset: Int, limit: Int, shopId: String, status: String) {
        mModel?.run {
            // Inside run, this refers to the model, so the model rather than the presenter is the
            // first argument to ss.
            this.getShopOrders(page, offset, limit, shopId, status)?.ss(this,mView){
                mView?.showShopOrders(it.data)
            }
        }
    }

    override fun updateOrderStatus(orderBean: OrderBean.RecordsBean) {
        mModel?.run {
            // Only completion is reported to the view here; nothing from the response is passed
            // on.
            this.updateOrderStatus(orderBean)?.ss(this,mView){
                mView?.showUpdateOrderStatus()
            }
        }
    }

    override fun getOrderDetail(userId: String, orderId: String) {
        mModel?.run {
            this.getOrderDetail(userId, orderId)?.ss(this,mView){
                mView?.showOrderDetail(it.data)
            }
        }
    }

    override fun getAddressById(addressId: String) {
        mModel?.run {
            this.getAddressById(addressId)?.ss(this,mView){
                mView?.showAddress(it.data)
            }
        }
    }

    override fun confirmCancelOrder(orderCancel: OrderCancel) {
        mModel?.run {
            this.confirmCancelOrder(orderCancel)?.ss(this,mView){
                mView?.successCancelOrder()
            }
        }
    }
}
