/*
 * Connects the rider home view to RiderHomeModel: each method passes its arguments to the model
 * call of the same name and reports the outcome back through a matching show… method on the view.
 * Most calls chain into the ss extension with mModel and mView, and its lambda forwards either
 * it.data (lists, rider info, address) or nothing (accepting orders, position, status updates).
 * getOss instead subscribes itself, composed with SchedulerUtils.ioToMain, and registers the
 * subscription with addDisposable. Because every step goes through mModel?. and mView?., a null
 * model or view turns the request or the callback into a silent no-op.
 */
package com.calnovex.paotuan.rider.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.http.exception.ExceptionHandle
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.baselibs.rx.SchedulerUtils
import com.calnovex.paotuan.rider.bean.AuthBean
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.bean.RiderPositionBean
import com.calnovex.paotuan.rider.mvp.contract.RiderHomeContract
import com.calnovex.paotuan.rider.mvp.model.RiderHomeModel
import io.reactivex.functions.Consumer

class RiderHomePresenter : BasePresenter<RiderHomeContract.Model,RiderHomeContract.View>() ,RiderHomeContract.Presenter{

    override fun createModel(): RiderHomeContract.Model {

        return RiderHomeModel()
    }

    override fun takingOrder(riderUserId: String, orderId: String) {
        mModel?.takingOrder(riderUserId, orderId)?.ss(mModel, mView){
            mView?.showTakingOrder()
        }

    }

    override fun takingPaoTuiOrder(riderUserId: String, orderId: String) {
        mModel?.takingPaoTuiOrder(riderUserId, orderId)?.ss(mModel, mView){
            mView?.showTakingPaoTuiOrder()
        }
    }

    override fun getPaoTuiList(
        latitude: Double,
        longitude: Double,
        offset: Int,
        limit: Int,
        status: String?
    ) {
        // Location, paging window and the nullable status filter go to the model unchanged; the
        // view receives only it.data, not the response wrapper.
        mModel?.getPaoTuiList(latitude, longitude, offset, limit, status)?.ss(mModel, mView){
            mView?.showPaoTuiList(it.data)
        }
    }

    override fun getOrderList(
        latitude: Double,
        longitude: Double,
        offset: Int,
        limit: Int,
        status: String?
    ) {
        mModel?.getOrderList(latitude, longitude, offset, limit, status)?.ss(mModel, mView){
            mView?.showOrderList(it.data)
        }
    }

    override fun getOss() {
        // Unlike the ss-based calls, the whole response object goes to showOss, and failures are
        // handled by the explicit error consumer below.
        addDisposable(mModel?.getOss()
            ?.compose(SchedulerUtils.ioToMain())
            ?.subscribe(Consumer {
                mView?.showOss(it)
            }, Consumer {
                // hideLoading comes before the message so the view leaves its loading state even
                // though the request failed.
                mView?.hideLoading()
                mView?.showDefaultMsg(ExceptionHandle.handleException(it))
            }))
    }

    override fun authRiderInfo(authBean: AuthBean) {
        mModel?.authRiderInfo(authBean)?.ss(mModel, mView){
            mView?.showAuthRiderInfo(it.data)
        }
    }

    override fun getAuthRiderInfo(id: String) {
        mModel?.getAuthRiderInfo(id)?.ss(mModel, mView){
            mView?.showGetAuthRiderInfo(it.data)
        }
    }

    override fun getAddressById(addressId: String) {
        mModel?.getAddressById(addressId)?.ss(mModel, mView){
            mView?.showAddress(it.data)
        }
    }

    override fun riderPosition(riderPositionBean: RiderPositionBean) {
        mModel?.riderPosition(riderPositionBean)?.ss(mModel, mView){
            // Only completion is reported here; nothing from the response reaches the view.
            mView?.showRiderPosition()
        }
    }

    override fun updateOrderStatus(orderBean: OrderBean.RecordsBean) {
        mModel?.updateOrderStatus(orderBean)?.ss(mModel, mView){
            mView?.showUpdateOrderStatus()
        }
    }

    override fun updatePaoTuiStatus(paoTuiBean: PaoTuiBean.RecordsBean) {
        mModel?.updatePaoTuiStatus(paoTuiBean)?.ss(mModel, mView){
            mView?.showUpdatePaoTuiStatus()
        }
    }
}
