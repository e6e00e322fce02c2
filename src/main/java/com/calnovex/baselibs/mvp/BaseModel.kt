/*
 * Collects a model's subscriptions, skipping null ones; onDetach disposes them all yet leaves the
 * container open for new ones.
 */
package com.calnovex.baselibs.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseModel : IModel {
    private val mCompositeDisposable = CompositeDisposable()

    override fun addDisposable(disposable: Disposable?) {
        disposable?.let { mCompositeDisposable.add(it) }
    }

    override fun onDetach() {
        mCompositeDisposable.clear()
    }
}
