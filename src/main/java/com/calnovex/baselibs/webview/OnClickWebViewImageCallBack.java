package com.calnovex.baselibs.webview;

import java.util.ArrayList;

/**
 * Called on the UI thread; position indexes into allreadyList.
 */
public abstract class OnClickWebViewImageCallBack {
  /**
   * @param position     点到了哪一个图片 position
   * @param allreadyList 所有图片的列表
   */
  public abstract void clickImageCallBack(int position, ArrayList<String> allreadyList);
}
