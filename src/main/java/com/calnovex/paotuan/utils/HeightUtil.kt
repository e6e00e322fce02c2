/*
 * Lets the base library's HeightUtil be used under this package's name.
 */
package com.calnovex.paotuan.utils

typealias HeightUtil = com.calnovex.baselibs.utils.HeightUtil
