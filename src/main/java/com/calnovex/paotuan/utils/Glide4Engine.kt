package com.calnovex.paotuan.utils

import com.zhihu.matisse.engine.ImageEngine

/**
 * 选图界面的图片加载引擎 (Glide 4)
 */
class Glide4Engine : ImageEngine
