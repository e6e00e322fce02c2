/*
 * A Model with no methods of its own, satisfying the empty TestContract.Model.
 */
package com.calnovex.paotuan.merchant.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.merchant.mvp.contract.TestContract

class TestModel : BaseModel(), TestContract.Model {
}
