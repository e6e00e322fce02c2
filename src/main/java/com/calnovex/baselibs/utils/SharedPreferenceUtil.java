/*
 * Stores and reads key/value pairs in SharedPreferences files named by the caller, through a
 * static Context. init must set that Context before any write or read, since every method
 * dereferences it.
 */
package com.calnovex.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

  static Context context;

  private SharedPreferenceUtil() {
    throw new UnsupportedOperationException("cannot be instantiated");
  }
  
  /**
   * Holds the given Context for all later calls; a second call replaces the first.
   */
  public static void init(Context con) {
    context = con;
  }
  
  /**
   * 向SharedPreferences写入内容
   */
  public static void write(String fileName,String key, Object value) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // The value's runtime type picks the put method; a value of any other type, or null, adds
    // nothing, yet apply below still runs on the empty edit.
    if(value instanceof String) {
      editor.putString(key, (String) value);
    } else if(value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if(value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if(value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if(value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } 
    // apply updates the in-memory copy at once and writes to disk asynchronously, so a read right
    // after this already sees the new value.
    editor.apply();
  }
  
  /**
   * 从SharedPreferences读取
   */
  public static String read(String fileName,String key, String defaultValue) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    return sharedPreferences.getString(key, defaultValue);
  }
  
  /**
   * 从SharedPreferences读取
   */
  public static int read(String fileName,String key, int defaultValue) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    return sharedPreferences.getInt(key, defaultValue);
  }
  
  /**
   * 从SharedPreferences读取
   */
  public static boolean read(String fileName,String key, boolean defaultValue) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    return sharedPreferences.getBoolean(key, defaultValue);
  }
}
