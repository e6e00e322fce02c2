package com.calnovex.paotuan.merchant.util;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the Matisse picker, which draws its own thumbnails.
 */
public class Glide4Engine implements ImageEngine {
}
