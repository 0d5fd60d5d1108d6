/*
 * Exposes a native Android ImageView to React Native as RNAssetImage, whose "asset" prop names a
 * media-store item by numeric identifier and type. Setting the prop starts a background thread
 * that loads a mini-size thumbnail through the content resolver of the stored context. The result
 * is then posted to the view's UI thread, which shows it center-cropped or clears the image.
 * createViewInstance must run before setAsset, because the thread reads mContext.
 */
package com.syvera;

import android.graphics.Bitmap;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import javax.annotation.Nonnull;

public class ReactImageManager  extends SimpleViewManager<ImageView> {
    private static final String REACT_CLASS = "RNAssetImage";
    /**
     * Overwritten by each createViewInstance call and shared by all views, so thumbnail lookups
     * use the context of the most recently created view.
     */
    private ThemedReactContext mContext;
    private ReactApplicationContext mCallerContext;

    ReactImageManager(ReactApplicationContext reactContext) {
        mCallerContext = reactContext;
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        mContext = reactContext;
        return new ImageView(reactContext);
    }

    @Override
    protected void onAfterUpdateTransaction(ImageView view) {
        super.onAfterUpdateTransaction(view);
    }

    @Override
    @Nonnull
    public String getName() { return REACT_CLASS; }

    @ReactProp(name = "asset")
    public void setAsset(final ImageView view, final ReadableMap asset) {
        // A null map, as when the prop is removed, leaves the current image unchanged.
        if (asset == null) {
            return;
        }

        Thread buildThumbThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                Bitmap bitmap = null;

                try {
                    // The bridge carries JS numbers as doubles, so the identifier is truncated to
                    // long, for example 1234.0 becomes 1234.
                    long identifier = (long) asset.getDouble("identifier");

                    if ("photo".equals(asset.getString("type"))) {
                        bitmap = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), identifier, MediaStore.Images.Thumbnails.MINI_KIND, null );
                    } else if ("video".equals(asset.getString("type"))) {
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), identifier, MediaStore.Images.Thumbnails.MINI_KIND, null );
                    }
                } catch (Exception e) {
                    // No thumbnail available; the image is cleared below
                }

                final Bitmap finalBitmap = bitmap;

                // post hands the bitmap to the view's UI thread, since views may only be changed
                // there.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap, from a failed lookup or a type other than "photo" or
                        // "video", clears the previous asset's image.
                        if (finalBitmap != null) {
                            view.setCropToPadding(true);
                            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            view.setImageBitmap(finalBitmap);
                        } else {
                            view.setImageDrawable(null);
                        }
                    }
                });
            }
        });

        // The setter returns at once, and the image changes later, when the posted runnable runs.
        buildThumbThread.start();
    }
}
