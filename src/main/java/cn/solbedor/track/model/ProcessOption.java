/*
 * Holds trajectory-processing flags, a radius threshold and a transport mode name, then builds the
 * SDK's own ProcessOption from them. getProcessOptionWrap copies each primitive field across and
 * resolves the mode string through getTransportModeWrap. Every call makes a fresh SDK object, so
 * changes made to this holder afterwards do not reach objects already built.
 */
package cn.solbedor.track.model;

import android.text.TextUtils;

import com.baidu.trace.model.TransportMode;

import java.io.Serializable;

public class ProcessOption implements Serializable {
    /**
     * When no setter is called, the three flags stay false and radiusThreshold stays 0. These
     * values pass into the SDK object unchanged.
     */
    private boolean needDenoise;
    private boolean needVacuate ;
    private boolean needMapMatch;
    private int radiusThreshold;
    private String transportMode;

    public boolean isNeedDenoise() {
        return needDenoise;
    }

    public void setNeedDenoise(boolean needDenoise) {
        this.needDenoise = needDenoise;
    }

    public boolean isNeedVacuate() {
        return needVacuate;
    }

    public void setNeedVacuate(boolean needVacuate) {
        this.needVacuate = needVacuate;
    }

    public boolean isNeedMapMatch() {
        return needMapMatch;
    }

    public void setNeedMapMatch(boolean needMapMatch) {
        this.needMapMatch = needMapMatch;
    }

    public int getRadiusThreshold() {
        return radiusThreshold;
    }

    public void setRadiusThreshold(int radiusThreshold) {
        this.radiusThreshold = radiusThreshold;
    }

    public String getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }

    public TransportMode getTransportModeWrap() {
        // TextUtils.isEmpty treats null and "" alike, and both give driving. So does any unlisted
        // or differently cased name: "Walking" gives driving, not walking.
        if (TextUtils.isEmpty(this.transportMode)) return TransportMode.driving;
        switch (transportMode) {
            case "driving":
                return TransportMode.driving;
            case "auto":
                return TransportMode.auto;
            case "walking":
                return TransportMode.walking;
            case "riding":
                return TransportMode.riding;
            default:
                return TransportMode.driving;
        }
    }

    public com.baidu.trace.model.ProcessOption getProcessOptionWrap() {
        // The SDK class is written with its full name because this class has the same simple name.
        com.baidu.trace.model.ProcessOption processOption = new com.baidu.trace.model.ProcessOption();
        processOption.setNeedDenoise(needDenoise);
        processOption.setNeedVacuate(needVacuate);
        processOption.setNeedMapMatch(needMapMatch);
        processOption.setRadiusThreshold(radiusThreshold);
        processOption.setTransportMode(getTransportModeWrap());
        return processOption;
    }
}
