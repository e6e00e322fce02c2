/*
 * Moshi maps the JSON key tips onto the non-null tips property.
 */
package com.calnovex.paotuan.bean

import com.squareup.moshi.Json

data class PiecewiseAgentFeeBean (@Json(name = "tips") var tips: String,)
