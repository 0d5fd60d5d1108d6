/*
 * Exposes device media to JavaScript as the native module registered under NAME. It offers a
 * storage-read permission check, plus album, asset-list and asset-detail queries that pick
 * ImageScanner or VideoScanner by a "type" string and resolve promises with bridge maps and
 * arrays. Query methods run on a background thread (a new Thread, or the AsyncTask pool for video
 * size), so the media store is not read on the UI thread. Permission requests go through the
 * current PermissionAwareActivity. Each request stores a callback in mCallbacks under an
 * increasing request code, and onRequestPermissionsResult looks that callback up, runs it and
 * removes it.
 */
package cn.solbedor.imagePicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.util.SparseArray;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

@ReactModule(name = ImagePickerModule.NAME)
public class ImagePickerModule extends ReactContextBaseJavaModule implements PermissionListener {
  public static final String NAME = "RNImagePicker";

  private final ReactApplicationContext reactContext;
  /**
   * Pending permission callbacks keyed by request code; requestPermission fills it and
   * onRequestPermissionsResult drains it.
   */
  private final SparseArray<Callback> mCallbacks;
  private ImageScanner imageScanner;
  private VideoScanner videoScanner;
  /**
   * Next request code to hand out; it is bumped after each request so overlapping requests get
   * distinct keys in mCallbacks.
   */
  private int mRequestCode = 0;

