package cn.solbedor.mobile.umeng.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

/**
 * The Umeng app key and channel that the app declares as meta-data of its application
 * (UMENG_APPKEY, UMENG_CHANNEL) in its manifest.
 */
public class UmengUtils {

  public static String getKey() {
    return getMetaData("UMENG_APPKEY");
  }

  public static String getChannel() {
    return getMetaData("UMENG_CHANNEL");
  }

  private static String getMetaData(String name) {
    Context context = Utils.getApp();
    try {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle metaData = info.metaData;
      return metaData == null ? null : metaData.getString(name);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
