// Stand-in for the Umeng analytics SDK (its server is not here): configuration, init status, events,
// pages and profile are kept in memory in the order they came, and each call is logged under "SDK/Umeng".
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
  void onGetOaid(String oaid);
}
