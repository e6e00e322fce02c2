/*
 * Wraps MainApi calls for banners, login, logout and a paged collection list, each returning the
 * service Observable as is.
 */
package com.calnovex.paotuan.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.Banner
import com.calnovex.paotuan.bean.CollectionArticle
import com.calnovex.paotuan.bean.CollectionResponseBody
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.http.MainApi
import com.calnovex.paotuan.http.MainRetrofit
import com.calnovex.paotuan.mvp.contract.MainContract
import io.reactivex.Observable

class MainModel : BaseModel(), MainContract.Model {
    /**
     * getBanners and getBannerList reach different MainApi methods, getHomeBanner and
     * getBannerList, yet share one return type.
     */
    override fun getBanners(): Observable<HttpResult<List<Banner>>> {
        return (MainRetrofit.getService() as MainApi).getHomeBanner()
    }

    /**
     * Credentials go to the service unchanged, with no trimming or encoding here. The result type
     * is Any, so callers cannot rely on a typed payload.
     */
    override fun login(username: String, password: String): Observable<HttpResult<Any>> {
        return (MainRetrofit.getService() as MainApi).login(username, password)
    }

    override fun getBannerList(): Observable<HttpResult<List<Banner>>> {
        return (MainRetrofit.getService() as MainApi).getBannerList()
    }

    override fun getCollectList(page: Int): Observable<HttpResult<CollectionResponseBody<CollectionArticle>>> {
        return (MainRetrofit.getService() as MainApi).getCollectList(page)
    }

    override fun logout(): Observable<HttpResult<Any>> {
        return (MainRetrofit.getService() as MainApi).logout()
    }
}
