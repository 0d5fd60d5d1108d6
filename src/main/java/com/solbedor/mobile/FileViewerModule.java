/*
 * Exposes a React Native module, FileViewer, whose open call shows the file at an options path. It
 * first makes sure the QbSdk TBS X5 core is initialised, asking for storage permission if needed.
 * The same initialisation is also tried without prompting whenever the window regains focus. Once
 * ready, image MIME types go to an image-viewing intent and all other types go to the QbSdk file
 * reader, each path settling the caller's promise.
 */
package com.solbedor.mobile;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WindowFocusChangeListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.solbedor.mobile.utils.OpenFileUtils;

import java.util.HashMap;

public class FileViewerModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    /**
     * 延时初始化x5
     **/
    public FileViewerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        // isAsk is false here, so no permission prompt appears, and both callback methods are
        // empty, so the result of this attempt is ignored.
        reactContext.addWindowFocusChangeListener(new WindowFocusChangeListener() {
            @Override
            public void onWindowFocusChange(boolean hasFocus) {
                if (hasFocus)
                    initTbsX5(false, new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
            }
        });
    }

    /**
     * Calls onGranted at once if the core is already up. If storage read and write are granted,
     * the callback goes to OpenFileUtils.initTbsX5. Otherwise it asks for the STORAGE group only
     * when isAsk is true, and calls onDenied if the user refuses. When isAsk is false it calls
     * onDenied without asking.
     */
    private synchronized void initTbsX5(final boolean isAsk, final PermissionUtils.SimpleCallback simpleCallback) {
        if (QbSdk.isTbsCoreInited()) {
            simpleCallback.onGranted();
        } else {
            if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                OpenFileUtils.initTbsX5(reactContext.getApplicationContext(), simpleCallback);
            } else if (isAsk) {
                PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        OpenFileUtils.initTbsX5(reactContext.getApplicationContext(), simpleCallback);
                    }

                    @Override
                    public void onDenied() {
                        simpleCallback.onDenied();
                    }
                }).request();
            } else {
                simpleCallback.onDenied();
            }
        }
    }

    @ReactMethod
    public void open(final ReadableMap options,
                     final Promise promise) {

        // Arguments.toBundle gives null for null options, which is rejected with code 500 and an
        // empty message.
        final Bundle props = Arguments.toBundle(options);
        if (props == null) {
            promise.reject("500", "");
            return;
        }

        // 初始化
        initTbsX5(true, new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // A missing path key falls back to an empty string, which the next check rejects.
                final String filePath = props.getString("path", "");

                if (TextUtils.isEmpty(filePath))
                    promise.reject("500", "文件路径为空,不能打开");
                else
                    reactContext.runOnUiQueueThread(new Runnable() {
                        @Override
                        public void run() {
                            // Opening activities and the reader is posted to the UI queue thread
                            // rather than run on the thread that delivered the permission
                            // callback.
                            chooseOpenWayByFileType(filePath, promise);
                        }
                    });
            }

            @Override
            public void onDenied() {
                promise.reject("500", "");
            }
        });

    }


    //根据文件类型 选择不用的打开方式
    private void chooseOpenWayByFileType(String filePath, final Promise promise) {
        // Routing is by substring: a path giving "image/jpeg" contains "image" and goes to
        // openImage, while "application/pdf" goes to the TBS reader.
        String fileType = OpenFileUtils.getMimeType(filePath);

        //图片类型
        if (fileType.contains("image"))
            openImage(filePath, promise);
        else
            openFileByTbs(filePath, promise);
    }

    private void openImage(String filePath, final Promise promise) {
        Intent intent = OpenFileUtils.getFileIntent(filePath, "image/*");
        // Needs both a built intent and a current activity, otherwise it rejects. On success it
        // resolves as soon as the intent is launched, not when the viewer closes.
        if (intent != null && reactContext.getCurrentActivity() != null) {
            reactContext.getCurrentActivity().startActivity(intent);
            promise.resolve(null);
        } else {
            promise.reject(new Exception("打开图片失败"));
        }
    }

    private void openFileByTbs(String path, final Promise promise) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("local", "true");
        hashMap.put("topBarBgColor", "");

        // The promise resolves with whatever string the reader passes to its callback; this method
        // has no reject path of its own.
        QbSdk.openFileReader(reactContext.getCurrentActivity(), path, hashMap, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                promise.resolve(value);
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.FileViewer.
        return "FileViewer";
    }


}
