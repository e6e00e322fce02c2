/*
 * Holds expiring credential fields and a status code, and renders them all as text.
 */
package com.calnovex.paotuan.merchant.bean

class OssBean {
    var expiration: String? = null
    var securityToken: String? = null
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var statusCode = 0
    /**
     * Concatenation puts each string field in single quotes, and a null field prints as null
     * inside the quotes.
     */
    override fun toString(): String {
        return "OssBean{" +
                "expiration='" + expiration + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", statusCode=" + statusCode +
                '}'
    }
}
