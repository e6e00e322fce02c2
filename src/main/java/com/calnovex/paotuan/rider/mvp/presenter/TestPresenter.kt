/*
 * Minimal presenter that only supplies TestModel to BasePresenter and adds no methods of its own.
 */
package com.calnovex.paotuan.rider.mvp.presenter

import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.model.TestModel

class TestPresenter: BasePresenter<TestContract.Model, TestContract.View>(),TestContract.Presenter{
    override fun createModel(): TestContract.Model? {
        return TestModel()
    }
}
