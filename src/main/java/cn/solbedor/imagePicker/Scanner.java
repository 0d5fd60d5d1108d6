package cn.solbedor.imagePicker;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

/**
 * Photo Scanner Interface
 */
@SuppressWarnings({"rawtypes", "unchecked"})
interface Scanner {

  /**
   * get all assets
   *
   * @return collections of assets
   */
  public WritableArray getAllAssets(ReadableMap options);

  /**
   * read photos by target asset
   *
   * @return collections of photos
   */
  public WritableArray readPhotosByAsset(final ReadableMap options);

  /**
   * read photos by default asset
   *
   * @return collections of photos
   */
  public WritableArray readPhotosByDefaultAsset(ReadableMap options);

  // Detail map for a single item. The video implementation reads only the "identifier" and does
  // not use flags.
  public WritableMap getAssetItemDetail(final ReadableMap options, ReadableMap flags);
}
