/*
 * Reports whether the app may post notifications on different Android versions. From API 24 it
 * asks NotificationManager directly. On API 19–23 it calls AppOpsManager's checkOpNoThrow through
 * reflection, passing the OP_POST_NOTIFICATION op, the app uid and the package name. Instances are
 * built only through from, which fetches the notification service once.
 */
package cn.solbedor.mobile.pushx.compat;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NotificationManagerCompat {
  private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
  private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

  private final Context mContext;
  private final NotificationManager mNotificationManager;

  public static NotificationManagerCompat from(Context context) {
    return new NotificationManagerCompat(context);
  }

  private NotificationManagerCompat(Context context) {
    this.mContext = context;
    this.mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * Returns whether notifications from the calling package are not blocked.
   */
  public boolean areNotificationsEnabled() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return mNotificationManager.areNotificationsEnabled();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      AppOpsManager appOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
      ApplicationInfo appInfo = mContext.getApplicationInfo();
      String pkg = mContext.getApplicationContext().getPackageName();
      int uid = appInfo.uid;
      try {
        Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
        Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
          String.class);
        Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

        // The field is static, so the object passed to get is ignored. The op code read here
        // becomes the first int argument of checkOpNoThrow.
        int value = (Integer) opPostNotificationValue.get(Integer.class);
        return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
      } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
        | InvocationTargetException | IllegalAccessException | RuntimeException ignored) {
        // Assume enabled; fallback behavior
      }
    }

    // This line is reached below KITKAT and after any caught reflection failure, so a true result
    // does not prove that notifications are allowed.
    return true;
  }
}
