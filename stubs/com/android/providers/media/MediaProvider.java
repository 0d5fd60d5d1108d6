// Stand-in for the device's media store: a content provider for the "media" authority backed by
// SQLite, holding the image and video rows that the host (the example) gives it.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaProvider extends ContentProvider {
  private static final String COLUMNS = "_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT,"
      + " _display_name TEXT, date_added INTEGER, date_modified INTEGER, height INTEGER, width INTEGER,"
      + " _size INTEGER, _data TEXT, orientation INTEGER, duration INTEGER, mime_type TEXT";
  private SQLiteOpenHelper helper;

  @Override
  public boolean onCreate() {
    // A null database name gives an in-memory database, so the rows last only while the provider's
    // process runs, unlike the device's media store, which keeps them on disk.
    helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE images (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE video (" + COLUMNS + ")");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
    return true;
  }

  /** content://media/external/images/media[/id] and content://media/external/video/media[/id]. */
  private static String table(Uri uri) {
    String table = uri.getPathSegments().get(1);
    if (!table.equals("images") && !table.equals("video")) {
      throw new IllegalArgumentException("Unknown URI " + uri);
    }
    return table;
  }

  private static boolean isItem(Uri uri) {
    return uri.getPathSegments().size() > 3;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    if (isItem(uri)) {
      selection = "_id=" + ContentUris.parseId(uri);
      selectionArgs = null;
    }
    return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Here and in delete, the id of an item URI is not applied, so the selection alone picks the
    // rows; the platform media provider limits an item URI to that one item.
    return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
  }

  @Override
  public String getType(Uri uri) {
    if (!isItem(uri)) {
      return null;
    }
    try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
      if (!c.moveToFirst()) {
        return null;
      }
      return c.getString(0) != null ? c.getString(0) : table(uri).equals("images") ? "image/*" : "video/*";
    }
  }

  /** An item's file, as its _data column names it (what a thumbnail is made from). */
  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
      if (!c.moveToFirst() || c.getString(0) == null) {
        throw new FileNotFoundException(uri.toString());
      }
      return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
    }
  }
}
