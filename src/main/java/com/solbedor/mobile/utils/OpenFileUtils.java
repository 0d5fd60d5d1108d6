package com.solbedor.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

/**
 * Opening files: the X5 core that reads documents, and the intent that hands an image to the
 * device's viewer.
 */
public class OpenFileUtils {

    /** Starts the X5 core; the callback hears onGranted once it is ready, onDenied if it failed. */
    public static void initTbsX5(Context context, final PermissionUtils.SimpleCallback callback) {
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                if (isX5Core) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        });
    }

    /** The MIME type that the file's extension names, or a wildcard type when it names none. */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "*/*" : type;
    }

    /** A VIEW intent for the file, shared through the app's file provider. */
    public static Intent getFileIntent(String path, String mimeType) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        Context context = Utils.getApp();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType);
        return intent;
    }
}
