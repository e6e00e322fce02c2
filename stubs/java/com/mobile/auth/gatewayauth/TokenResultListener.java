// Stand-in for TokenResultListener (com.mobile.auth.gatewayauth): told the JSON result (a TokenRet) of a login-token request.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
