/*
 * Maps a request failure to display text: HTTP errors first try the error body, while timeouts,
 * refused connections and unknown hosts share one message, JSON parse errors get another, and all
 * else a third.
 */
package com.calnovex.baselibs.http.exception

import com.calnovex.baselibs.bean.BaseBean
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ExceptionHandle {
    /** The message to show for a failed request: the server's errorMsg when it sent one. */
    fun handleException(e: Throwable): String = when (e) {
        is HttpException -> runCatching {
            // runCatching turns an unreadable or non-JSON body into null, which falls through to
            // the message carrying the status code.
            Gson().fromJson(e.response()?.errorBody()?.string(), BaseBean::class.java)?.errorMsg
        }.getOrNull()?.takeIf { it.isNotEmpty() } ?: "网络请求失败(${e.code()})"
        is SocketTimeoutException, is ConnectException, is UnknownHostException -> "网络连接异常"
        is JsonParseException -> "数据解析异常"
        else -> "未知错误"
    }
}
