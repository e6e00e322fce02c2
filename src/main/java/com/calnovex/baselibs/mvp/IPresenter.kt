/*
 * BaseMvpFragment calls attachView in initView and detachView in onDestroyView.
 */
package com.calnovex.baselibs.mvp

interface IPresenter<in V : IView?> {
    fun attachView(mView: V)
    fun detachView()
}
