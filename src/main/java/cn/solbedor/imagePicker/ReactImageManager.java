/*
 * Shows a media thumbnail inside a native ImageView that React can use as the "RNAssetImage"
 * component. Setting the "asset" prop starts a background task that reads the map's "identifier"
 * and "type". It asks MediaStore for the mini thumbnail and puts the bitmap on the view once the
 * task finishes. The context saved when a view is created supplies the content resolver that the
 * task reads.
 */
package cn.solbedor.imagePicker;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import javax.annotation.Nonnull;

public class ReactImageManager extends SimpleViewManager<ImageView> {

    private static final String REACT_CLASS = "RNAssetImage";

    /**
     * Overwritten by every createViewInstance, so it holds the context of the most recently
     * created view; the background lookup reads its content resolver.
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
    protected void onAfterUpdateTransaction(final ImageView view) {
        super.onAfterUpdateTransaction(view);

    }


    /**
     * A null map returns at once and leaves the view's current image as it is. Any other map
     * triggers a new lookup. Its result replaces the image even if a later prop change has already
     * started another task.
     */
    @ReactProp(name = "asset")
    public void setAsset(final ImageView view, final ReadableMap asset) {
        if (asset == null) {
            return;
        }

        new AsyncTask<ReadableMap, Integer, Bitmap>() {

            @Override
            protected Bitmap doInBackground(ReadableMap... assets) {
                Bitmap bitmap = null;
                try {
                    // Bridge numbers arrive as doubles, so the cast truncates: 1234.0 becomes row
                    // id 1234. A missing key throws, and the catch turns that into a null bitmap.
                    long thumbId = (long) assets[0].getDouble("identifier");
                    String type = assets[0].getString("type");
                    if ("photo".equals(type)) {
                        bitmap = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), thumbId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                    } else if ("video".equals(type)) {
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), thumbId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                    }
                } catch (Exception e) {
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // With a null result the previous asset's image is cleared.
                if (bitmap != null) {
                    // CENTER_CROP fills the whole view with the mini thumbnail and cuts off
                    // whatever overflows, while cropToPadding keeps the drawing inside the
                    // padding.
                    view.setCropToPadding(true);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageDrawable(null);
                }
            }
        }.execute(asset);

    }

    @Nonnull
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
