/*
 * Declares View, Presenter and Model interfaces that add no methods to their base types.
 */
package com.calnovex.paotuan.merchant.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView

interface TestContract {

    interface View : IView {

    }

    interface Presenter : IPresenter<View> {
    }

    interface Model : IModel {
    }

}
