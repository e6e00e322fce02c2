/*
 * Ties TestContract's view to a TestModel and adds no requests of its own beyond BasePresenter.
 */
package com.calnovex.paotuan.mvp.presenter

import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.model.TestModel

class TestPresenter :BasePresenter<TestContract.Model,TestContract.View>(),TestContract.Presenter{

    override fun createModel(): TestContract.Model  = TestModel()

}
