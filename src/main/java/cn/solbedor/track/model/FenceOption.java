/*
 * Serializable holder that pairs a service id, tag and monitored person with a list of fence ids.
 * It keeps the output coordinate type as text and maps it to the SDK CoordType enum only when
 * getCoordTypeOutputWrap is called.
 */
package cn.solbedor.track.model;

import com.baidu.trace.model.CoordType;

import java.io.Serializable;
import java.util.List;

public class FenceOption implements Serializable {
    private int tag = 1;
    private long serviceId = 0;
    private String monitoredPerson = "";
    /**
     * 围栏id集合。
     * [123,234,345]
     */
    private List<Long> fenceIds;
    /**
     * Kept as a plain string rather than the enum. Only getCoordTypeOutputWrap interprets it, and
     * a null value is treated the same as an unknown name.
     */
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

    public String getMonitoredPerson() {
        return monitoredPerson;
    }

    public void setMonitoredPerson(String monitoredPerson) {
        this.monitoredPerson = monitoredPerson;
    }

    public List<Long> getFenceIds() {
        return fenceIds;
    }

    public void setFenceIds(List<Long> fenceIds) {
        this.fenceIds = fenceIds;
    }

    public String getCoordTypeOutput() {
        return coordTypeOutput;
    }

    public void setCoordTypeOutput(String coordTypeOutput) {
        this.coordTypeOutput = coordTypeOutput;
    }

    public CoordType getCoordTypeOutputWrap() {
        // Unset or unknown names fall back to bd09ll, the same as "bd09ll".
        if (coordTypeOutput == null) return CoordType.bd09ll;
        // Matching is case-sensitive, so "Gcj02" yields bd09ll, not gcj02.
        switch (coordTypeOutput) {
            case "wgs84":
                return CoordType.wgs84;
            case "gcj02":
                return CoordType.gcj02;
            case "bd09ll":
            default:
                return CoordType.bd09ll;
        }
    }
}
