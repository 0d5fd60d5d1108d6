/*
 * Query parameters for entities in a track service: the names to look up, active and inactive time
 * values, and a service id that defaults to 0.
 */
package com.galviza.model;

import java.io.Serializable;
import java.util.List;

public class QueryEntityTrackOption implements Serializable {
  // 要查询的entityName
  public List<String> entityNames;
  // service 内entity 要查询的活跃时间
  public long activeTime;
  // 轨迹服务id
  public long serviceId = 0;
  public long inActiveTime;
}