  public ImagePickerModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    mCallbacks = new SparseArray<>();
    // Both scanners are built once per module instance and share the application's content
    // resolver.
    ContentResolver contentResolver = reactContext.getContentResolver();
    imageScanner = new ImageScanner(contentResolver);
    videoScanner = new VideoScanner(contentResolver);
  }

  @Override
  public boolean onRequestPermissionsResult(
    int requestCode,
    String[] permissions,
    int[] grantResults
  ) {
    // The callback receives the grant results as args[0] and the current activity as args[1],
    // which is the order the callback in requestPermission reads them in.
    mCallbacks.get(requestCode).invoke(grantResults, getPermissionAwareActivity());
    mCallbacks.remove(requestCode);
    // Returning true once no callbacks remain lets the activity drop this listener; while other
    // requests are pending it stays registered.
    return mCallbacks.size() == 0;
  }

  @ReactMethod
  public void authorizationCheck(Promise promise) {
    String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
    // Resolves true at once when access is already granted; otherwise it asks the user, and the
    // promise resolves later with the outcome.
    if (checkPermission(readPermission)) {
      promise.resolve(true);
    } else {
      requestPermission(readPermission, promise);
    }
  }

  private boolean checkPermission(final String permission) {
    Context ctx = getReactApplicationContext().getBaseContext();
    // Before API 23 (M) there are no runtime permissions, so the check uses this process's pid and
    // uid; from M on, checkSelfPermission is used.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return ctx.checkPermission(permission, Process.myPid(), Process.myUid())
        == PackageManager.PERMISSION_GRANTED;
    }
    return ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  private void requestPermission(final String permission, final Promise promise) {
    // The check is repeated here because the callback's retry path calls this method again after a
    // denial.
    if (checkPermission(permission)) {
      promise.resolve(true);
      return;
    }

    try {
      PermissionAwareActivity activity = getPermissionAwareActivity();

      // The callback is registered before requestPermissions so that the result arriving with this
      // code finds it.
      mCallbacks.put(
        mRequestCode, new Callback() {
          @Override
          public void invoke(Object... args) {
            int[] results = (int[]) args[0];
            // A grant resolves true. A denial for which the activity says a rationale should be
            // shown asks again under a new request code. Any other denial resolves false.
            if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
              promise.resolve(true);
            } else if (((PermissionAwareActivity) args[1]).shouldShowRequestPermissionRationale(
              permission)) {
              requestPermission(permission, promise);
            } else {
              promise.resolve(false);
            }
          }
        }
      );

      // Passing this as the listener routes the result back to onRequestPermissionsResult.
      activity.requestPermissions(new String[]{permission}, mRequestCode, this);
      mRequestCode++;
    } catch (IllegalStateException e) {
      // getPermissionAwareActivity throws when there is no usable activity, and the caller then
      // gets false rather than a rejection.
      promise.resolve(false);
    }
  }

  @ReactMethod
  public void getAllAssets(final ReadableMap args, final Promise promise) {

    // Media queries run on a new thread. Every known "type" resolves an array, but an unknown or
    // missing one resolves an empty map.
    new Thread(new Runnable() {
      @Override
      public void run() {
        String filterType = args.getString("type");
        switch (filterType == null ? "" : filterType) {
          case "photo":
            promise.resolve(imageScanner.getAllAssets(args));
            break;
          case "video":
            promise.resolve(videoScanner.getAllAssets(args));
            break;
          case "all":
            // Photos come first in the image scanner's order, followed by the videos appended
            // after them; unlike readPhotosByDefaultAsset, this result is not re-sorted.
            WritableArray images = imageScanner.getAllAssets(args);

            // 获取视频列表
            WritableArray videos = videoScanner.getAllAssets(args);

            // 合并图片和视频列表
            for (int i = 0, size = videos.size(); i < size; i++) {
              ReadableMap item = videos.getMap(i);
              if (item != null) {
                WritableMap copy = Arguments.createMap();
                // Each video map is copied into a fresh writable map before it is pushed onto the
                // image array; null entries are skipped.
                copy.merge(item);
                images.pushMap(copy);
              }
            }

            promise.resolve(images);

            break;
          default:
            promise.resolve(Arguments.createMap());
            break;
        }
      }
    }).start();
  }

  @ReactMethod
  public void readPhotosByAsset(final ReadableMap args, final Promise promise) {
    // Lists the items of one album. ImageScanner reads the album's "identifier" as a bucket id.
    // "all" is not handled here and falls through to the empty-map default.
    new Thread(new Runnable() {
      @Override
      public void run() {
        String filterType = args.getString("type");
        switch (filterType == null ? "" : filterType) {
          case "photo":
            WritableArray imagePhotos = imageScanner.readPhotosByAsset(args);
            promise.resolve(imagePhotos);
            break;
          case "video":
            WritableArray videoPhotos = videoScanner.readPhotosByAsset(args);
            promise.resolve(videoPhotos);
            break;
          default:
            promise.resolve(Arguments.createMap());
            break;
        }
      }
    }).start();
  }

  @ReactMethod
  public void readPhotosByDefaultAsset(final ReadableMap args, final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        String filterType = args.getString("type");
        WritableArray images;
        WritableArray videos;
        switch (filterType == null ? "" : filterType) {
          case "photo":
            images = imageScanner.readPhotosByDefaultAsset(args);
            promise.resolve(images);
            break;
          case "video":
            videos = videoScanner.readPhotosByDefaultAsset(args);
            promise.resolve(videos);
            break;
          case "all":
            // 获取图片列表
            images = imageScanner.readPhotosByDefaultAsset(args);

            // 获取视频列表
            videos = videoScanner.readPhotosByDefaultAsset(args);

            // 合并图片和视频列表
            for (int i = 0, size = videos.size(); i < size; i++) {
              ReadableMap item = videos.getMap(i);
              if (item != null) {
                WritableMap copy = Arguments.createMap();
                copy.merge(item);
                images.pushMap(copy);
              }
            }

            // The merged list is sorted newest first by creationDate, so photos and videos
            // interleave. For example, dates 100, 300 and 200 come out as 300, 200, 100.
            ArrayList<ReadableMap> assets = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
              assets.add(images.getMap(i));
            }
            Collections.sort(assets, new Comparator<ReadableMap>() {
              @Override
              public int compare(ReadableMap o1, ReadableMap o2) {
                return (int) o2.getDouble("creationDate") - (int) o1.getDouble("creationDate");
              }
            });
            // The sorted ReadableMaps are copied into a new bridge array so they can be resolved
            // as one WritableArray.
            WritableArray newAssets = Arguments.createArray();
            Iterator<ReadableMap> iter = assets.iterator();
            while (iter.hasNext()) {
              ReadableMap item = iter.next();
              WritableMap copy = Arguments.createMap();
              copy.merge(item);
              newAssets.pushMap(copy);
            }

            promise.resolve(newAssets);
            break;
          default:
            promise.resolve(Arguments.createMap());
            break;
        }
      }
    }).start();
  }

  @ReactMethod
  public void getAssetItemDetail(final ReadableMap item, final ReadableMap options, final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Dispatch is on the item's own "type" field, so the item must carry "photo" or "video";
        // anything else resolves an empty map.
        String filterType = item.getString("type");
        switch (filterType == null ? "" : filterType) {
          case "photo":
            promise.resolve(imageScanner.getAssetItemDetail(item, options));
            break;
          case "video":
            promise.resolve(videoScanner.getAssetItemDetail(item, options));
            break;
          default:
            promise.resolve(Arguments.createMap());
            break;
        }
      }
    }).start();
  }

  @ReactMethod
  public void getAssetItemsDetail(final ReadableArray items, final ReadableMap options, final Promise promise) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        int size = items.size();
        WritableArray assets = Arguments.createArray();
        // Items with an unknown or missing type are skipped, so the result can be shorter than the
        // input, while the remaining items keep their input order.
        for (int i =0; i<size; i++ ){
          final ReadableMap item = items.getMap(i);
          String filterType = item.getString("type");
          switch (filterType == null ? "" : filterType) {
            case "photo":
              assets.pushMap(imageScanner.getAssetItemDetail(item, options));
              break;
            case "video":
              assets.pushMap(videoScanner.getAssetItemDetail(item, options));
              break;
          }
        }
        promise.resolve(assets);
      }
    }).start();
  }

  @ReactMethod
  public void getVideoAssetSize(final ReadableMap assetItem, final Promise promise) {

    // Runs on the shared AsyncTask thread pool and passes null options to the video scanner.
    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        WritableMap detail = videoScanner.getAssetItemDetail(assetItem, null);
        // A video that is no longer in the media store has no size.
        if (!detail.hasKey("size")) {
          promise.reject(new Exception("video not found"));
          return;
        }
        double size = detail.getDouble("size");
        promise.resolve(size);
      }
    });
  }

  /**
   * Throws IllegalStateException both when no activity is attached and when the activity cannot
   * request permissions; requestPermission catches it.
   */
  private PermissionAwareActivity getPermissionAwareActivity() {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      throw new IllegalStateException("");
    } else if (!(activity instanceof PermissionAwareActivity)) {
      throw new IllegalStateException("");
    } else {
      return (PermissionAwareActivity) activity;
    }
  }

  @Override
  public String getName() {
    return NAME;
  }
}
