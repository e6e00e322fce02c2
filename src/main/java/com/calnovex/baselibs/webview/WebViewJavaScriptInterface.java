/*
 * Bridges image clicks in page JavaScript to a Java callback. saveImageUrl collects each reported
 * image URL, and openImage finds the clicked URL's position in that list and passes both to the
 * callback on the view's thread.
 */
package com.calnovex.baselibs.webview;

import android.view.View;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

/**
 * 用 js方式点击一个图片 拿到 图片的imageurl 然后 进入到 浏览大图模式
 */
public class WebViewJavaScriptInterface {

  // 注册给js的对象名字
  public static final String OBJECT_JAVASCRIPT_NAME = "jsobj";
  // webview内容
  private View mWebView;

  //储存url
  private ArrayList<String> imageList;

  public WebViewJavaScriptInterface(View webView, OnClickWebViewImageCallBack webViewImageListener) {
    this.mWebView = webView;
    this.mOnClickWebViewImageCallBack = webViewImageListener;
  }
  private OnClickWebViewImageCallBack mOnClickWebViewImageCallBack;

  /**
   * 保存所有图片的 imageUrl
   *
   * @param url imageUrl
   */
  @JavascriptInterface
  public void saveImageUrl(String url) {
    if (imageList == null) {
      imageList = new ArrayList<>();
    }
    // Duplicates are kept, and openImage's indexOf returns the first match.
    imageList.add(url);
  }

  /**
   * 通过js中的图片的imageUrl,获取该图片在所有图片中的位置
   *
   * @param url img url
   */
  @JavascriptInterface
  public void openImage(String url) {

    final int index;
    if (imageList != null){
      index = imageList.indexOf(url);
      if (index == -1){
        return;
      }
    }else {
      return;
    }
    if (mWebView != null && mOnClickWebViewImageCallBack != null) {
      // Bridge methods run off the UI thread, so the callback is posted to the view. It receives
      // the live list, not a copy.
      mWebView.post(new Runnable() {
        @Override
        public void run() {
          mOnClickWebViewImageCallBack.clickImageCallBack(index, imageList);
        }
      });
    }
  }
}
