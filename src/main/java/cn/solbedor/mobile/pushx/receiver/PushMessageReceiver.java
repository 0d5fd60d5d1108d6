/*
 * Forwards two kinds of push events to the React side through the shared PushxModule instance.
 * Pass-through text messages become onPassthroughReceive, and shown notifications become
 * onNotificationReceive. Each handler copies the message fields into a WritableMap. When the
 * module instance is null the event is dropped, not queued, so messages that arrive before the
 * module exists are lost.
 */
package cn.solbedor.mobile.pushx.receiver;

import android.content.Context;

import cn.solbedor.mobile.pushx.PushxModule;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送的广播接收器
 * 接收透传消息和通知展示的消息
 */
public class PushMessageReceiver extends PushBaseReceiver {
  @Override
  public void onTextMessage(Context context, XGPushTextMessage message) {
    if (context == null || message == null) return;
    if (PushxModule.instance == null) return;  // react app has not been launched

    WritableMap map = Arguments.createMap();
    map.putString("title", message.getTitle());
    map.putString("content", message.getContent());
    map.putString("customContent", message.getCustomContent());
    // Concatenating with an empty string turns the channel value into a string. Every field is
    // added with putString, so the JS side receives all of them as strings.
    map.putString("pushChannel", "" + message.getPushChannel());

    PushxModule.instance.sendEventMethod("onPassthroughReceive", map);
  }

  @Override
  public void onNotificationShowedResult(Context context, XGPushShowedResult message) {
    if (context == null || message == null) return;
    if (PushxModule.instance == null) return;  // react app has not been launched

    WritableMap map = Arguments.createMap();
    map.putString("title", message.getTitle());
    map.putString("content", message.getContent());
    map.putString("customContent", message.getCustomContent());
    map.putString("pushChannel", "" + message.getPushChannel());

    map.putString("msgId", "" + message.getMsgId());
    map.putString("notificationId", "" + message.getNotifactionId());
    map.putString("notificationActionType", "" + message.getNotificationActionType());
    map.putString("traceId", message.getTraceId());
    map.putString("templateId", message.getTemplateId());

    // command 取自通知的 activity 字段
    map.putString("command", message.getActivity());

    PushxModule.instance.sendEventMethod("onNotificationReceive", map);
  }
}
