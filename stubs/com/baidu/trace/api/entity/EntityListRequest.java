// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.CoordType;

/**
 * Holds entity list settings; paging starts at 100 entries on page 1, with filter, sort and
 * coordinate type unset.
 */
public class EntityListRequest {
  public final int tag;
  public final long serviceId;
  int pageSize = 100;
  int pageIndex = 1;
  FilterCondition filterCondition;
  SortBy sortBy;
  CoordType coordTypeOutput;

  public EntityListRequest(int tag, long serviceId) {
    this.tag = tag;
    this.serviceId = serviceId;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public void setFilterCondition(FilterCondition filterCondition) {
    this.filterCondition = filterCondition;
  }

  public void setSortBy(SortBy sortBy) {
    this.sortBy = sortBy;
  }

  public void setCoordTypeOutput(CoordType coordTypeOutput) {
    this.coordTypeOutput = coordTypeOutput;
  }

  public int getPageSize() {
    return pageSize;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public FilterCondition getFilterCondition() {
    return filterCondition;
  }

  public SortBy getSortBy() {
    return sortBy;
  }
}
