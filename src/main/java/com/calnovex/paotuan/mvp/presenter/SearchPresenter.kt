/*
 * Runs a keyword search at a geohash: the model's request goes through ss with the model and view,
 * and the response's data is shown through showSearch.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.mvp.contract.SearchContract
import com.calnovex.paotuan.mvp.model.SearchModel

class SearchPresenter : BasePresenter<SearchContract.Model,SearchContract.View>() ,SearchContract.Presenter{
    override fun createModel(): SearchContract.Model = SearchModel()

    override fun getSearch(geohash: String, keyword: String) {
        mModel?.getSearch(geohash,keyword)?.
                ss(mModel,mView,net = {
                    mView?.showSearch(it.data)
                })
    }
}
