/*
 * Backs a course screen by fetching paged course lists filtered by category, lecturer and title,
 * paged category and lecturer lists, and a single video by id. Each result goes to its own view
 * callback.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.mvp.contract.CoursesContract
import com.calnovex.paotuan.mvp.model.CoursesModel

class CoursesPresenter : BasePresenter<CoursesContract.Model, CoursesContract.View>(),
    CoursesContract.Presenter {
    override fun createModel(): CoursesContract.Model {
        return CoursesModel()
    }

    override fun getCoursesList(page: Int, size: Int, categoryID: String, lecturerID: String, title: String) {
        // page, size and the three filters reach the model unchanged. Nothing is validated or
        // defaulted here, so empty filter strings are sent as given.
        mModel?.getCoursesList(page, size, categoryID, lecturerID, title)?.ss(mModel, mView, block = {
            mView?.showCoursesList(it.data)
        })
    }

    override fun getCategoryList(page: Int, size: Int) {
        mModel?.getCategoryList(page, size)?.ss(mModel, mView, block = {
            mView?.showCategoryList(it.data)
        })

    }

    override fun getLecturerList(page: Int, size: Int) {
        mModel?.getLecturerList(page, size)?.ss(mModel, mView, block = {
            mView?.showLecturerList(it.data)
        })
    }

    override fun getVideoById(videoId: String) {
        mModel?.getVideoById(videoId)?.ss(mModel, mView, block = {
            mView?.showVideo(it.data)
        })
    }
}
