/*
 * createModel supplies a new MainModel as this presenter's MainContract.Model, and the class adds
 * no other logic.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.mvp.contract.MainContract
import com.calnovex.paotuan.mvp.model.MainModel

class MainPresenter : BasePresenter<MainContract.Model, MainContract.View>(), MainContract.Presenter {

    override fun createModel(): MainContract.Model = MainModel()
}
