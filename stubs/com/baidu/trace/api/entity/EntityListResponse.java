// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.BaseResponse;

import java.util.List;
import java.util.Map;

public class EntityListResponse extends BaseResponse {
  public final int total;
  public final int size;
  /** Each entity: entityName and its latestLocation (latitude, longitude, locTime). */
  public final List<Map<String, Object>> entities;

  public EntityListResponse(int tag, int status, String message, int total, List<Map<String, Object>> entities) {
    super(tag, status, message);
    this.total = total;
    this.size = entities.size();
    this.entities = entities;
  }
}
