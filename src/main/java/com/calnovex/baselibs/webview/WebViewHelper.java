/*
 * Wraps one WebView. The constructor applies a fixed set of settings; after that the helper loads
 * URLs or HTML strings, pauses and resumes the view as visibility changes, injects JavaScript read
 * from assets, and tears the view down. After destroy the field is null, and every instance method
 * that checks it does nothing.
 */
package com.calnovex.baselibs.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calnovex.baselibs.utils.AssetsUtils;

public class WebViewHelper {

  private WebView mWebView;

  public WebViewHelper(WebView mWebView) {
    this.mWebView = mWebView;
    initWebView(mWebView);
  }

  /**
   * load data
   *
   * @param content 数据
   */
  public void loadContent(String content) {
    if (mWebView != null) {
      mWebView.loadData(content, "text/html; charset=UTF-8", null);
    }
  }


  public void loadUrl(String url) {
    if (mWebView != null) {
      mWebView.loadUrl(url);
    }
  }


  /**
   * Static, so all instances share it; each initWebView call overwrites it, and it stays null
   * after a call with a null view.
   */
  private static WebSettings webSettings = null;

  @SuppressWarnings("deprecation")
  @SuppressLint("SetJavaScriptEnabled")
  public static WebSettings initWebView(WebView webView) {
    // Reset first, so that a null webView returns null rather than the settings of a view
    // configured earlier.
    webSettings = null;
    if (webView != null) {
      webSettings = webView.getSettings();
      // 是否允许JavaScript脚本运行，默认为false
      webSettings.setJavaScriptEnabled(true);
      // 设置缓存控制版本，默认支持完全缓存
      webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
      // file URL中的脚本不能访问其他file URL的内容
      webSettings.setAllowFileAccessFromFileURLs(false);
      webSettings.setAllowUniversalAccessFromFileURLs(false);
      // 开启 DOM storage API 功能
      webSettings.setDomStorageEnabled(true);
      // 开启 database storage API 功能
      webSettings.setDatabaseEnabled(true);
      // 开启 Application Cache 功能
      webSettings.setAppCacheEnabled(true);

      //支持通过URL访问手机文件
      webSettings.setAllowFileAccess(true);
      //保存密码
      webSettings.setSavePassword(true);
      //设置编码格式
      webSettings.setDefaultTextEncodingName("UTF-8");
      //设置可以支持缩放
      webSettings.setSupportZoom(true);
      //设置缩放的控件
      webSettings.setBuiltInZoomControls(true);
      //设置页面适配手机屏幕
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      //设置视图加载器模式
      webSettings.setUseWideViewPort(true);
      //设置为使用webview推荐的窗口
      webSettings.setLoadWithOverviewMode(true);
      //水平滚动条不覆盖在内容上
      webView.setHorizontalScrollbarOverlay(false);
      //默认是隐藏水平滚动条
      webView.setHorizontalScrollBarEnabled(false);
      //设置纵向滚动条，默认是隐藏
      webView.setVerticalScrollBarEnabled(false);
      // 是否隐藏原生的缩放控件
      webSettings.setDisplayZoomControls(false);
      // 滚动特效；
      webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      //缩放操作
      webView.setInitialScale(5);
    }
    return webSettings;
  }


  /**
   * pauseTimers and resumeTimers act on every WebView in the process, while onPause and onResume
   * affect this view alone.
   */
  public void setUserVisibleHint(boolean isVisibleToUser) {
    if (isVisibleToUser) {
      if (mWebView != null) {
        mWebView.onResume();
        mWebView.resumeTimers();
      }
    } else {
      if (mWebView != null) {
        mWebView.onPause();
        mWebView.pauseTimers();
      }
    }
  }


  public static void injectJs(WebView webView,Activity activity) {
    injectJs(webView,"inject_img_js",activity);
  }

  /**
   * Reads the named asset file and wraps its text in parentheses after the javascript: scheme. It
   * then loads the result as a URL, so the script runs inside the page currently loaded.
   */
  public static void injectJs(WebView webView,String fileName,Activity activity) {
    webView.loadUrl(String.format("javascript:(%s)", AssetsUtils.Companion.getAssetsData(fileName,activity)));
  }

  public void destroy() {
    if (mWebView != null) {
      mWebView.loadData(null, "text/html; charset=UTF-8", null);
      mWebView.removeAllViews();
      mWebView.destroy();
    }
    // Nulled so that later loadContent, loadUrl or setUserVisibleHint calls skip the view instead
    // of touching a destroyed one.
    mWebView = null;
  }

}
