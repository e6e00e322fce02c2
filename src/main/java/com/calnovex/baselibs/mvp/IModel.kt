/*
 * ss in Ext hands each request's Disposable to addDisposable.
 */
package com.calnovex.baselibs.mvp

import io.reactivex.disposables.Disposable

interface IModel {
    fun addDisposable(disposable: Disposable?)
    fun onDetach()
}
