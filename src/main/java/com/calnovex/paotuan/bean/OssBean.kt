/*
 * Holds an Oss transfer token response: expiry, security token, key id, secret and an Int status
 * code. It has no logic besides a toString that prints all five fields, with null strings shown as
 * 'null'.
 */
package com.calnovex.paotuan.bean

/**
 * Oss转存token
 */
class OssBean {

    //过期时间
    var expiration: String? = null
    //token
    var securityToken: String? = null
    //id
    var accessKeyId: String? = null
    //密钥
    var accessKeySecret: String? = null
    //状态
    var statusCode: Int = 0

    override fun toString(): String {
        return "OssBean{" +
                "expiration='" + expiration + '\''.toString() +
                ", securityToken='" + securityToken + '\''.toString() +
                ", accessKeyId='" + accessKeyId + '\''.toString() +
                ", accessKeySecret='" + accessKeySecret + '\''.toString() +
                ", statusCode=" + statusCode +
                '}'.toString()
    }
}
