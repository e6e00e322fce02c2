/*
 * Declares empty model, view and presenter roles for a test screen; none of them adds a method to
 * its base interface.
 */
package com.calnovex.paotuan.rider.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView

/**
 * 测试页面
 */
interface TestContract {
    interface Model : IModel {

    }

    interface View : IView {

    }

    interface Presenter : IPresenter<View> {

    }
}
