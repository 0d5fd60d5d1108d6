/*
 * Reads image metadata from the Android media store's external images table and turns rows into
 * React Native bridge maps. getAllAssets groups images into albums by bucket id, each with a cover
 * item and count. readPhotosByAsset lists the images of one bucket, and readPhotosByDefaultAsset
 * lists all images. getAssetItemDetail returns one image's full record plus its thumbnail size.
 * Every query is ordered by DATE_ADDED descending, each method closes its cursor before returning,
 * and the only state is the resolver given at construction.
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

public class ImageScanner implements Scanner {

    /**
     * Same resolver instance the module passes to VideoScanner; it is used for every query and for
     * the thumbnail lookup.
     */
    private ContentResolver resolver;

    public ImageScanner(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public WritableArray getAllAssets(ReadableMap args){

        // The projection holds only the columns the album and cover maps need. Sorting newest
        // first means the first row seen for each bucket is its newest image, and that image
        // becomes the bucket's cover.
        String[] params = new String[] {MediaStore.Images.Media._ID,MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED
                , MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, params, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");

        WritableArray albums = Arguments.createArray();
        // Per-bucket image counts keyed by bucket id. A bucket's first occurrence also creates its
        // album map, so albums follow the order of their newest images.
        LongSparseArray<Integer> bucketCountList = new LongSparseArray<Integer>();

        // A null cursor or zero rows leaves albums empty, and an empty array is returned.
        if(cursor != null && cursor.getCount() > 0){
            int index__ID_ = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int indexBUCKET_ID = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int indexBUCKET_DISPLAY_NAME = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int indexDISPLAY_NAME = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int indexDATE_ADDED = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            int indexDATE_MODIFIED = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int indexHEIGHT = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int indexWIDTH = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            while (cursor.moveToNext()){
                long Media_ID = cursor.getLong(index__ID_);
                long BUCKET_ID = cursor.getLong(indexBUCKET_ID);
                int DATE_ADDED = cursor.getInt(indexDATE_ADDED);
                int DATE_MODIFIED = cursor.getInt(indexDATE_MODIFIED);
                int HEIGHT = cursor.getInt(indexHEIGHT);
                int WIDTH = cursor.getInt(indexWIDTH);
                String BUCKET_DISPLAY_NAME = cursor.getString(indexBUCKET_DISPLAY_NAME);
                String DISPLAY_NAME = cursor.getString(indexDISPLAY_NAME);

                // For example, rows in buckets 5, 7, 5 give counts 5→2 and 7→1 and two album maps,
                // with bucket 5 first.
                if (bucketCountList.get(BUCKET_ID) != null){
                    bucketCountList.put(BUCKET_ID, bucketCountList.get(BUCKET_ID) + 1);
                } else {
                    bucketCountList.put(BUCKET_ID, 1);
                    WritableMap bucketMap = Arguments.createMap();
                    bucketMap.putString("name", BUCKET_DISPLAY_NAME);
                    bucketMap.putString("type", "photo");
                    // Bucket and media ids are stored as doubles because bridge maps offer no long
                    // type.
                    bucketMap.putDouble("identifier", BUCKET_ID);

                    WritableMap coverItem = Arguments.createMap();
                    coverItem.putDouble("identifier", Media_ID);
                    coverItem.putString("type", "photo");
                    // DATE_ADDED and DATE_MODIFIED are media-store times in seconds and are passed
                    // on unchanged as ints.
                    coverItem.putInt("creationDate", DATE_ADDED);
                    coverItem.putInt("modificationDate", DATE_MODIFIED);
                    coverItem.putInt("pixelHeight", HEIGHT);
                    coverItem.putInt("pixelWidth", WIDTH);
                    coverItem.putString("name", DISPLAY_NAME);
                    bucketMap.putMap("coverItem", coverItem);

                    albums.pushMap(bucketMap);
                }
            }

        }
        if (cursor != null) {
            cursor.close();
        }

        // A second pass copies each album and adds "count" from bucketCountList, because the
        // counts are only final once the cursor has been read through.
        WritableArray retAlbums = Arguments.createArray();
        for (int i = 0, size = albums.size(); i < size; i++) {
            ReadableMap album = albums.getMap(i);
            if (album != null){
                WritableMap copy = Arguments.createMap();
                // The album's identifier is read back only to look up its count.
                long bucketId = album.getInt("identifier");
                copy.merge(album);
                copy.putInt("count", bucketCountList.get(bucketId));
                retAlbums.pushMap(copy);
            }
        }

        return retAlbums;
    }

    @Override
    public WritableArray readPhotosByAsset(final ReadableMap asset) {
        // The incoming "identifier" is used as a bucket id, so this expects an album map like
        // those from getAllAssets, not a single image.
        long assetId = (long) asset.getDouble("identifier");

        String[] params = new String[] {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_ADDED
                , MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH};
        // The bucket id goes in as a selection argument rather than being concatenated into the
        // selection string.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, params,
                MediaStore.Images.Media.BUCKET_ID + "=?",
                new String[] {String.valueOf(assetId)},
                MediaStore.Images.Media.DATE_ADDED + " DESC");

        WritableArray photoMaps = Arguments.createArray();
        if(cursor != null && cursor.getCount() > 0){
            int index__ID_ = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int indexDATE_ADDED = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            int indexDATE_MODIFIED = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int indexHEIGHT = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int indexWIDTH = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            while(cursor.moveToNext()){
                long Media_ID = cursor.getLong(index__ID_);
                int DATE_ADDED = cursor.getInt(indexDATE_ADDED);
                int DATE_MODIFIED = cursor.getInt(indexDATE_MODIFIED);
                int HEIGHT = cursor.getInt(indexHEIGHT);
                int WIDTH = cursor.getInt(indexWIDTH);

                // Item maps have the same shape as the cover item in getAllAssets, except that no
                // "name" is included.
                WritableMap dict = Arguments.createMap();
                dict.putDouble("identifier",Media_ID);
                dict.putString("type", "photo");
                dict.putInt("creationDate", DATE_ADDED);
                dict.putInt("modificationDate",DATE_MODIFIED);
                dict.putInt("pixelHeight",HEIGHT);
                dict.putInt("pixelWidth", WIDTH);
                photoMaps.pushMap(dict);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return photoMaps;
    }

    @Override
    public WritableArray readPhotosByDefaultAsset(ReadableMap rMap) {
        // Same projection and map shape as readPhotosByAsset but with no selection, so every
        // external image is listed; rMap is not read.
        String[] params = new String[] {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_ADDED
                , MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, params,
                null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");

        WritableArray photoMaps = Arguments.createArray();
        if(cursor != null && cursor.getCount() > 0){
            int index__ID_ = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int indexDATE_ADDED = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            int indexDATE_MODIFIED = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int indexHEIGHT = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int indexWIDTH = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            while(cursor.moveToNext()){
                long Media_ID = cursor.getLong(index__ID_);
                int DATE_ADDED = cursor.getInt(indexDATE_ADDED);
                int DATE_MODIFIED = cursor.getInt(indexDATE_MODIFIED);
                int HEIGHT = cursor.getInt(indexHEIGHT);
                int WIDTH = cursor.getInt(indexWIDTH);

                WritableMap dict = Arguments.createMap();
                dict.putDouble("identifier",Media_ID);
                dict.putString("type", "photo");
                dict.putInt("creationDate", DATE_ADDED);
                dict.putInt("modificationDate",DATE_MODIFIED);
                dict.putInt("pixelHeight",HEIGHT);
                dict.putInt("pixelWidth", WIDTH);
                photoMaps.pushMap(dict);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return photoMaps;
    }

    @Override
    public WritableMap getAssetItemDetail(final ReadableMap assetItem, ReadableMap rMap) {
        // Here "identifier" is an image _ID, matching the items from the list methods.
        long assetId = (long) assetItem.getDouble("identifier");

        // 查询文件大小以及其他信息
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.ORIENTATION
        };
        String selection = MediaStore.Images.Media._ID + "=?";
        String [] selectionArgs = {String.valueOf(assetId)};
        // Selecting on _ID matches at most one row, so the loop's puts run once. When nothing
        // matches, the map lacks these keys and holds only what the thumbnail step adds.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                MediaStore.Images.Media.DATE_ADDED + " DESC");

        WritableMap photoDetailMap = Arguments.createMap();
        if(cursor != null && cursor.getCount() > 0){
            int index__ID_ = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int indexSIZE = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            int indexDISPLAY_NAME = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int indexDATE_ADDED = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            int indexDATE_MODIFIED = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int indexHEIGHT = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int indexWIDTH = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int indexORIENTATION = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            int indexDATA = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while(cursor.moveToNext()){
                long Media_ID = cursor.getLong(index__ID_);
                int SIZE = cursor.getInt(indexSIZE);
                int DATE_ADDED = cursor.getInt(indexDATE_ADDED);
                int DATE_MODIFIED = cursor.getInt(indexDATE_MODIFIED);
                int HEIGHT = cursor.getInt(indexHEIGHT);
                int WIDTH = cursor.getInt(indexWIDTH);
                String DISPLAY_NAME = cursor.getString(indexDISPLAY_NAME);
                // Orientation is read as a string and passed through, so JavaScript receives it as
                // text.
                String ORIENTATION = cursor.getString(indexORIENTATION);
                String DATA = cursor.getString(indexDATA);

                photoDetailMap.putDouble("identifier",Media_ID);
                photoDetailMap.putString("type", "photo");
                photoDetailMap.putInt("creationDate", DATE_ADDED);
                photoDetailMap.putInt("modificationDate",DATE_MODIFIED);
                photoDetailMap.putInt("pixelHeight",HEIGHT);
                photoDetailMap.putInt("pixelWidth", WIDTH);
                photoDetailMap.putString("path", DATA);
                photoDetailMap.putString("orientation", ORIENTATION);
                photoDetailMap.putString("filename",DISPLAY_NAME);
                photoDetailMap.putInt("size",SIZE);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // A MINI_KIND thumbnail is fetched whether or not the row was found, only to report its
        // dimensions; when none is returned, the thumb keys are left out.
        Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(this.resolver, assetId,
                MediaStore.Images.Thumbnails.MINI_KIND, null);
        WritableMap thumbSize = Arguments.createMap();
        if (thumbnail != null) {
            thumbSize.putInt("thumbWidth", thumbnail.getWidth());
            thumbSize.putInt("thumbHeight", thumbnail.getHeight());
        }
        // The thumbnail keys are merged in last, alongside whatever row fields were set.
        photoDetailMap.merge(thumbSize);

        return photoDetailMap;
    }
}
