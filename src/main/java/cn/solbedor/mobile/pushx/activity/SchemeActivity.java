/*
 * Routes a deep link from a URI scheme launch. If the launcher activity is in the back stack and
 * the shared PushxModule instance exists, the link goes straight to onNotificationClick. Otherwise
 * the link is written to a command file in the internal cache and the launcher activity is
 * started. The activity finishes itself in every case.
 */
package cn.solbedor.mobile.pushx.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.solbedor.mobile.pushx.PushxModule;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

/**
 * 处理scheme调用activity
 *
 * 如果app是活跃的，则向rn发送消息
 *   如果app是不活跃的，则把命令写入文件，然后启动main activity
 */
public class SchemeActivity extends Activity {
  public static final String COMMAND_FILE_PATH = "/pushx/command.txt";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Uri uri = getIntent().getData();
    String deeplink = null;
    if (uri != null) deeplink = uri.toString();

    boolean inApp = false;

    try {
      // Looks up the launcher activity class by name. If the lookup fails, inApp stays false and
      // the cold-start path is taken.
      inApp = ActivityUtils.isActivityExistsInStack((Class<? extends Activity>) Class.forName(ActivityUtils.getLauncherActivity()));
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }

    if (PushxModule.instance != null && inApp) {
      // app在活跃状态
      if (!TextUtils.isEmpty(deeplink)) PushxModule.instance.onNotificationClick(deeplink);
    } else {
      // app不处于活跃状态
      String path = PathUtils.getInternalAppCachePath() + COMMAND_FILE_PATH;
      if (!TextUtils.isEmpty(deeplink)) {
        FileUtils.createFileByDeleteOldFile(path);
        FileIOUtils.writeFileFromString(path, deeplink);
      } else {
        // With no link, the file is deleted so that a command left by an earlier launch is not
        // picked up.
        FileUtils.delete(path);
      }

      ActivityUtils.startLauncherActivity();
    }

    finish();
  }


}
