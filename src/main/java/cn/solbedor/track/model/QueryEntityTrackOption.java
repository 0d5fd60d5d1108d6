/*
 * Serializable bean for an entity list query, with the defaults tag 1, serviceId 0, pageIndex 1
 * and pageSize 100 when the caller sets nothing. filterCondition and sortBy are the tracking SDK's
 * own types and stay null unless set. The output coordinate type is kept as a string, and
 * getCoordTypeOutputWrap turns it into the SDK enum, falling back to bd09ll.
 */
package cn.solbedor.track.model;

import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.SortBy;
import com.baidu.trace.model.CoordType;

import java.io.Serializable;

/**
 * Entity list query options: the page, which entities (filterCondition: entityNames, activeTime),
 * their order (sortBy) and the coordinate type of the answer.
 */
public class QueryEntityTrackOption implements Serializable {
    private int tag = 1;
    private long serviceId = 0;
    private int pageIndex = 1;
    private int pageSize = 100;
    private FilterCondition filterCondition;
    private SortBy sortBy;
    private String coordTypeOutput;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public FilterCondition getFilterCondition() {
        return filterCondition;
    }

    public void setFilterCondition(FilterCondition filterCondition) {
        this.filterCondition = filterCondition;
    }

    public SortBy getSortBy() {
        return sortBy;
    }

    public void setSortBy(SortBy sortBy) {
        this.sortBy = sortBy;
    }

    public String getCoordTypeOutput() {
        return coordTypeOutput;
    }

    public void setCoordTypeOutput(String coordTypeOutput) {
        this.coordTypeOutput = coordTypeOutput;
    }

    public CoordType getCoordTypeOutputWrap() {
        // A switch on a null String throws NullPointerException, so null is handled first.
        if (coordTypeOutput == null) return CoordType.bd09ll;
        // Matching is exact and case-sensitive: "gcj02" gives gcj02, but "GCJ02" or "bd09" reach
        // the default and give bd09ll.
        switch (coordTypeOutput) {
            case "wgs84":
                return CoordType.wgs84;
            case "gcj02":
                return CoordType.gcj02;
            default:
                return CoordType.bd09ll;
        }
    }
}
