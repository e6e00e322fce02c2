/*
 * Empty model for the test contract; it adds nothing to BaseModel.
 */
package com.calnovex.paotuan.rider.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.rider.mvp.contract.TestContract

class TestModel : BaseModel(), TestContract.Model {
}
