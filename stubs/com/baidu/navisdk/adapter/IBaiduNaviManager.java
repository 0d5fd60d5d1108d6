// Stand-in for the Baidu navigation SDK (its engine, maps and voice are not here): init reports success,
// route planning answers from the nodes it is given, the guide view is plain and ends when asked.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public interface IBaiduNaviManager {
  boolean isInited();

  void init(Context context, BNaviInitConfig config);

  interface INaviInitListener {
    void onAuthResult(int status, String msg);

    void initStart();

    void initSuccess();

    void initFailed(int errorCode);
  }
}
