// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The map of a map view. */
public class AMap {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;
  public static final int MAP_TYPE_NIGHT = 3;
  /** How near, in pixels, a tap must be to a marker to click it. */
  private static final int MARKER_HIT_RADIUS = 24;
  private final View owner;
  private final Handler main = new Handler(Looper.getMainLooper());
  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new CopyOnWriteArrayList<>();
  private final List<OnMarkerClickListener> markerClickListeners = new CopyOnWriteArrayList<>();
  private OnMarkerClickListener markerClickListener;
  private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
  private int mapType = MAP_TYPE_NORMAL;
  private boolean buildings = true;
  private boolean myLocationEnabled;
  private MyLocationStyle myLocationStyle = new MyLocationStyle();
  private Location myLocation;
  private OnCameraChangeListener cameraChangeListener;
  private OnMapClickListener mapClickListener;
  private OnMapLongClickListener mapLongClickListener;
  private OnMapTouchListener mapTouchListener;
  private OnMyLocationChangeListener myLocationChangeListener;
  private final LocationListener onFix = fix -> {
    myLocation = fix;
    if (myLocationChangeListener != null) {
      myLocationChangeListener.onMyLocationChange(fix);
    }
  };

  public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition position);

    void onCameraChangeFinish(CameraPosition position);
  }

  public interface OnMapLoadedListener {
    void onMapLoaded();
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng point);
  }

  public interface OnMapLongClickListener {
    void onMapLongClick(LatLng point);
  }

  public interface OnMapTouchListener {
    void onTouch(MotionEvent event);
  }

  public interface OnMyLocationChangeListener {
    void onMyLocationChange(Location location);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public AMap(View owner) {
    this.owner = owner;
  }

  public Projection getProjection() {
    return new Projection(camera, owner.getWidth(), owner.getHeight());
  }

  public void moveCamera(CameraUpdate update) {
    camera = update.apply(camera, owner.getWidth(), owner.getHeight());
    main.post(() -> {
      if (cameraChangeListener != null) {
        cameraChangeListener.onCameraChange(camera);
        cameraChangeListener.onCameraChangeFinish(camera);
      }
    });
  }

  /**
   * Jumps at once through moveCamera, with no animation, unlike the Amap SDK's animateCamera.
   */
  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    cameraChangeListener = listener;
  }

  /** The map has nothing to fetch, so it is loaded at once. */
  public void setOnMapLoadedListener(OnMapLoadedListener listener) {
    main.post(listener::onMapLoaded);
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    mapClickListener = listener;
  }

  public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    mapLongClickListener = listener;
  }

  public void setOnMapTouchListener(OnMapTouchListener listener) {
    mapTouchListener = listener;
  }

  public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
    myLocationChangeListener = listener;
  }

  public void addOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListeners.add(listener);
  }

  public void removeOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListeners.remove(listener);
    if (markerClickListener == listener) {
      markerClickListener = null;
    }
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  /** A touch of the map view: the touch listener hears it; a tap clicks the marker under it, else the map. */
  boolean onTouch(MotionEvent event) {
    if (mapTouchListener != null) {
      mapTouchListener.onTouch(event);
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Point tap = new Point((int) event.getX(), (int) event.getY());
      for (Marker marker : markers) {
        Point at = getProjection().toScreenLocation(marker.getPosition());
        if (Math.hypot(at.x - tap.x, at.y - tap.y) <= MARKER_HIT_RADIUS) {
          List<OnMarkerClickListener> listeners = new ArrayList<>(markerClickListeners);
          if (markerClickListener != null) {
            listeners.add(0, markerClickListener);
          }
          for (OnMarkerClickListener l : listeners) {
            if (l.onMarkerClick(marker)) {
              break;
            }
          }
          return true;
        }
      }
      if (mapClickListener != null) {
        mapClickListener.onMapClick(getProjection().fromScreenLocation(tap));
      }
    }
    return true;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  /**
   * Only recorded for toString here; no tiles change, unlike the Amap SDK.
   */
  public void setMapType(int type) {
    mapType = type;
  }

  public void showBuildings(boolean enabled) {
    buildings = enabled;
  }

  public void setMyLocationStyle(MyLocationStyle style) {
    myLocationStyle = style;
  }

  /** Follows the device's GPS fixes while enabled. */
  public void setMyLocationEnabled(boolean enabled) {
    LocationManager lm = (LocationManager) owner.getContext().getSystemService(Context.LOCATION_SERVICE);
    if (enabled && !myLocationEnabled) {
      lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, myLocationStyle.interval, 0f, onFix, Looper.getMainLooper());
      myLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    } else if (!enabled) {
      lm.removeUpdates(onFix);
    }
    myLocationEnabled = enabled;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  public Location getMyLocation() {
    return myLocationEnabled ? myLocation : null;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, markers);
    markers.add(marker);
    return marker;
  }

  /** Takes every marker off the map. */
  public void clear() {
    markers.clear();
  }

  @Override
  public String toString() {
    return "map{center=" + camera.target + " zoom=" + String.format(java.util.Locale.ROOT, "%.2f", camera.zoom) + " type=" + mapType
        + " buildings=" + buildings + " " + uiSettings + " myLocation=" + myLocationEnabled + " markers=" + markers + "}";
  }
}
