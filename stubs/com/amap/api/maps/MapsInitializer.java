// Stand-in for the Amap SDK's privacy consent (the SDK's engines and servers are not here): map and
// navigation objects refuse to work until the app has shown its privacy terms and the user agreed.
package com.amap.api.maps;

import android.content.Context;
import android.util.Log;

public class MapsInitializer {
  private static boolean privacyShown;
  private static boolean privacyAgreed;

  public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    privacyShown = isContains && isShow;
  }

  public static void updatePrivacyAgree(Context context, boolean isAgree) {
    privacyAgreed = isAgree;
    Log.i("SDK/Amap", "privacy agreed=" + isAgree);
  }

  /** Throws the SDK's error 555570 when privacy was not shown and agreed to. */
  public static void checkPrivacy() throws AMapException {
    if (!privacyShown || !privacyAgreed) {
      throw new AMapException("隐私合规校验失败", 555570);
    }
  }
}
