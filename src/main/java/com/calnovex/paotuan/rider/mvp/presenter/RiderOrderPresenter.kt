/*
 * Forwards rider order requests from the view to RiderOrderModel and sends each reply back to a
 * matching view callback. Every method takes a request from getMModel() and runs it through the
 * shared ss extension with the model and view. ss is given a success lambda that calls the view.
 * Fetch methods pass result.data on, while status changes, order taking and cancellation only
 * report that they finished.
 */
package com.calnovex.paotuan.rider.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.OrderPaoTuiCancel
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.mvp.contract.RiderOrderContract
import com.calnovex.paotuan.rider.mvp.model.RiderOrderModel

class RiderOrderPresenter: BasePresenter<RiderOrderContract.Model, RiderOrderContract.View>(),
    RiderOrderContract.Presenter {
    /**
     * Supplies the model that BasePresenter returns from getMModel(); every method below starts
     * from that model.
     */
    override fun createModel(): RiderOrderContract.Model? {
        return RiderOrderModel()
    }

    /**
     * Both getMModel() and getMView() use safe calls, so a missing model means no request is made
     * and a missing view means the result is dropped silently.
     */
    override fun getWOrderByRiderId(rider_id: String, offset: Int, limit: Int, status: String?) {
       getMModel()?.getWOrderByRiderId(rider_id, offset, limit, status)?.ss(getMModel(),getMView()) { result->
           getMView()?.apply { showWOrderByRiderId(result.data) }
       }
    }

    /**
     * Works like getWOrderByRiderId but uses a different model call and view callback; a null
     * status is passed through unchanged.
     */
    override fun getPOrderByRiderId(rider_id: String, offset: Int, limit: Int, status: String?) {
        getMModel()?.getPOrderByRiderId(rider_id, offset, limit, status)?.ss(getMModel(),getMView()) { result->
            getMView()?.apply { showPOrderByRiderId(result.data) }
        }
    }

    /**
     * The result is not read here; the view is only told that the update finished.
     */
    override fun updateOrderStatus(orderBean: OrderBean.RecordsBean) {
        getMModel()?.updateOrderStatus(orderBean)?.ss(getMModel(),getMView()) { result->
            getMView()?.apply { showUpdateOrderStatus() }
        }
    }

    override fun updatePaoTuiStatus(paoTuiBean: PaoTuiBean.RecordsBean) {
        getMModel()?.updatePaoTuiStatus(paoTuiBean)?.ss(getMModel(),getMView()) { result->
            getMView()?.apply { showUpdatePaoTuiStatus() }
        }
    }

    override fun takingOrder(riderUserId: String, orderId: String) {
        getMModel()?.takingOrder(riderUserId, orderId)?.ss(getMModel(),getMView()) { result->
            getMView()?.apply { showTakingOrder() }
        }
    }

    override fun takingPaoTuiOrder(riderUserId: String, orderId: String) {
        getMModel()?.takingPaoTuiOrder(riderUserId, orderId)?.ss(getMModel(),getMView()) { result->
            getMView()?.apply { showTakingPaoTuiOrder() }
        }
    }

    override fun paoTuiDetail(paoTuiId: String) {
        getMModel()?.paoTuiDetail(paoTuiId)?.ss(getMModel(),getMView()) { result->
            getMView()?.apply { showPaoTuiDetail(result.data) }
        }
    }

    override fun getOrderDetail(userId: String, orderId: String) {
        getMModel()?.getOrderDetail(userId, orderId)?.ss(getMModel(),getMView()) { result->
            getMView()?.apply { showOrderDetail(result.data) }
        }
    }

    override fun confirmCancelOrder(orderCancel: OrderPaoTuiCancel) {
        getMModel()?.confirmCancelOrder(orderCancel)?.ss(getMModel(),getMView()) { result->
            getMView()?.apply { successCancelOrder() }
        }
    }
}
