// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.track;

import com.baidu.trace.model.SortType;

public class HistoryTrackRequest extends TrackRequest {
  public int pageIndex = 1;
  public int pageSize = 100;
  public SortType sortType = SortType.asc;

  public HistoryTrackRequest(int tag, long serviceId, String entityName) {
    super(tag, serviceId, entityName);
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setSortType(SortType sortType) {
    this.sortType = sortType;
  }
}
