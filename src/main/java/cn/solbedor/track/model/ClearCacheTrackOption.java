package cn.solbedor.track.model;

import java.io.Serializable;

/**
 * Clear cache track options: the service whose cached points are dropped.
 */
public class ClearCacheTrackOption implements Serializable {
    private int tag = 1;
    private long serviceId = 0;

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
}
