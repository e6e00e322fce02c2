/*
 * Binds TestContract to a new TestModel through createModel and adds no requests of its own.
 */
package com.calnovex.paotuan.merchant.mvp.presenter

import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.model.TestModel

class TestPresenter: BasePresenter<TestContract.Model, TestContract.View>(), TestContract.Presenter {


    /**
     * Returns a new TestModel on each call.
     */
    override fun createModel(): TestContract.Model? {
        return TestModel()
    }


}
