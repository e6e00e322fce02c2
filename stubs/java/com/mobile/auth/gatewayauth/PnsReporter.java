// Stand-in for PnsReporter (com.mobile.auth.gatewayauth): the SDK's logging switch; this stand-in logs nothing.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
