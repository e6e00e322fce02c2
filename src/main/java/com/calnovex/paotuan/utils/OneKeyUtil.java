/*
 * Wraps the gatewayauth SDK's one-tap phone-number helper for two modes, plain login and binding a
 * mobile number, chosen by a static flag. getInstance builds the wrapper, and its constructor
 * registers a token callback, starts pre-fetching the number and installs a custom layout.
 * getLoginToken then styles the auth page and opens it. The token callback parses each SDK result,
 * dispatches on its code and forwards the outcome to a TypeListener, which also receives clicks on
 * the layout's own buttons. setListener should be called before getLoginToken, because every event
 * is dropped while the listener is null.
 */
package com.calnovex.paotuan.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.calnovex.baselibs.utils.LogUtils;
import com.calnovex.paotuan.R;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class OneKeyUtil {

    /**
     * Cached wrapper returned by getInstance; it is replaced whenever the requested mode differs
     * from isBindMobile.
     */
    private static OneKeyUtil instance;
    /**
     * Static, so it is shared by every wrapper; the callbacks below read it when they fire, not
     * when they were created, and it is passed back to the listener with each token.
     */
    private static boolean isBindMobile = false;
    /**
     * Obtained in init; getLoginToken and setUIClickListener assume init has already assigned it.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;
    /**
     * May stay null, in which case every event below is silently ignored.
     */
    private TypeListener listener;


    /**
     * Building a wrapper creates the SDK helper at once, so it also starts the number pre-fetch in
     * init.
     */
    public OneKeyUtil(Context context) {
        init(context);
    }

    /**
     * Reuses the cached wrapper unless none exists or the mode flag changes. Example: calls with
     * false, false, true build two wrappers, the third call replacing the first; a listener set on
     * the old wrapper is not carried over, so call setListener on the returned object.
     */
    public static OneKeyUtil getInstance(Context act, boolean isBindMobiles) {
        if (instance == null || isBindMobile != isBindMobiles) {
            isBindMobile = isBindMobiles;
            instance = new OneKeyUtil(act);
        }
        return instance;
    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    public void setListener(TypeListener listener) {
        this.listener = listener;
    }

    /**
     * Delegates straight to the helper, so init must have run first.
     */
    public void setUIClickListener(AuthUIControlClickListener listener){
        mPhoneNumberAuthHelper.setUIClickListener(listener);
    }

    /**
     * Order matters: the token listener must exist before it is handed to
     * PhoneNumberAuthHelper.getInstance, and the helper must exist before the pre-fetch, SDK info
     * and layout calls that follow.
     */
    private void init(Context context) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // the result carries the login token, so it is not logged
                LogUtils.i("----onTokenSuccess：");
                try {
                    // Each result string is parsed into a TokenRet and dispatched on its code; a
                    // code can match only one of the three checks below.
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code 600001 comes with the auth page being shown, as the log line says; the
                    // listener is told so the caller can react.
                    if ("600001".equals(tokenRet.getCode())) {
                        LogUtils.i("唤起授权页成功：");
                        if (listener != null) {
                            listener.onShowSuccess();
                        }
                    }
                    // For 600024 the token request is started again through getLoginToken, reusing
                    // the context given to init, which also re-applies the page styling.
                    if ("600024".equals(tokenRet.getCode())) {
                        getLoginToken(context);
                    }
                    if ("600000".equals(tokenRet.getCode())) { //获取Token成功
                        LogUtils.i("获取token成功：");
                        if (listener != null) {
                            // Passes the token along with the current mode so a single listener
                            // can tell login from binding.
                            listener.onSuccess(tokenRet.getToken(), isBindMobile);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; the listener receives no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtils.d("获取token失败：" + s);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if (!"700000".equals(tokenRet.getCode())) { //700000不提示
                        // Any failure other than 700000 shows the SDK message, closes the auth
                        // page and routes the user to the alternative login path through
                        // onGotoOther.
                        ToastUtils.showShort(tokenRet.getMsg());
                        mPhoneNumberAuthHelper.quitLoginPage();
                        if (listener != null) {
                            listener.onGotoOther();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, mTokenResultListener);
        // Pre-fetches the number with a 5000 timeout so the page opens faster later; both outcomes
        // are only logged and nothing waits on them.
        mPhoneNumberAuthHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                LogUtils.d("------------预约取号成功");
            }

            @Override
            public void onTokenFailed(String s, String s1) {
                LogUtils.d("------------预约取号失败");
            }
        });
        // Turns off the SDK's own reporter logging.
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(false);
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        // Overlays a custom layout on the auth page; onViewCreated runs when the SDK inflates it
        // and reads isBindMobile at that moment.
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(
                new AuthRegisterXmlConfig.Builder()
                        .setLayout(R.layout.layout_one_key,
                                new AbstractPnsViewDelegate() {
                                    @Override
                                    public void onViewCreated(View view) {
                                        // 在该回调里可以对自定义视图做一些交互动作
                                        if (isBindMobile) {
                                            // Bind mode relabels the title and the secondary
                                            // button, then hides the tip row and the three social
                                            // login icons, so only the number flow and the
                                            // other-number button remain visible.
                                            TextView tvName = (TextView) findViewById(R.id.tv_one_key_name);
                                            tvName.setText("嗨！你好！\n" + "绑定手机号码");
                                            Button tvGotoOther = (Button) findViewById(R.id.button_go_to_other);
                                            tvGotoOther.setText("绑定其他号码");
                                            tvGotoOther.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // In both branches the page is closed before the
                                                    // listener runs.
                                                    mPhoneNumberAuthHelper.quitLoginPage();
                                                    if (listener != null) {
                                                        listener.onBindOther();
                                                    }
                                                }
                                            });
                                            findViewById(R.id.ll_other_tip).setVisibility(View.GONE);
                                            findViewById(R.id.im_qq_login).setVisibility(View.GONE);
                                            findViewById(R.id.im_weixin_login).setVisibility(View.GONE);
                                            findViewById(R.id.im_weibo_login).setVisibility(View.GONE);
                                        } else {
                                            // Login mode keeps the layout's default text; the
                                            // button closes the page and hands off to onGotoOther.
                                            View tvGotoOther = findViewById(R.id.button_go_to_other);
                                            tvGotoOther.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mPhoneNumberAuthHelper.quitLoginPage();
                                                    if (listener != null) {
                                                        listener.onGotoOther();
                                                    }
                                                }
                                            });
                                        }
                                        //QQ登录
                                        findViewById(R.id.im_qq_login).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Social icon clicks only notify the listener and
                                                // leave the auth page open, unlike the button above;
                                                // in bind mode these views are GONE, so they receive
                                                // no clicks there.
                                                if (listener != null) {
                                                    listener.onLoginQQ();
                                                }
                                            }
                                        });
                                        //微信登录
                                        findViewById(R.id.im_weixin_login).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (listener != null) {
                                                    listener.onLoginWechat();
                                                }
                                            }
                                        });
                                        //微博登录
                                        findViewById(R.id.im_weibo_login).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (listener != null) {
                                                    listener.onLoginSina();
                                                }
                                            }
                                        });
                                    }
                                })
                        .build());
    }

    /**
     * Returns false when there is no helper, otherwise the SDK's own environment check; callers
     * can consult it before calling getLoginToken.
     */
    public boolean checkEnvAvailable() {
        if (mPhoneNumberAuthHelper != null) {
            return mPhoneNumberAuthHelper.checkEnvAvailable();
        }
        return false;
    }

    public void getLoginToken(Context context) {
        // Maps the carrier name to a drawable name for the logo, e.g. CUCC gives chinalt; any
        // other name leaves logoStr at its initial value.
        String operatorType = mPhoneNumberAuthHelper.getCurrentCarrierName();
        String logoStr = "";
        switch (operatorType) {
            case "CMCC":
                logoStr = "chinayd"; //中国移动图标
                break;
            case "CUCC":
                logoStr = "chinalt"; //中国联通图标
                break;
            case "CTCC":
                logoStr = "chinadx"; //中国电信图标
                break;
        }
        // The two builders differ only in the login button text, which bind mode sets and login
        // mode leaves to the SDK; both preset the privacy state to checked and hide its checkbox,
        // so the user never ticks it.
        if (isBindMobile) {
            mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                    .setLightColor(true)
                    .setWebNavColor(context.getResources().getColor(R.color.white)) // Web登录页导航栏背景颜色
                    .setWebNavTextColor(context.getResources().getColor(R.color.black))// Web登录页导航栏颜色
                    .setNavColor(context.getResources().getColor(R.color.white))// 导航栏背景颜色
                    .setNavTextColor(context.getResources().getColor(R.color.black))// 导航栏标题颜色
                    .setNavText("")// 导航栏标题
                    .setNavReturnImgPath("icon_left_arrow")// 导航栏返回按钮图标路径
                    .setLogoImgPath(logoStr)// logo标
                    .setLogBtnBackgroundPath("image_one_key_login_bg")
                    .setLogBtnHeight(74)
                    .setLogBtnTextSize(18)//登录按钮文本大小
                    .setLogBtnText("绑定本机号码并且登录")//登录按钮文案
                    .setNumberSize(16)//编辑框中手机号文本大小
                    .setNumFieldOffsetY(160)
                    .setLogBtnOffsetY(230)
                    .setLogoHidden(true)//是否隐藏logo
                    .setSloganHidden(true)
                    .setPrivacyState(true)
                    .setCheckboxHidden(true)//是否隐藏复选框
                    .setSwitchAccHidden(true)
                    .setPrivacyOffsetY(380)//隐私条款纵向偏移
                    .setNumberSize(22)//手机号字体大小
                    .setAppPrivacyColor(context.getResources().getColor(R.color.Grey999), context.getResources().getColor(R.color.Grey999))
                    .setVendorPrivacyPrefix("《")//隐私条款中的自定义开头符号
                    .setVendorPrivacySuffix("》")//隐私条款中的自定义结束符号
                    .setPrivacyBefore("点击登录即表示同意")//隐私条款前的描述文字
                    .create());
        } else {
            // Same vertical stack as the bind branch: number field at offset 160, button at 230
            // with height 74, so its bottom sits at 304, and privacy text at 380.
            mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                    .setLightColor(true)
                    .setWebNavColor(context.getResources().getColor(R.color.white)) // Web登录页导航栏背景颜色
                    .setWebNavTextColor(context.getResources().getColor(R.color.black))// Web登录页导航栏颜色
                    .setNavColor(context.getResources().getColor(R.color.white))// 导航栏背景颜色
                    .setNavTextColor(context.getResources().getColor(R.color.black))// 导航栏标题颜色
                    .setNavText("")// 导航栏标题
                    .setNavReturnImgPath("icon_left_arrow")// 导航栏返回按钮图标路径
                    .setLogoImgPath(logoStr)// logo标
                    .setLogBtnBackgroundPath("image_one_key_login_bg")
                    .setLogBtnHeight(74)
                    .setLogBtnTextSize(18)//登录按钮文本大小
                    .setNumberSize(16)//编辑框中手机号文本大小
                    .setNumFieldOffsetY(160)
                    .setLogBtnOffsetY(230)
                    .setLogoHidden(true)//是否隐藏logo
                    .setSloganHidden(true)
                    .setPrivacyState(true)
                    .setCheckboxHidden(true)//是否隐藏复选框
                    .setSwitchAccHidden(true)
                    .setPrivacyOffsetY(380)//隐私条款纵向偏移
                    .setNumberSize(22)//手机号字体大小
                    .setAppPrivacyColor(context.getResources().getColor(R.color.Grey999), context.getResources().getColor(R.color.Grey999))
                    .setVendorPrivacyPrefix("《")//隐私条款中的自定义开头符号
                    .setVendorPrivacySuffix("》")//隐私条款中的自定义结束符号
                    .setPrivacyBefore("点击登录即表示同意")//隐私条款前的描述文字
                    .create());
        }

        // Opens the auth page and requests the token with a 5000 timeout; results arrive
        // asynchronously through mTokenResultListener, not as a return value.
        mPhoneNumberAuthHelper.getLoginToken(context, 5000);
    }

    public void quitLoginPage() {
        if (mPhoneNumberAuthHelper != null) {
            // Hides the SDK loading indicator before closing the page; without a helper nothing
            // happens.
            mPhoneNumberAuthHelper.hideLoginLoading();
            mPhoneNumberAuthHelper.quitLoginPage();
        }
    }


    /**
     * Receives every outcome: page shown, token obtained, fallback to another login or another
     * number to bind, and the three social icons. It is called from SDK callbacks and from view
     * click handlers.
     */
    public interface TypeListener {

        void onShowSuccess();//拉起授权页

        /**
         * isBindMobile echoes the mode the wrapper was built with, so the caller can route the
         * token to login or to binding.
         */
        void onSuccess(String token, boolean isBindMobile);//获取token

        void onGotoOther();//进行其他登陆

        void onBindOther();//绑定其他登陆

        void onLoginWechat();

        void onLoginQQ();

        void onLoginSina();//weibo

    }

}
