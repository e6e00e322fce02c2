/*
 * Sends a cart to the model for checkout and hands the returned data to the view.
 */
package com.calnovex.paotuan.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.bean.PushCart
import com.calnovex.paotuan.mvp.contract.CheckOutContract
import com.calnovex.paotuan.mvp.model.CheckOutModel

class CheckOutPresenter : BasePresenter<CheckOutContract.Model, CheckOutContract.View>(),
    CheckOutContract.Presenter {

    override fun createModel(): CheckOutContract.Model {
        return CheckOutModel()
    }

    override fun checkOutCart(pushCart: PushCart) {
        // On failure the error block shows one fixed toast text, the same for every cause. On
        // success only the data field reaches the view.
        mModel?.checkOutCart(pushCart)?.ss(mModel, mView, block = {
            mView?.showCheckOutCart(it.data)
        }, error = {
            ToastUtils.showShort("未知错误!")
        })
    }
}
