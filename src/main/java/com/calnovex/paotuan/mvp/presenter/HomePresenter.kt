/*
 * Routes home-screen requests from the view to the model and sends results back: each method calls
 * the matching model request, chains it through the ss extension with the model and view, and
 * passes the response's data to the matching show method on the view. mModel and mView are read
 * through safe calls, so a null model or view skips that step silently.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.mvp.contract.HomeContract
import com.calnovex.paotuan.mvp.model.HomeModel

/**
 * 首页
 */
class HomePresenter : BasePresenter<HomeContract.Model, HomeContract.View>(),
    HomeContract.Presenter {

    /**
     * 创建model,返回BaseModel实现类
     */
    override fun createModel(): HomeContract.Model {
        return HomeModel()
    }

    /**
     *附近推荐信息
     */
    override fun getNearbyRecommendation(
        latitude: Double,
        longitude: Double,
        offset: Int,
        limit: Int,
        category: String
    ) {
        // Arguments pass through unchanged; paging here uses offset and limit, while the course
        // and notice lists use page and size.
        mModel?.getNearbyRecommendation(latitude, longitude, offset, limit, category)?.ss(mModel, mView) {
            mView?.showNearbyRecommendation(it.data)
        }
    }

    /**
     *学校通知公告
     */
    override fun getSchoolNoticeList(page: Int, size: Int) {
        mModel?.getSchoolNoticeList(page, size)?.ss(mModel, mView) {
            mView?.showSchoolNoticeList(it.data)
        }
    }

    /**
     *课程列表
     */
    override fun getCoursesList(page: Int, size: Int, categoryID: String, lecturerID: String, title: String) {
        mModel?.getCoursesList(page, size, categoryID, lecturerID, title)?.ss(mModel, mView) {
            mView?.showCoursesList(it.data)
        }
    }

    /**
     * 首页全部类型
     */
    override fun getCategoryList() {
        mModel?.getCategoryList()?.ss(mModel, mView) {
            mView?.showCategoryList(it.data)
        }
    }

    /**
     * 轮播图
     */
    override fun getBannerList() {
        mModel?.getBannerList()?.ss(mModel, mView) {
            mView?.showBannerList(it.data)
        }
    }

    /**
     * 获取IM是否开启
     */
    override fun getImEnable() {
        mModel?.getImEnable()?.ss(mModel, mView) {
            // The !! asserts that data is non-null, so a null value throws NullPointerException in
            // this callback instead of reaching the view.
            mView?.showImEnable(it.data!!)
        }
    }
}
