/*
 * Holds the inputs for a track-distance query: entity, time window, low-speed threshold, a
 * processed flag, a supplement mode name and an optional nested ProcessOption. Two wrap methods
 * turn these into SDK types when they are called. getSupplementModeWrap maps the text to
 * SupplementMode, and getProcessOptionWrap delegates to the nested holder, which may be absent.
 */
package cn.solbedor.track.model;

import android.text.TextUtils;

import com.baidu.trace.api.track.SupplementMode;

import java.io.Serializable;

public class QueryTrackDistanceOption implements Serializable {
    private int tag = 1;
    private long serviceId = 0;
    private String entityName = "myTrace";
    /**
     * Both ends of the window default to 0, and nothing checks that endTime comes after startTime.
     */
    private long startTime;
    private long endTime;
    /**
     * Defaults to 0.0 and is stored as given, with no range check.
     */
    private double lowSpeedThreshold;
    private boolean processed;
    private String supplementMode;
    /**
     * May be null. In that case getProcessOptionWrap returns null instead of building a default
     * object.
     */
    private ProcessOption processOption;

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

    public double getLowSpeedThreshold() {
        return lowSpeedThreshold;
    }

    public void setLowSpeedThreshold(double lowSpeedThreshold) {
        this.lowSpeedThreshold = lowSpeedThreshold;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public String getSupplementMode() {
        return supplementMode;
    }

    public void setSupplementMode(String supplementMode) {
        this.supplementMode = supplementMode;
    }

    public ProcessOption getProcessOption() {
        return processOption;
    }

    public void setProcessOption(ProcessOption processOption) {
        this.processOption = processOption;
    }

    public SupplementMode getSupplementModeWrap() {
        // Null or empty text gives driving, as does any unlisted or differently cased name. For
        // example, "Straight" gives driving, so only the exact string "no_supplement" turns
        // supplementing off.
        if (TextUtils.isEmpty(this.supplementMode)) return SupplementMode.driving;
        switch (supplementMode) {
            case "no_supplement":
                return SupplementMode.no_supplement;
            case "straight":
                return SupplementMode.straight;
            case "driving":
                return SupplementMode.driving;
            case "riding":
                return SupplementMode.riding;
            case "walking":
                return SupplementMode.walking;
            default:
                return SupplementMode.driving;
        }
    }

    public com.baidu.trace.model.ProcessOption getProcessOptionWrap() {
        // Callers must handle the null result. Otherwise each call builds a new SDK object from
        // the nested holder's current values.
        if (this.processOption == null) return null;
        return processOption.getProcessOptionWrap();
    }
}
