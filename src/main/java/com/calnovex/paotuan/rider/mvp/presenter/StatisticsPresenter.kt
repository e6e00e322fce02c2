/*
 * Connects the rider statistics screen to StatisticsModel. Each call builds a request from
 * getMModel(), runs it through ss with the model and view, and passes the outcome to the view when
 * one is attached.
 */
package com.calnovex.paotuan.rider.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.rider.bean.Withdrawal
import com.calnovex.paotuan.rider.mvp.contract.RiderStatisticsContract
import com.calnovex.paotuan.rider.mvp.model.StatisticsModel

class StatisticsPresenter : BasePresenter<RiderStatisticsContract.Model, RiderStatisticsContract.View>(),
    RiderStatisticsContract.Presenter {
    override fun createModel(): RiderStatisticsContract.Model? {
        return StatisticsModel()
    }

    override fun getRiderStatistics(riderId: Int) {
        getMModel()?.getRiderStatistics(riderId)?.ss(getMModel(),getMView()) { result->
            getMView()?.apply { showStatistics(result.data) }
        }
    }

    /**
     * Only the success callback reaches the view; the reply body is not read.
     */
    override fun withdrawalAli(withdrawal: Withdrawal) {
        getMModel()?.withdrawalAli(withdrawal)?.ss(getMModel(),getMView()) { result->
            getMView()?.apply { successWithdrawal() }
        }
    }

}
