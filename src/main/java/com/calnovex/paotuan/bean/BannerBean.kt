package com.calnovex.paotuan.bean

class BannerBean {
    val img: String? = null
    val title: String? = null
    // the shop id, as text
    val url: String? = null
}
