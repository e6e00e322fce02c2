/*
 * Drives the category and product editing screen: each method asks mModel for a request and passes
 * the outcome to the view. getOss subscribes by hand, composing with SchedulerUtils.ioToMain and
 * turning errors into a message. The other calls hand their request to ss together with mModel,
 * mView and a block that calls the view.
 */
package com.calnovex.paotuan.merchant.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.http.exception.ExceptionHandle
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.baselibs.rx.SchedulerUtils
import com.calnovex.paotuan.merchant.bean.AddCategoryBean
import com.calnovex.paotuan.merchant.bean.AddFoodBean
import com.calnovex.paotuan.merchant.mvp.contract.CategoryContract
import com.calnovex.paotuan.merchant.mvp.model.CategoryModel
import io.reactivex.functions.Consumer

/**
 * 分类、添加商品
 */
class CategoryPresenter : BasePresenter<CategoryContract.Model, CategoryContract.View>(), CategoryContract.Presenter {

    /**
     * Returns a new CategoryModel on each call; the requests below are made through mModel.
     */
    override fun createModel(): CategoryContract.Model {
        return CategoryModel()
    }

    override fun getOss() {
        // Because of the safe calls, a null mModel means no request is made, and a null mView
        // means nothing is shown.
        val disposable = mModel?.getOss()
                ?.compose(SchedulerUtils.ioToMain())
                ?.subscribe(Consumer {
                    mView?.showOss(it)
                }, Consumer {
                    // On error, the loading state is hidden before the ExceptionHandle text is
                    // shown; the success branch only calls showOss.
                    mView?.hideLoading()
                    //显示异常信息
                    mView?.showDefaultMsg(ExceptionHandle.handleException(it))
                })
        // The subscription is passed to addDisposable together with the presenter's other
        // requests.
        addDisposable(disposable)
    }


    override fun getShopCategoryList(shopId: String) {
        mModel?.getShopCategoryList(shopId)?.ss(mModel, mView) {
            mView?.showShopCategory(it.data)
        }
    }

    override fun addCategory(addCategoryBean: AddCategoryBean) {
        mModel?.addCategory(addCategoryBean)?.ss(mModel, mView) {
            mView?.showAddCategory()
        }
    }

    /**
     * addFood and updateFood both report through showFood, so the view reacts to either one in the
     * same way.
     */
    override fun addFood(addFoodBean: AddFoodBean) {
        mModel?.addFood(addFoodBean)?.ss(mModel, mView) {
            mView?.showFood()
        }
    }

    override fun updateFood(addFoodBean: AddFoodBean) {
        mModel?.updateFood(addFoodBean)?.ss(mModel, mView) {
            mView?.showFood()
        }
    }


}
