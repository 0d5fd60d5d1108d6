/*
 * Holds the input for creating circular fences: a radius in metres, 3000 by default, and the
 * centre points.
 */
package com.galviza.model;

import java.io.Serializable;
import java.util.List;

public class CreateFenceOption implements Serializable {
  // 围栏半径
  public double radius = 3000;// default 3000m
  // 围栏中心点位置列表
  public List<Location> locationList;
}
