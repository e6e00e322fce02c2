/*
 * Loads the shop profile, order list and statistics for the merchant home screen from HomeModel.
 * Each method forwards its arguments to the model, runs the request through ss, and passes the
 * response's data to the matching view method.
 */
package com.calnovex.paotuan.merchant.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.merchant.mvp.contract.HomeContract
import com.calnovex.paotuan.merchant.mvp.model.HomeModel

class HomePresenter : BasePresenter<HomeContract.Model, HomeContract.View>(), HomeContract.Presenter {

    override fun createModel(): HomeContract.Model {
        return HomeModel()
    }

    override fun getShopInfo(user_id: String) {
        mModel?.getShopInfo(user_id)?.ss(mModel, mView) {
            mView?.showShopInfo(it.data)
        }
    }

    /**
     * page, offset, limit, shopId and status are passed to the model unchanged; nothing here
     * checks them.
     */
    override fun getShopOrders(page: Int, offset: Int, limit: Int, shopId: String, status: String) {
        mModel?.getShopOrders(page, offset, limit, shopId, status)?.ss(mModel, mView) {
            mView?.showShopOrders(it.data)
        }
    }

    /**
     * Unlike the other calls, this one takes the shop id as an Int.
     */
    override fun getShopStatistics(shopId: Int) {
        mModel?.getShopStatistics(shopId)?.ss(mModel, mView) {
            mView?.showShopStatistics(it.data)
        }
    }
}
