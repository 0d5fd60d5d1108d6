// Stand-in for the Amap geofence SDK (its positioning service is not here): circle fences are kept, their
// status follows the device's GPS fixes, and a change of status is sent as the broadcast whose action
// was given to createPendingIntent.
package com.amap.api.fence;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.DPoint;

/** A circle fence and whether the device is in it. */
public class GeoFence implements Parcelable {
  public static final int STATUS_UNKNOWN = 0;
  public static final int STATUS_IN = 1;
  public static final int STATUS_OUT = 2;
  public static final String BUNDLE_KEY_FENCESTATUS = "event";
  public static final String BUNDLE_KEY_CUSTOMID = "customId";
  public static final String BUNDLE_KEY_FENCEID = "fenceid";
  public static final String BUNDLE_KEY_FENCE = "fence";
  private final String fenceId;
  private final String customId;
  final DPoint center;
  final float radius;
  int status = STATUS_UNKNOWN;

  GeoFence(String fenceId, String customId, DPoint center, float radius) {
    this.fenceId = fenceId;
    this.customId = customId;
    this.center = center;
    this.radius = radius;
  }

  public String getFenceId() {
    return fenceId;
  }

  public String getCustomId() {
    return customId;
  }

  public int getStatus() {
    return status;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(fenceId);
    dest.writeString(customId);
    dest.writeDouble(center.getLatitude());
    dest.writeDouble(center.getLongitude());
    dest.writeFloat(radius);
    dest.writeInt(status);
  }

  public static final Creator<GeoFence> CREATOR = new Creator<GeoFence>() {
    @Override
    public GeoFence createFromParcel(Parcel in) {
      GeoFence fence = new GeoFence(in.readString(), in.readString(), new DPoint(in.readDouble(), in.readDouble()), in.readFloat());
      fence.status = in.readInt();
      return fence;
    }

    @Override
    public GeoFence[] newArray(int size) {
      return new GeoFence[size];
    }
  };
}
