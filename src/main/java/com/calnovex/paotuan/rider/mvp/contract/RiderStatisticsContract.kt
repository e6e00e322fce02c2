/*
 * Declares the roles for the rider statistics screen: loading a list of Statistics for a rider,
 * and submitting a Withdrawal. riderId is an Int here, unlike the String ids used by the other
 * contracts.
 */
package com.calnovex.paotuan.rider.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.rider.bean.HttpResult
import com.calnovex.paotuan.rider.bean.Statistics
import com.calnovex.paotuan.rider.bean.Withdrawal
import io.reactivex.Observable

interface RiderStatisticsContract {
    interface Model : IModel {
        fun getRiderStatistics(riderId:Int) :Observable<HttpResult<List<Statistics>>>
        fun withdrawalAli(withdrawal: Withdrawal):Observable<HttpResult<String>>
    }

    interface View : IView {
        fun showStatistics(statistics: List<Statistics>)
        /**
         * Takes no arguments, so the string returned by withdrawalAli is not passed on.
         */
        fun successWithdrawal()
    }

    interface Presenter : IPresenter<View> {
        fun getRiderStatistics(riderId:Int)
        fun withdrawalAli(withdrawal: Withdrawal)
    }
}
