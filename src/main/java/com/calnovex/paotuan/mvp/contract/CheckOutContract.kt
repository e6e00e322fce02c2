/*
 * Single cart-checkout request: a PushCart goes to the Model, which returns an Observable of an
 * HttpResult-wrapped CartsCheckBean, and the View gets that CartsCheckBean through
 * showCheckOutCart.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.CartsCheckBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.PushCart
import io.reactivex.Observable

interface CheckOutContract {

    interface Model : IModel {
        fun checkOutCart(pushCart: PushCart): Observable<HttpResult<CartsCheckBean>>
    }

    interface View : IView {
        fun showCheckOutCart(cartsCheckBean: CartsCheckBean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Returns nothing, so the check result can only reach the screen through showCheckOutCart.
         */
        fun checkOutCart(pushCart: PushCart)
    }
}
