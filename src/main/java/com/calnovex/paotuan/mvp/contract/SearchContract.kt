/*
 * Keyword search: the Model turns a geohash and a keyword into an HttpResult-wrapped list of
 * Recommendation.RecordsBean, which showSearch receives, and the Presenter repeats the call with
 * no return value.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.Recommendation
import io.reactivex.Observable

interface SearchContract {
    /**
     * Model层定义接口，外部只需关心Model返回的数据，无需关心内部细节，及是否使用缓存
     */
    interface Model : IModel {
        /**
         * Location is a single geohash string here, not the latitude and longitude pair that
         * HomeContract takes.
         */
        fun getSearch(geohash: String, keyword: String): Observable<HttpResult<List<Recommendation.RecordsBean>>>
    }

    /**
     * View层定义接口，外部只需关心UI操作
     */
    interface View : IView {
        fun showSearch(recordsBeanList: List<Recommendation.RecordsBean>)
    }

    /**
     * Presenter层定义接口，业务请求相关
     */
    interface Presenter : IPresenter<View> {
        fun getSearch(geohash: String, keyword: String)
    }
}
