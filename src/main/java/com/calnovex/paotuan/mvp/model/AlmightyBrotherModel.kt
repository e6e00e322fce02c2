/*
 * Requests an OssBean from the OssRetrofit service, cast to MarketApi, and passes it a one-entry
 * map.
 */
package com.calnovex.paotuan.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.http.MarketApi
import com.calnovex.paotuan.http.OssRetrofit
import com.calnovex.paotuan.mvp.contract.AlmightyBrotherContract
import io.reactivex.Observable

class AlmightyBrotherModel : BaseModel(),AlmightyBrotherContract.Model {
    override fun getOss(): Observable<OssBean> {
        val map = HashMap<String, String>()
        // The map holds exactly one pair, keyed "stsSign", and getOssToken receives nothing else.
        map["stsSign"] = "YOUR_STS_SIGN"
        return (OssRetrofit.getService() as MarketApi).getOssToken(map)
    }

}
