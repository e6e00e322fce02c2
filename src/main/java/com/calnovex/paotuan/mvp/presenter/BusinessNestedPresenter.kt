/*
 * Connects a shop screen to its model: each method requests one kind of shop data for an id and
 * passes the result to the matching view callback through ss. The calls share no state here and
 * need no fixed order.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.mvp.contract.BusinessNestedContract
import com.calnovex.paotuan.mvp.model.BusinessNestedModel

class BusinessNestedPresenter : BasePresenter<BusinessNestedContract.Model, BusinessNestedContract.View>(),
    BusinessNestedContract.Presenter {
    override fun createModel(): BusinessNestedContract.Model {
        return BusinessNestedModel()
    }

    override fun getShopDetail(id: Int) {
        // With a null mModel no request is sent, and a null mView drops the result.
        mModel?.getShopDetail(id)?.ss(mModel, mView, block = {
            mView?.showShopDetail(it.data)
        })
    }

    override fun getShopMenu(id: Int) {
        mModel?.getShopMenu(id)?.ss(mModel, mView, block = {
            mView?.showShopMenu(it.data)
        })
    }

    override fun getShopScores(id: Int) {
        // Passes the whole response to the view, not just its data field as the other methods do.
        mModel?.getShopScores(id)?.ss(mModel, mView, block = {
            mView?.showShopScores(it)
        })
    }

    override fun getShopRatingsTags(id: Int) {
        mModel?.getShopRatingsTags(id)?.ss(mModel, mView, block = {
            mView?.showShopRatingsTags(it.data)
        })
    }

    override fun getShopRatings(id: Int) {
        mModel?.getShopRatings(id)?.ss(mModel, mView, block = {
            mView?.showShopRatings(it.data)
        })
    }
}
