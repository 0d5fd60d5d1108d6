// Stand-in for the Baidu navigation SDK (its engine, maps and voice are not here): init reports success,
// route planning answers from the nodes it is given, the guide view is plain and ends when asked.
package com.baidu.navisdk.adapter;

/** A point of a route: start, way point or end. */
public class BNRoutePlanNode {
  public final double longitude;
  public final double latitude;
  public final String name;
  public final String description;
  public final String coordinateType;

  public BNRoutePlanNode(double longitude, double latitude, String name, String description, String coordinateType) {
    this.longitude = longitude;
    this.latitude = latitude;
    this.name = name;
    this.description = description;
    this.coordinateType = coordinateType;
  }

  @Override
  public String toString() {
    return name + "(" + latitude + "," + longitude + " " + coordinateType + ")";
  }
}
