// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.model;

/** How track points are corrected before they are answered (kept as given). */
public class ProcessOption {
  public boolean needDenoise;
  public boolean needVacuate;
  public boolean needMapMatch;
  public int radiusThreshold;
  public TransportMode transportMode;

  public void setNeedDenoise(boolean needDenoise) {
    this.needDenoise = needDenoise;
  }

  public void setNeedVacuate(boolean needVacuate) {
    this.needVacuate = needVacuate;
  }

  public void setNeedMapMatch(boolean needMapMatch) {
    this.needMapMatch = needMapMatch;
  }

  public void setRadiusThreshold(int radiusThreshold) {
    this.radiusThreshold = radiusThreshold;
  }

  public void setTransportMode(TransportMode transportMode) {
    this.transportMode = transportMode;
  }
}
