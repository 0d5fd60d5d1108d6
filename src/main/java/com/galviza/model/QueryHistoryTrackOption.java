/*
 * Parameters for a history track query, with defaults of page 1, 999 points per page, entity
 * "myTrace" and traceId -1. The processing accessors read through getProcessOption, so callers get
 * ProcessOption defaults when no options were supplied.
 */
package com.galviza.model;

import java.io.Serializable;

public class QueryHistoryTrackOption implements Serializable {
  // 开始时间，unix时间戳
  public long startTime;
  // 结束时间, unix时间戳
  public long endTime;
  // 轨迹服务id
  public long serviceId = 0;
  // 要查询的entity名称
  public String entityName = "myTrace";
  // 按页查询的页码（默认为第一页）
  public int pageIndex = 1;
  // 按页查询的每页个数（默认为999）
  public int pageSize = 999;
  // 要查询的轨迹ID
  public long traceId = -1;
  public boolean isPoints = true;

  // 轨迹处理属性，高德SDK中无此字段，是我们自定义的，用于传递轨迹处理参数等用途
  public ProcessOption processOption;

  public boolean needDenoise() {
    return getProcessOption().needDenoise;
  }

  public int threshold() {
    return getProcessOption().threshold;
  }

  public boolean needMapMatch() {
    return getProcessOption().needMapMatch;
  }

  public int distanceCompensate() {
    return getProcessOption().distanceCompensate;
  }

  /**
   * Lazily creates a default ProcessOption and stores it, so a null field yields needDenoise true
   * and the other values false or 0, and later calls reuse that instance.
   */
  private ProcessOption getProcessOption() {
    if (processOption == null) {
      processOption = new ProcessOption();
    }
    return processOption;
  }
}
