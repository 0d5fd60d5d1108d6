// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.fence;

import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;

import java.util.List;

/**
 * Holds the fences and location to check a monitored person against; only buildLocalRequest
 * creates one.
 */
public class MonitoredStatusByLocationRequest {
  public final int tag;
  public final long serviceId;
  public final String monitoredPerson;
  public final List<Long> fenceIds;
  public final LatLng location;
  public final CoordType coordType;

  private MonitoredStatusByLocationRequest(int tag, long serviceId, String monitoredPerson, List<Long> fenceIds,
      LatLng location, CoordType coordType) {
    this.tag = tag;
    this.serviceId = serviceId;
    this.monitoredPerson = monitoredPerson;
    this.fenceIds = fenceIds;
    this.location = location;
    this.coordType = coordType;
  }

  public static MonitoredStatusByLocationRequest buildLocalRequest(int tag, long serviceId, String monitoredPerson,
      List<Long> fenceIds, LatLng location, CoordType coordType) {
    return new MonitoredStatusByLocationRequest(tag, serviceId, monitoredPerson, fenceIds, location, coordType);
  }
}
