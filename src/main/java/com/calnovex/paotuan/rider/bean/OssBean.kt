/*
 * Holds an expiration, a security token, an access key id, an access key secret and an integer
 * status code. The strings start as null and the code starts at 0 until assigned.
 */
package com.calnovex.paotuan.rider.bean

class OssBean {
    /**
     * expiration : 2028-01-01T00:00:00Z
     * securityToken : <SECURITY_TOKEN>
     * accessKeyId : <ACCESS_KEY_ID>
     * accessKeySecret : <ACCESS_KEY_SECRET>
     */
    var expiration: String? = null
    var securityToken: String? = null
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var statusCode = 0

    /**
     * Builds the text by plain concatenation, so null fields appear as the word null.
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
