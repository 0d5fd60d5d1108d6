// Stand-in for the Tencent TPNS push SDK (its server is not here): registration makes and stores a token,
// configuration, accounts, tags and attributes are kept in memory, and callbacks answer from them on
// the main thread; each call is logged under "SDK/TPNS".
package com.tencent.tpns.baseapi;

import android.content.Context;
import android.util.Log;

public class XGApiConfig {
  private static String serverSuffix;

  /** The domain of the push server the app's cluster uses. */
  public static void setServerSuffix(Context context, String suffix) {
    serverSuffix = suffix;
    Log.i("SDK/TPNS", "serverSuffix=" + suffix);
  }
}
