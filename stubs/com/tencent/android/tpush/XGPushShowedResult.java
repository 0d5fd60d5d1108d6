// Stand-in for the Tencent TPNS push SDK (its server is not here): registration makes and stores a token,
// configuration, accounts, tags and attributes are kept in memory, and callbacks answer from them on
// the main thread; each call is logged under "SDK/TPNS".
package com.tencent.android.tpush;

import android.content.Intent;

/** A notification that was shown, as its broadcast carries it. */
public class XGPushShowedResult extends XGPushTextMessage {
  XGPushShowedResult(Intent intent) {
    super(intent);
  }

  public long getMsgId() {
    return intent.getIntExtra("msgId", 0);
  }

  public int getNotifactionId() {
    return intent.getIntExtra("notificationId", 0);
  }

  public int getNotificationActionType() {
    return intent.getIntExtra("notificationActionType", 0);
  }

  public String getTraceId() {
    return intent.getStringExtra("traceId");
  }

  public String getTemplateId() {
    return intent.getStringExtra("templateId");
  }

  public String getActivity() {
    return intent.getStringExtra("activity");
  }
}
