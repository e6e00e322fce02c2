/*
 * Declares empty Model, View and Presenter interfaces that add nothing to IModel, IView and
 * IPresenter<View>, so implementing them requires only the base members.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView

interface TestContract {
    /**
     * Model层定义接口，外部只需关心Model返回的数据，无需关心内部细节，及是否使用缓存
     */
    interface Model : IModel {
    }

    /**
     * View层定义接口，外部只需关心UI操作
     */
    interface View : IView {
    }

    /**
     * Presenter层定义接口，业务请求相关
     */
    interface Presenter : IPresenter<View> {
    }
}
