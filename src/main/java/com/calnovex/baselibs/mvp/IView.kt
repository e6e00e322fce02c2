/*
 * The calls ss makes around a request: loading, errors, server messages.
 */
package com.calnovex.baselibs.mvp

interface IView {
    fun showLoading()
    fun hideLoading()
    fun showError(errorMsg: String)
    fun showDefaultMsg(msg: String)
    fun showMsg(msg: String)
}
