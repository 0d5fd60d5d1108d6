/*
 * Gives every XGPushBaseReceiver callback an empty body, so subclasses override only the push
 * events they handle and the rest are ignored. Results for registration, attributes, tags,
 * accounts, tag queries and unregistering are dropped here, error codes included, unless a
 * subclass handles them.
 */
package cn.solbedor.mobile.pushx.receiver;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送的广播接收器基类
 */
public class PushBaseReceiver extends XGPushBaseReceiver {
  /**
   * The error code passed here is discarded, so a subclass must override this method to detect a
   * failed registration.
   */
  @Override
  public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {

  }

  @Override
  public void onSetAttributeResult(Context context, int errorCode, String attribute) {

  }

  @Override
  public void onDeleteAttributeResult(Context context, int errorCode, String attribute) {

  }

  @Override
  public void onSetTagResult(Context context, int errorCode, String tagName) {

  }

  @Override
  public void onDeleteTagResult(Context context, int errorCode, String tagName) {

  }

  @Override
  public void onSetAccountResult(Context context, int errorCode, String account) {

  }

  @Override
  public void onDeleteAccountResult(Context context, int errorCode, String account) {

  }

  @Override
  public void onQueryTagsResult(Context context, int errorCode, String data, String operateName) {

  }

  @Override
  public void onUnregisterResult(Context context, int errorCode) {

  }

  @Override
  public void onTextMessage(Context context, XGPushTextMessage message) {

  }

  /**
   * The body is empty, so a click reaches no handler unless a subclass overrides this method.
   */
  @Override
  public void onNotificationClickedResult(Context context, XGPushClickedResult message) {

  }

  @Override
  public void onNotificationShowedResult(Context context, XGPushShowedResult message) {

  }
}
