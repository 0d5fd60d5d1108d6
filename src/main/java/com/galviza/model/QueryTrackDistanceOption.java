/*
 * Parameters for a track distance query: start and end times, with service id 0, entity "myTrace"
 * and traceId -1 by default.
 */
package com.galviza.model;

import java.io.Serializable;

public class QueryTrackDistanceOption implements Serializable {
  // 轨迹开始时间
  public long startTime;
  // 轨迹结束时间
  public long endTime;
  // 轨迹服务Id
  public long serviceId = 0;
  // 要查询的 entityName
  public String entityName = "myTrace";
  // 要查询的轨迹ID
  public long traceId = -1;
}
