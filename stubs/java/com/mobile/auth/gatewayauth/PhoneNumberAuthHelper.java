// Stand-in for PhoneNumberAuthHelper (com.mobile.auth.gatewayauth), Aliyun's one-key (carrier number) login, a
// sign-in service that is unavailable here: the environment check fails, preparing the page fails, and every
// login-token request fails (through TokenResultListener.onTokenFailed), so the app falls back to SMS login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    /** The result code and message of every request. */
    private static final String UNAVAILABLE_CODE = "600008";
    private static final String UNAVAILABLE_MSG = "本机号码一键登录不可用，请使用短信验证码登录";

    private static PhoneNumberAuthHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    /** No carrier can be asked here. */
    public String getCurrentCarrierName() {
        return "";
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        main.post(() -> preLoginListener.onTokenFailed("", unavailable()));
    }

    public void getLoginToken(Context context, int timeout) {
        TokenResultListener l = listener;
        if (l != null) main.post(() -> l.onTokenFailed(unavailable()));
    }

    /** The login page and its loading mark never show here. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private static String unavailable() {
        try {
            return new JSONObject().put("code", UNAVAILABLE_CODE).put("msg", UNAVAILABLE_MSG).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
