/*
 * Converts JSON text into objects of a given class with one shared Gson instance.
 */
package com.calnovex.paotuan.utils

import com.google.gson.Gson
import com.google.gson.JsonParser

object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun jsonToBean(json: String, cls: Class<*>): Any = gson.fromJson(json, cls)

    @JvmStatic
    fun <T> toList(json: String?, cls: Class<T>): MutableList<T> {
        val list = mutableListOf<T>()
        // Null or empty text gives an empty list; any other text must be a JSON array.
        if (json.isNullOrEmpty()) return list
        JsonParser.parseString(json).asJsonArray.forEach { list.add(gson.fromJson(it, cls)) }
        return list
    }
}
