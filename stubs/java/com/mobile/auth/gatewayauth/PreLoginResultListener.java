// Stand-in for PreLoginResultListener (com.mobile.auth.gatewayauth): told the result of preparing the login page.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String result);
}
