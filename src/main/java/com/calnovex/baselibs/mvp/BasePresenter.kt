/*
 * Holds a presenter's view and model: attachView stores the view and creates the model, and
 * detachView disposes the presenter's own subscriptions, tells the model to dispose its, then
 * drops both references.
 */
package com.calnovex.baselibs.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter<M : IModel?, V : IView?> : IPresenter<V> {
    @JvmField
    var mModel: M? = null

    @JvmField
    var mView: V? = null

    private val mCompositeDisposable = CompositeDisposable()

    fun getMModel(): M? = mModel

    fun getMView(): V? = mView

    open fun createModel(): M? = null

    override fun attachView(mView: V) {
        this.mView = mView
        // createModel returns null by default, so mModel stays null unless a subclass overrides
        // it.
        mModel = createModel()
    }

    override fun detachView() {
        mCompositeDisposable.clear()
        mModel?.onDetach()
        mModel = null
        mView = null
    }

    open fun addDisposable(disposable: Disposable?) {
        disposable?.let { mCompositeDisposable.add(it) }
    }
}
