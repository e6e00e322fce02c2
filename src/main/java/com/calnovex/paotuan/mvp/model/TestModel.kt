/*
 * Adds no members of its own to BaseModel and TestContract.Model.
 */
package com.calnovex.paotuan.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.mvp.contract.TestContract

class TestModel : BaseModel(), TestContract.Model {
}
