/*
 * Describes a latitude/longitude point; id, fenceId and inFence are only filled from results and
 * are not sent as input.
 */
package com.galviza.model;

import java.io.Serializable;

public class Location implements Serializable {
  // 纬度
  public double latitude;
  // 经度
  public double longitude;
  // 点Id（用于接受返回结果，非提交参数）
  public int id;
  // 围栏Id（用于接受返回结果，非提交参数）
  public String fenceId;
  // 点是否在围栏内（用于接受返回结果，非提交参数）
  public boolean inFence;
}
