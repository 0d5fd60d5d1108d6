/*
 * Plain serializable holder of fence-creation settings. Most fields start with defaults, and the
 * point list starts as null. The output coordinate type is kept as text and turned into the SDK's
 * CoordType enum only when getCoordTypeOutputWrap is called, so the holder can be filled or
 * serialized as plain values.
 */
package cn.solbedor.track.model;

import com.baidu.trace.model.CoordType;

import java.io.Serializable;
import java.util.List;

public class CreateFenceOption implements Serializable {
    private int tag = 1;
    private long serviceId = 0;
    private String fenceName = "";
    private String monitoredPerson = "";
    /**
     * The defaults for radius and denoise stay in place unless a setter replaces them, and no
     * setter checks the range of the value it stores.
     */
    private double radius = 3000.0;
    private int denoise = 200;
    private String coordTypeOutput;
    /**
     * Starts as null. The getter and setter pass the same list object in and out, so a caller's
     * later edits to that list show up here.
     */
    private List<Location> locationList;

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

    public String getFenceName() {
        return fenceName;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public String getMonitoredPerson() {
        return monitoredPerson;
    }

    public void setMonitoredPerson(String monitoredPerson) {
        this.monitoredPerson = monitoredPerson;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getDenoise() {
        return denoise;
    }

    public void setDenoise(int denoise) {
        this.denoise = denoise;
    }

    public String getCoordTypeOutput() {
        return coordTypeOutput;
    }

    public void setCoordTypeOutput(String coordTypeOutput) {
        this.coordTypeOutput = coordTypeOutput;
    }

    public List<Location> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<Location> locationList) {
        this.locationList = locationList;
    }

    public CoordType getCoordTypeOutputWrap() {
        // Unset or unknown names fall back to bd09ll, the same as "bd09ll".
        if (coordTypeOutput == null) return CoordType.bd09ll;
        // Strings in a switch are matched with equals, so case counts: "WGS84" is not "wgs84" and
        // falls through to default.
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
