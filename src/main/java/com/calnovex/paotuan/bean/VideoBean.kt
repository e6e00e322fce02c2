/*
 * Holds two nullable strings, url and thumbnail, both null until assigned.
 */
package com.calnovex.paotuan.bean

/**
 * 课时视频
 */
class VideoBean {
    var url: String? = null
    var thumbnail: String? = null
}
