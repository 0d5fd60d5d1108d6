// Stand-in for the Tencent TPNS push SDK (its server is not here): registration makes and stores a token,
// configuration, accounts, tags and attributes are kept in memory, and callbacks answer from them on
// the main thread; each call is logged under "SDK/TPNS".
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

public class XGPushManager {
  /** The error the SDK answers with when a call needs a registration that was not made. */
  public static final int ERROR_NOT_REGISTERED = 10001;
  /** The error for a registration without an access id or key. */
  public static final int ERROR_BAD_CONFIG = 10002;
  private static final String TAG = XGPushConfig.TAG;
  private static final Map<Integer, String> accounts = new TreeMap<>();
  private static final Set<String> tags = new TreeSet<>();
  private static final Map<String, String> attributes = new TreeMap<>();

  /** An account of a type (phone, email, user id...) to bind to the device's token. */
  public static class AccountInfo {
    public final int accountType;
    public final String accountName;

    public AccountInfo(int accountType, String accountName) {
      this.accountType = accountType;
      this.accountName = accountName;
    }
  }

  private static void answer(final XGIOperateCallback callback, final boolean ok, final Object data, final int code, final String msg) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (ok) {
        callback.onSuccess(data, 0);
      } else {
        callback.onFail(data, code, msg);
      }
    });
  }

  /** Answers the operation from the state after it, or fails when no token was registered. */
  private static void operate(String what, XGIOperateCallback callback, Runnable change, Object stateAfter) {
    if (XGPushConfig.token == null) {
      Log.i(TAG, what + " refused: not registered");
      answer(callback, false, null, ERROR_NOT_REGISTERED, "not registered");
      return;
    }
    change.run();
    Log.i(TAG, what + " -> " + stateAfter);
    answer(callback, true, String.valueOf(stateAfter), 0, null);
  }

  /** Makes the device's token from the access id and the device id, and stores it. */
  public static void registerPush(Context context, XGIOperateCallback callback) {
    if (XGPushConfig.accessId <= 0 || XGPushConfig.accessKey == null || XGPushConfig.accessKey.isEmpty()) {
      Log.i(TAG, "registerPush refused: no access id or key");
      answer(callback, false, null, ERROR_BAD_CONFIG, "access id or key missing");
      return;
    }
    String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    XGPushConfig.token = UUID.nameUUIDFromBytes((XGPushConfig.accessId + ":" + device).getBytes(StandardCharsets.UTF_8)).toString();
    if (XGPushConfig.otherPushEnabled && XGPushConfig.settings.keySet().stream().anyMatch(k -> k.endsWith("AppId"))) {
      XGPushConfig.otherPushToken = UUID.nameUUIDFromBytes((XGPushConfig.settings + device).getBytes(StandardCharsets.UTF_8)).toString();
    }
    Log.i(TAG, "registerPush token=" + XGPushConfig.token);
    answer(callback, true, XGPushConfig.token, 0, null);
  }

  public static void unregisterPush(Context context, XGIOperateCallback callback) {
    operate("unregisterPush", callback, () -> {
      XGPushConfig.token = null;
      XGPushConfig.otherPushToken = null;
    }, "unregistered");
  }

  public static void cancelNotifaction(Context context, int id) {
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    Log.i(TAG, "cancelNotifaction " + id);
  }

  public static void cancelAllNotifaction(Context context) {
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    Log.i(TAG, "cancelAllNotifaction");
  }

  public static void upsertAccounts(Context context, List<AccountInfo> list, XGIOperateCallback callback) {
    operate("upsertAccounts", callback, () -> list.forEach(a -> accounts.put(a.accountType, a.accountName)), accounts);
  }

  public static void delAccounts(Context context, Set<Integer> types, XGIOperateCallback callback) {
    operate("delAccounts " + types, callback, () -> accounts.keySet().removeAll(types), accounts);
  }

  public static void clearAccounts(Context context, XGIOperateCallback callback) {
    operate("clearAccounts", callback, accounts::clear, accounts);
  }

  public static void appendTags(Context context, String operateName, Set<String> newTags, XGIOperateCallback callback) {
    operate("appendTags " + operateName, callback, () -> tags.addAll(newTags), tags);
  }

  public static void delTags(Context context, String operateName, Set<String> oldTags, XGIOperateCallback callback) {
    operate("delTags " + operateName, callback, () -> tags.removeAll(oldTags), tags);
  }

  public static void clearTags(Context context, String operateName, XGIOperateCallback callback) {
    operate("clearTags " + operateName, callback, tags::clear, tags);
  }

  public static void upsertAttributes(Context context, String operateName, Map<String, String> map, XGIOperateCallback callback) {
    operate("upsertAttributes " + operateName, callback, () -> attributes.putAll(map), attributes);
  }

  public static void delAttributes(Context context, String operateName, Set<String> keys, XGIOperateCallback callback) {
    operate("delAttributes " + operateName, callback, () -> attributes.keySet().removeAll(keys), attributes);
  }

  public static void clearAndAppendAttributes(Context context, String operateName, Map<String, String> map, XGIOperateCallback callback) {
    operate("clearAndAppendAttributes " + operateName, callback, () -> {
      attributes.clear();
      attributes.putAll(map);
    }, attributes);
  }

  public static void clearAttributes(Context context, String operateName, XGIOperateCallback callback) {
    operate("clearAttributes " + operateName, callback, attributes::clear, attributes);
  }
}
