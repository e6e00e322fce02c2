/*
 * Backs the add-merchant screen: it fetches data through getOss, submits a new shop and loads the
 * category list. getOss subscribes directly with SchedulerUtils.ioToMain and an error consumer.
 * addShop and getCategoryList hand their requests to ss with mModel and mView.
 */
package com.calnovex.paotuan.merchant.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.http.exception.ExceptionHandle
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.baselibs.rx.SchedulerUtils
import com.calnovex.paotuan.merchant.bean.AddShopBean
import com.calnovex.paotuan.merchant.mvp.contract.MerchantContract
import com.calnovex.paotuan.merchant.mvp.model.MerchantModel
import io.reactivex.functions.Consumer

/**
 * 添加商家P
 */
class MerchantPresenter : BasePresenter<MerchantContract.Model, MerchantContract.View>(), MerchantContract.Presenter {

    override fun createModel(): MerchantContract.Model {
        return MerchantModel()
    }

    override fun getOss() {
        // Same flow as in the category presenter: a null mModel means no request, and the result
        // is composed with SchedulerUtils.ioToMain before subscribing.
        val disposable = mModel?.getOss()
                ?.compose(SchedulerUtils.ioToMain())
                ?.subscribe(Consumer {
                    mView?.showOss(it)
                }, Consumer {
                    // Errors hide the loading state and show the text from
                    // ExceptionHandle.handleException; success only calls showOss.
                    mView?.hideLoading()
                    //显示异常信息
                    mView?.showDefaultMsg(ExceptionHandle.handleException(it))
                })
        addDisposable(disposable)
    }

    override fun addShop(addShopBean: AddShopBean) {
        // The view gets only the showAddShop callback; the response body is not passed on.
        mModel?.addShop(addShopBean)?.ss(mModel, mView) {
            mView?.showAddShop()
        }
    }

    override fun getCategoryList() {
        // The response's data is handed as-is to showCategoryList.
        mModel?.getCategoryList()?.ss(mModel, mView) {
            mView?.showCategoryList(it.data)
        }
    }

}
