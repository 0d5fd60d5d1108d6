// Stand-in for the Tencent TPNS push SDK (its server is not here): registration makes and stores a token,
// configuration, accounts, tags and attributes are kept in memory, and callbacks answer from them on
// the main thread; each call is logged under "SDK/TPNS".
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Turns the SDK's broadcasts (a pass-through message, a shown notification) into callbacks. */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
  public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
  public static final String ACTION_NOTIFICATION_SHOWED = "com.tencent.android.xg.vip.action.NOTIFICATION_SHOWED";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
      onTextMessage(context, new XGPushTextMessage(intent));
    } else if (ACTION_NOTIFICATION_SHOWED.equals(intent.getAction())) {
      onNotificationShowedResult(context, new XGPushShowedResult(intent));
    }
  }

  public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

  public abstract void onUnregisterResult(Context context, int errorCode);

  public abstract void onSetTagResult(Context context, int errorCode, String tagName);

  public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

  public abstract void onSetAccountResult(Context context, int errorCode, String account);

  public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

  public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);

  public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);

  public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

  public abstract void onTextMessage(Context context, XGPushTextMessage message);

  public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

  public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);
}
