/*
 * Declares an empty class with no members, properties or behaviour.
 */
package com.calnovex.paotuan.bean

class HomeTypeResponse
