// Stand-in for the Tencent X5 (TBS) SDK, whose browser core is not on this machine: the core is ready
// once initialised, and the file reader opens a local file and answers through the callback.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class QbSdk {
  private static final String TAG = "SDK/X5";
  private static boolean coreInited;

  /** What initialisation reports, on the main thread. */
  public interface PreInitCallback {
    void onCoreInitFinished();

    void onViewInitFinished(boolean isX5Core);
  }

  public static boolean isTbsCoreInited() {
    return coreInited;
  }

  public static void initX5Environment(Context context, final PreInitCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      coreInited = true;
      Log.i(TAG, "core initialised");
      callback.onCoreInitFinished();
      callback.onViewInitFinished(true);
    });
  }

  /** Opens a local file in the reader: 0 and "fileReaderOpened" when it can be read, else -1 and "filePathError". */
  public static int openFileReader(Context context, String path, HashMap<String, String> params, ValueCallback<String> callback) {
    boolean readable = coreInited && context != null && new File(path).canRead();
    Log.i(TAG, "file reader " + (readable ? "opened " : "cannot open ") + path + " with " + params);
    callback.onReceiveValue(readable ? "fileReaderOpened" : "filePathError");
    return readable ? 0 : -1;
  }
}
