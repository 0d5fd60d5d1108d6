package cn.solbedor.track.model;

import java.io.Serializable;

/**
 * Cache track query options: the entity, the time range, whether to add the distance, and the
 * radius threshold of points.
 */
public class QueryCacheTrackOption implements Serializable {
    private int tag = 1;
    private long serviceId = 0;
    private String entityName = "myTrace";
    private long startTime;
    private long endTime;
    private boolean queryCacheDistance;
    private double radiusThreshold;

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

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isQueryCacheDistance() {
        return queryCacheDistance;
    }

    public void setQueryCacheDistance(boolean queryCacheDistance) {
        this.queryCacheDistance = queryCacheDistance;
    }

    public double getRadiusThreshold() {
        return radiusThreshold;
    }

    public void setRadiusThreshold(double radiusThreshold) {
        this.radiusThreshold = radiusThreshold;
    }
}
