package com.calnovex.paotuan.merchant.ui.fragment

import com.google.gson.reflect.TypeToken
import com.calnovex.paotuan.merchant.bean.JsonBean

/**
 * JsonBean 列表的 TypeToken 类
 */
class MerChantShopInfoPushFragmentJsonBeanListType : TypeToken<List<JsonBean>>()
