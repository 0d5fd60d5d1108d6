/*
 * Serializable bean for a point that is checked against a fence. Its getters and setters let
 * fastjson read and write it, and getLatLng converts it into the tracking SDK's LatLng. The
 * numeric fields default to 0 and inFence to false until they are set.
 */
package cn.solbedor.track.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.trace.model.LatLng;

import java.io.Serializable;

/**
 * A fence point given by JS (id, latitude, longitude) and what the fence answers for it (fenceId,
 * inFence).
 */
public class Location implements Serializable {
    private int id;
    private long fenceId;
    private boolean inFence;
    private double latitude;
    private double longitude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getFenceId() {
        return fenceId;
    }

    public void setFenceId(long fenceId) {
        this.fenceId = fenceId;
    }

    public boolean isInFence() {
        return inFence;
    }

    public void setInFence(boolean inFence) {
        this.inFence = inFence;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Stops fastjson from writing a latLng property, which this getter would otherwise produce.
     */
    @JSONField(serialize = false)
    public LatLng getLatLng() {
        // The LatLng constructor takes latitude first and then longitude, the reverse of how a
        // "lng,lat" string is written.
        return new LatLng(latitude, longitude);
    }
}
