/*
 * Holds start-up settings for the trace SDK as plain fields with defaults. An instance filled from
 * partial input keeps the default for every field it does not set. No setter validates its
 * argument; each one stores exactly what it receives.
 */
package cn.solbedor.track.model;

import java.io.Serializable;

public class SdkInitOption implements Serializable {
    private boolean initBaseSdk = true;
    private long serviceId = 0;
    private String entityName = "myTrace";
    /**
     * The field name starts with "is", but its accessors follow the bean property name
     * needObjectStorage. Tools that work through getters and setters will therefore see
     * needObjectStorage.
     */
    private boolean isNeedObjectStorage = false;
    /**
     * These intervals default to 5 and 10 and have no range check, so zero or negative values are
     * stored as given.
     */
    private int gatherInterval = 5;
    private int packInterval = 10;

    public boolean isInitBaseSdk() {
        return initBaseSdk;
    }

    public void setInitBaseSdk(boolean initBaseSdk) {
        this.initBaseSdk = initBaseSdk;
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

    public boolean isNeedObjectStorage() {
        return isNeedObjectStorage;
    }

    public void setNeedObjectStorage(boolean needObjectStorage) {
        isNeedObjectStorage = needObjectStorage;
    }

    public int getGatherInterval() {
        return gatherInterval;
    }

    public void setGatherInterval(int gatherInterval) {
        this.gatherInterval = gatherInterval;
    }

    public int getPackInterval() {
        return packInterval;
    }

    public void setPackInterval(int packInterval) {
        this.packInterval = packInterval;
    }
}
