// Stand-in for the Tencent TPNS push SDK (its server is not here): registration makes and stores a token,
// configuration, accounts, tags and attributes are kept in memory, and callbacks answer from them on
// the main thread; each call is logged under "SDK/TPNS".
package com.tencent.android.tpush;

import android.content.Intent;

/** A pass-through message, as its broadcast carries it. */
public class XGPushTextMessage {
  final Intent intent;

  XGPushTextMessage(Intent intent) {
    this.intent = intent;
  }

  public String getTitle() {
    return intent.getStringExtra("title");
  }

  public String getContent() {
    return intent.getStringExtra("content");
  }

  public String getCustomContent() {
    return intent.getStringExtra("customContent");
  }

  public int getPushChannel() {
    return intent.getIntExtra("pushChannel", 0);
  }
}
