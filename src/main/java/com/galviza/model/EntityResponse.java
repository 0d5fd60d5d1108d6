/*
 * Holds a list of points and builds entity-tagged points by copying an SDK point through
 * Point.from and then setting the entity name.
 */
package com.galviza.model;

import java.util.List;

public class EntityResponse {
  public List<Point> points;

  public static EntityPoint from(com.amap.api.track.query.entity.Point location, String entityName) {
    EntityPoint point = Point.from(location, EntityPoint.class);
    point.entityName = entityName;
    return point;
  }

  public static class EntityPoint extends Point {
    public String entityName;
  }
}
