/*
 * Declares an empty class with no fields or members.
 */
package com.calnovex.paotuan.bean

class Banner
