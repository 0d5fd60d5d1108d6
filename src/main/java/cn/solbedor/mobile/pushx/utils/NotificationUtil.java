/*
 * Groups notification helpers: checking whether notifications can appear, creating channels from a
 * config, and opening the system notification settings. On API 26+ the check also requires the
 * default channel to exist and not be muted. If that channel is absent, the check creates it with
 * high importance, so calling the check registers the channel as a side effect. Below API 26 the
 * channel steps are skipped and the check falls back to NotificationManagerCompat.
 */
package cn.solbedor.mobile.pushx.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import cn.solbedor.mobile.pushx.compat.NotificationManagerCompat;
import cn.solbedor.mobile.pushx.model.CreateNotificationChannelConfig;

public class NotificationUtil {
  public static final String DEFAULT_CHANNEL_ID = "xg-channle-id";
  public static final String DEFAULT_CHANNEL_NAME = "message";

  // 检查通知权限是否开启
  public static boolean areNotificationsEnabled(Context context) {
    NotificationManagerCompat manager = NotificationManagerCompat.from(context);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return manager.areNotificationsEnabled();

    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // The lookup uses the fixed default id, so this check looks only at the default channel and
    // ignores the importance of other channels.
    NotificationChannel channel = mNotificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID);
    if (channel == null) {
      // 默认的channel不存在时创建
      mNotificationManager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
      channel = mNotificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID);
    }

    // Example: if notifications are allowed but the user set the default channel to
    // IMPORTANCE_NONE, the result is false.
    return manager.areNotificationsEnabled() &&
      channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
  }

  /**
   * 默认 importance: high
   */
  public static void createNotificationChannel(Context context, CreateNotificationChannelConfig config) {
    Log.d("tmp", "createNotificationChannel() called with: context = [" + context + "], config = [" + config + "]");

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Importance is fixed at high, and nothing in the config changes it.
    NotificationChannel channel = new NotificationChannel(config.id, config.name, NotificationManager.IMPORTANCE_HIGH);
    if (config.vibration != null) channel.setVibrationPattern(config.vibration);
    if (!TextUtils.isEmpty(config.ringRaw)) {
      channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + config.ringRaw), Notification.AUDIO_ATTRIBUTES_DEFAULT);
    }
    if (config.lockscreenVisibility != null) {
      // Matching is case-sensitive. Any other string leaves the channel's default lockscreen
      // visibility.
      switch (config.lockscreenVisibility) {
        case "public":
          channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
          break;
        case "secret":
          channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
          break;
        case "private":
          channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
          break;
      }
    }

    notificationManager.createNotificationChannel(channel);
  }


  // 跳转app的通知设置页面
  public static void openNotificationSetting(Activity context) {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    // From API 21 this opens the app's own notification settings screen. On older versions it
    // opens the general app details screen instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
      // API 21–25 read the package and uid under these names instead.
      intent.putExtra("app_package", context.getPackageName());
      intent.putExtra("app_uid", context.getApplicationInfo().uid);

      context.startActivity(intent);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setData(Uri.fromParts("package", context.getPackageName(), null));

      context.startActivity(intent);
    }
  }
}
