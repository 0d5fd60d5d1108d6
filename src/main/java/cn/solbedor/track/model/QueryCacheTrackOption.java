package cn.solbedor.track.model;

/**
 * Cache track query options: the entity and time range of a distance query, whether to add the
 * distance, and the radius threshold of points.
 */
public class QueryCacheTrackOption extends QueryTrackDistanceOption {
    private boolean queryCacheDistance;
    private double radiusThreshold;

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
