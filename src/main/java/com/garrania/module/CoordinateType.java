/*
 * Integer codes stored in NavigationPoint's coordinateType field.
 */
package com.garrania.module;

public class CoordinateType {
  public static final int WGS84 = 0;
  public static final int BD09LL = 1;
}
