/*
 * Tests the image picker module under Robolectric. setUp feeds the host three image rows and two
 * video rows. Each test then calls a module method by name with JSON arguments and checks the
 * resolved or rejected value. As the asserts show, an identifier is a 1-based row position within
 * its media table: blue.png is photo 2 and movie.mp4 is video 2. Dates come from date_added.
 */
package cn.solbedor.imagePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerModuleTest {
  private Host host;

  @Before
  public void setUp() throws Exception {
    host = new Host(line -> { });
    // Bucket 11 (Camera) holds red.png added at 100 and blue.png added at 300. Bucket 22 (Shots)
    // holds green.png, added at 200 but modified at 250, which lets the date asserts tell the two
    // columns apart.
    host.run("{\"media\": \"images\", \"rows\": ["
        + "{\"bucket_id\": 11, \"bucket_display_name\": \"Camera\", \"_display_name\": \"red.png\", \"date_added\": 100, \"date_modified\": 100, \"width\": 64, \"height\": 48, \"_data\": \"examples/media/red.png\", \"orientation\": 0},"
        + "{\"bucket_id\": 11, \"bucket_display_name\": \"Camera\", \"_display_name\": \"blue.png\", \"date_added\": 300, \"date_modified\": 300, \"width\": 40, \"height\": 60, \"_data\": \"examples/media/blue.png\", \"orientation\": 90},"
        + "{\"bucket_id\": 22, \"bucket_display_name\": \"Shots\", \"_display_name\": \"green.png\", \"date_added\": 200, \"date_modified\": 250, \"width\": 32, \"height\": 32, \"_data\": \"examples/media/green.png\", \"orientation\": 0}]}");
    // clip.mp4 is in bucket 11, added at 400, and movie.mp4 is in bucket 33, added at 50. Both
    // rows point at the same file.
    host.run("{\"media\": \"video\", \"rows\": ["
        + "{\"bucket_id\": 11, \"bucket_display_name\": \"Camera\", \"_display_name\": \"clip.mp4\", \"date_added\": 400, \"date_modified\": 400, \"width\": 1280, \"height\": 720, \"duration\": 3000, \"_data\": \"examples/media/clip.mp4\"},"
        + "{\"bucket_id\": 33, \"bucket_display_name\": \"Movies\", \"_display_name\": \"movie.mp4\", \"date_added\": 50, \"date_modified\": 50, \"width\": 640, \"height\": 360, \"duration\": 9000, \"_data\": \"examples/media/clip.mp4\"}]}");
  }

  @Test
  public void authorizationCheckResolvesTrueWhenGrantedAndFalseWhenTheUserDenies() throws Exception {
    // This call is made before any answer is given, and its result is read only after the deny
    // answer runs, so it must stay pending until then.
    Host.Call denied = host.call("RNImagePicker.authorizationCheck", null);
    host.run("{\"answer\": \"deny\"}");
    assertEquals(false, denied.resolved);
    host.run("{\"grant\": [\"android.permission.READ_EXTERNAL_STORAGE\"]}");
    // A fresh call made after the grant resolves true.
    assertEquals(true, host.call("RNImagePicker.authorizationCheck", null).resolved);
  }

  @Test
  public void getAllAssetsGroupsAlbumsWithNewestCoverAndCount() throws Exception {
    ReadableArray photos = (ReadableArray) host.call("RNImagePicker.getAllAssets", "[{\"type\": \"photo\"}]").resolved;
    assertEquals(2, photos.size());
    assertEquals("Camera", photos.getMap(0).getString("name"));
    assertEquals(2, photos.getMap(0).getInt("count"));
    // blue.png is the cover because its date_added of 300 beats red.png's 100 in the same Camera
    // bucket.
    assertEquals("blue.png", photos.getMap(0).getMap("coverItem").getString("name"));
    ReadableArray all = (ReadableArray) host.call("RNImagePicker.getAllAssets", "[{\"type\": \"all\"}]").resolved;
    // Four entries for "all" fits two photo albums followed by two video albums (buckets 11 and
    // 33), with index 2 the first video one.
    assertEquals(4, all.size());
    assertEquals("video", all.getMap(2).getString("type"));
    // An unknown type, like a missing one, resolves an empty map instead of an array.
    ReadableMap unknown = (ReadableMap) host.call("RNImagePicker.getAllAssets", "[{\"type\": \"audio\"}]").resolved;
    assertTrue(unknown.toHashMap().isEmpty());
    assertTrue(((ReadableMap) host.call("RNImagePicker.getAllAssets", "[{}]").resolved).toHashMap().isEmpty());
  }

  @Test
  public void readPhotosByAssetListsOneAlbumNewestFirst() throws Exception {
    ReadableArray photos = (ReadableArray) host.call("RNImagePicker.readPhotosByAsset", "[{\"type\": \"photo\", \"identifier\": 11}]").resolved;
    assertEquals(2, photos.size());
    // Newest first: blue.png (photo 2, added 300) comes before red.png (photo 1, added 100).
    assertEquals(2, photos.getMap(0).getInt("identifier"));
    assertEquals(1, photos.getMap(1).getInt("identifier"));
  }

  @Test
  public void readPhotosByDefaultAssetMergesPhotosAndVideosNewestFirst() throws Exception {
    ReadableArray all = (ReadableArray) host.call("RNImagePicker.readPhotosByDefaultAsset", "[{\"type\": \"all\"}]").resolved;
    assertEquals(5, all.size());
    // Expected order is date_added descending: clip 400, blue 300, green 200 (its 250 is only
    // date_modified), red 100, movie 50.
    int[] dates = {400, 300, 200, 100, 50};
    for (int i = 0; i < dates.length; i++) {
      assertEquals(dates[i], all.getMap(i).getInt("creationDate"));
    }
  }

  @Test
  public void assetDetailsCarryRowAndThumbnail() throws Exception {
    ReadableArray details = (ReadableArray) host.call("RNImagePicker.getAssetItemsDetail",
        "[[{\"type\": \"photo\", \"identifier\": 2}, {\"type\": \"audio\", \"identifier\": 1}, {\"type\": \"video\", \"identifier\": 2}], {}]").resolved;
    // Three items go in but two come back. The audio item is skipped, and photo 2 and video 2 keep
    // their input order.
    assertEquals(2, details.size());
    ReadableMap photo = details.getMap(0);
    assertEquals("examples/media/blue.png", photo.getString("path"));
    // Orientation comes back as a string, not a number.
    assertEquals("90", photo.getString("orientation"));
    assertEquals(113, photo.getInt("size"));
    assertEquals(40, photo.getInt("thumbWidth"));
    // Video 2 is movie.mp4, whose row gives a duration of 9000.
    assertEquals(9000, details.getMap(1).getInt("duration"));
    ReadableMap one = (ReadableMap) host.call("RNImagePicker.getAssetItemDetail", "[{\"type\": \"photo\", \"identifier\": 3}, {}]").resolved;
    assertEquals("green.png", one.getString("filename"));
  }

  @Test
  public void getVideoAssetSizeResolvesTheFileSize() throws Exception {
    // Video 1 is clip.mp4, and the size resolves as a double.
    assertEquals(24.0, host.call("RNImagePicker.getVideoAssetSize", "[{\"type\": \"video\", \"identifier\": 1}]").resolved);
    // The new row becomes video 3. Its _size of 3000000000 is past the int range.
    host.run("{\"media\": \"video\", \"rows\": [{\"bucket_id\": 33, \"_display_name\": \"big.mp4\", \"_size\": 3000000000, \"_data\": \"examples/media/clip.mp4\"}]}");
    // Getting 3e9 rather than the shared file's 24 bytes shows the _size column is used when
    // present and is not cut down to an int.
    assertEquals(3e9, host.call("RNImagePicker.getVideoAssetSize", "[{\"type\": \"video\", \"identifier\": 3}]").resolved);
    // An identifier with no matching row rejects with this message.
    assertEquals("video not found", host.call("RNImagePicker.getVideoAssetSize", "[{\"type\": \"video\", \"identifier\": 9}]").rejected);
  }

  @Test
  public void assetImageShowsThePhotoThumbnail() throws Exception {
    host.run("{\"view\": \"RNAssetImage\", \"id\": \"thumb\", \"props\": {\"asset\": {\"type\": \"photo\", \"identifier\": 1}}}");
    ImageView view = (ImageView) host.view("thumb");
    // Photo 1 is red.png, 64 pixels wide, so the drawable's intrinsic width matches it.
    assertEquals(64, view.getDrawable().getIntrinsicWidth());
  }
}
