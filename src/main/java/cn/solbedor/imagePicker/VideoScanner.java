/*
 * Lists and describes videos through the content resolver given at construction, by querying
 * MediaStore's external video table sorted newest first. getAllAssets groups the rows into albums
 * by bucket id, giving each album a cover item and a video count. readPhotosByAsset lists the
 * videos of one album, and readPhotosByDefaultAsset lists every video. getAssetItemDetail returns
 * one video's fields plus its thumbnail size. An album's "identifier" is its bucket id and an
 * item's is its row _id, both carried as doubles, and readPhotosByAsset expects an album map in
 * that form. Each method opens its own cursor and closes it before returning.
 */
package cn.solbedor.imagePicker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class VideoScanner implements Scanner {

    // The only state in this class, used for every query and for the thumbnail lookup in
    // getAssetItemDetail.
    private ContentResolver resolver;

    public VideoScanner(ContentResolver resolver) {
        this.resolver = resolver;
    }

    // Makes one pass over every video, newest first. The first row seen for a bucket creates that
    // album and becomes its cover, and later rows only raise the count. Example: rows A(id 9),
    // B(id 8), A(id 5) give album A with cover 9 and count 2, then album B with cover 8 and count
    // 1. Albums keep the order of their first appearance, so the album holding the newest video
    // comes first.
    public WritableArray getAllAssets(ReadableMap options) {
        String[] columns = {
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.HEIGHT,
                MediaStore.Video.VideoColumns.WIDTH,
                MediaStore.Video.VideoColumns.DURATION
        };
        // The DATE_ADDED DESC order is what makes the first row of each bucket its newest video
        // and therefore its cover.
        Cursor cursor = this.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null,
                MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");

        WritableArray assetWArray = Arguments.createArray();

        // video count per bucket id
        LongSparseArray countSA = new LongSparseArray();

        // A null cursor or zero rows yields an empty array.
        if (cursor != null && cursor.getCount() > 0) {
            // Column indexes are looked up once, before the loop, because every row shares the
            // same projection.
            int _id_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
            int bucket_id_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
            int bucket_display_name_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
            int display_name_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
            int date_added_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED);
            int date_modified_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
            int height_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT);
            int width_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH);
            int duration_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);

            while (cursor.moveToNext()) {
                Long _id = cursor.getLong(_id_index);
                Long bucket_id = cursor.getLong(bucket_id_index);
                int creationDate = cursor.getInt(date_added_index);
                int modificationDate = cursor.getInt(date_modified_index);
                int pixelHeight = cursor.getInt(height_index);
                int pixelWidth = cursor.getInt(width_index);
                int duration = cursor.getInt(duration_index);
                String bucket_display_name = cursor.getString(bucket_display_name_index);
                String display_name = cursor.getString(display_name_index);

                // The raw LongSparseArray returns Object, so a null result means this bucket has
                // not been seen yet.
                if (countSA.get(bucket_id) != null) {
                    int count = (int) countSA.get(bucket_id);
                    countSA.put(bucket_id, count + 1);
                } else {
                    countSA.put(bucket_id, 1);

                    WritableMap assetItem = Arguments.createMap();
                    assetItem.putString("name", bucket_display_name);
                    assetItem.putString("type", "video");
                    // Stored as a double because bridge maps have no long type. The second pass
                    // reads this value back to find the bucket's count.
                    assetItem.putDouble("identifier", bucket_id);

                    WritableMap assetCoverItem = Arguments.createMap();
                    assetCoverItem.putDouble("identifier", _id);
                    assetCoverItem.putString("type", "video");
                    assetCoverItem.putInt("duration", duration);
                    assetCoverItem.putInt("creationDate", creationDate);
                    assetCoverItem.putInt("modificationDate", modificationDate);
                    assetCoverItem.putInt("pixelHeight", pixelHeight);
                    assetCoverItem.putInt("pixelWidth", pixelWidth);
                    assetCoverItem.putString("name", display_name);
                    assetItem.putMap("coverItem", assetCoverItem);

                    assetWArray.pushMap(assetItem);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // A second pass is needed because a bucket's count is final only after every row has been
        // read. Items come back from the array as ReadableMap, so each one is copied into a fresh
        // map before "count" is added.
        WritableArray finalResult = Arguments.createArray();
        for (int i = 0, length = assetWArray.size(); i < length; i++) {
            ReadableMap item = assetWArray.getMap(i);
            if (item != null) {
                WritableMap mergeItem = Arguments.createMap();
                // Read back from the album map and used as the countSA key, so it has to match the
                // bucket id counted in the first pass.
                long bucketId = item.getInt("identifier");
                mergeItem.merge(item);
                mergeItem.putInt("count", (int) countSA.get(bucketId));

                finalResult.pushMap(mergeItem);
            }
        }

        return finalResult;
    }

    // Takes an album map as returned by getAllAssets and uses its identifier as the bucket id. It
    // returns that bucket's videos newest first, in the same layout as a cover item but without
    // "name".
    public WritableArray readPhotosByAsset(final ReadableMap asset) {
        long bucket_id = (long) asset.getDouble("identifier");

        String[] columns = {
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.HEIGHT,
                MediaStore.Video.VideoColumns.WIDTH,
                MediaStore.Video.VideoColumns.DURATION
        };
        // The bucket id is bound through selectionArgs instead of being concatenated into the
        // selection string.
        Cursor cursor = this.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                "bucket_id=?", new String[]{String.valueOf(bucket_id)},
                MediaStore.Video.VideoColumns.DATE_ADDED + " DESC"
        );

        WritableArray photoWArray = Arguments.createArray();
        if (cursor != null && cursor.getCount() > 0) {
            int _id_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
            int date_added_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED);
            int date_modified_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
            int height_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT);
            int width_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH);
            int duration_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            while (cursor.moveToNext()) {
                Long _id = cursor.getLong(_id_index);
                int date_added = cursor.getInt(date_added_index);
                int date_modified = cursor.getInt(date_modified_index);
                int height = cursor.getInt(height_index);
                int width = cursor.getInt(width_index);
                int duration = cursor.getInt(duration_index);

                WritableMap item = Arguments.createMap();
                item.putDouble("identifier", _id);
                item.putString("type", "video");
                item.putInt("duration", duration);
                item.putInt("creationDate", date_added);
                item.putInt("modificationDate", date_modified);
                item.putInt("pixelHeight", height);
                item.putInt("pixelWidth", width);

                photoWArray.pushMap(item);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return photoWArray;
    }

    // Builds the same item layout as readPhotosByAsset but applies no bucket filter, so every
    // external video is returned, newest first.
    public WritableArray readPhotosByDefaultAsset(ReadableMap options) {
        String[] columns = {
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.HEIGHT,
                MediaStore.Video.VideoColumns.WIDTH,
                MediaStore.Video.VideoColumns.DURATION
        };
        Cursor cursor = this.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null,
                MediaStore.Video.VideoColumns.DATE_ADDED + " DESC"
        );

        WritableArray photoWArray = Arguments.createArray();
        if (cursor != null && cursor.getCount() > 0) {
            int _id_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
            int date_added_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED);
            int date_modified_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
            int height_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT);
            int width_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH);
            int duration_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            while (cursor.moveToNext()) {
                Long _id = cursor.getLong(_id_index);
                int date_added = cursor.getInt(date_added_index);
                int date_modified = cursor.getInt(date_modified_index);
                int height = cursor.getInt(height_index);
                int width = cursor.getInt(width_index);
                int duration = cursor.getInt(duration_index);

                WritableMap item = Arguments.createMap();
                item.putDouble("identifier", _id);
                item.putString("type", "video");
                item.putInt("duration", duration);
                item.putInt("creationDate", date_added);
                item.putInt("modificationDate", date_modified);
                item.putInt("pixelHeight", height);
                item.putInt("pixelWidth", width);

                photoWArray.pushMap(item);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return photoWArray;
    }

    // The identifier is a video row _id, so the _id=? selection matches at most one row. Because
    // the loop writes into a single map, a second row would overwrite the first. When no row
    // matches, the map holds only the thumbnail keys, or nothing at all.
    @Override
    public WritableMap getAssetItemDetail(ReadableMap assetItem, ReadableMap flags) {
        long id = (long) assetItem.getDouble("identifier");
        Cursor cursor = this.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DATE_MODIFIED,
                        MediaStore.Video.Media.HEIGHT,
                        MediaStore.Video.Media.WIDTH,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION,
                }, "_id=?", new String[]{String.valueOf(id)},
                MediaStore.Video.VideoColumns.DATE_ADDED + " DESC"
        );
        WritableMap result = Arguments.createMap();
        if (cursor != null && cursor.getCount() > 0) {
            int _id_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
            int size_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
            int display_name_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
            int date_added_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED);
            int date_modified_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
            int height_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT);
            int width_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH);
            int data_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            int duration_index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            while (cursor.moveToNext()) {
                Long _id = cursor.getLong(_id_index);
                long size = cursor.getLong(size_index);
                int date_added = cursor.getInt(date_added_index);
                int date_modified = cursor.getInt(date_modified_index);
                int height = cursor.getInt(height_index);
                int width = cursor.getInt(width_index);
                int duration = cursor.getInt(duration_index);
                String display_name = cursor.getString(display_name_index);
                String data = cursor.getString(data_index);


                result.putDouble("identifier", _id);
                result.putString("type", "video");
                result.putInt("duration", duration);
                result.putInt("creationDate", date_added);
                result.putInt("modificationDate", date_modified);
                result.putInt("pixelHeight", height);
                result.putInt("pixelWidth", width);
                // The DATA column holds the file system path of the video.
                result.putString("path", data);
                result.putString("filename", display_name);
                // Sizes over 2 GB need a long, which the bridge carries as a double.
                result.putDouble("size", size);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // The thumbnail is fetched even when no row was found. A null bitmap simply leaves
        // thumbWidth and thumbHeight out of the result. The call can block while the system
        // creates a missing thumbnail.
        Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(this.resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        WritableMap thumbnailSize = Arguments.createMap();
        if (thumbnail != null) {
            thumbnailSize.putInt("thumbWidth", thumbnail.getWidth());
            thumbnailSize.putInt("thumbHeight", thumbnail.getHeight());
        }

        result.merge(thumbnailSize);

        return result;
    }
}
