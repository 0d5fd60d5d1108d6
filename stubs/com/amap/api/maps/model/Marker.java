// Stand-in for the Amap map SDK (its map engine and tiles are not here): a plain view holding the
// camera, map type, UI settings, markers and my-location state, calling its listeners when the
// camera moves, when it has loaded and when it is touched or clicked.
package com.amap.api.maps.model;

import java.util.List;

/** A marker on a map: remove() takes it off. */
public class Marker {
  private static int count;
  private final String id = "Marker" + ++count;
  private final List<Marker> owner;
  private LatLng position;
  private String title;

  public Marker(MarkerOptions options, List<Marker> owner) {
    this.position = options.position;
    this.title = options.title;
    this.owner = owner;
  }

  public String getId() {
    return id;
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    this.position = position;
  }

  public String getTitle() {
    return title;
  }

  public void remove() {
    owner.remove(this);
  }

  @Override
  public String toString() {
    return id + (title == null ? "" : " " + title) + " at " + position;
  }
}
