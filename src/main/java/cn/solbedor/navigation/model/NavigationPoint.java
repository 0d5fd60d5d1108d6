package cn.solbedor.navigation.model;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

import java.io.Serializable;

/**
 * A point of NavigationOption.nodeList: where it is, what it is called, and in which coordinate
 * system (for example "BD09LL", "GCJ02" or "WGS84") its longitude and latitude are given.
 */
public class NavigationPoint implements Serializable {
    private double longitude;
    private double latitude;
    private String name;
    private String description;
    private String coordinateType;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public BNRoutePlanNode getBNRoutePlanNode() {
        return new BNRoutePlanNode(longitude, latitude, name, description, coordinateType);
    }
}
