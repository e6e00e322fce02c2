package com.calnovex.paotuan.custommedia

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * 课程视频的播放内核. ExoPlayer (com.google.android.exoplayer) is not served by Maven Central,
 * so the course videos play through the platform MediaPlayer engine of the player library.
 */
class JZMediaExo(jzvd: Jzvd) : JZMediaSystem(jzvd)
