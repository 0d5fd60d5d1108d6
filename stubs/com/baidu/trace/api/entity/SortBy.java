// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.SortType;

/** Order of a list query: by a field ("entity_name" or "loc_time"), ascending or descending. */
public class SortBy {
  private String fieldName;
  private SortType sortType;

  public String getFieldName() {
    return fieldName;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  public SortType getSortType() {
    return sortType;
  }

  public void setSortType(SortType sortType) {
    this.sortType = sortType;
  }
}
