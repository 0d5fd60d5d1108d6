// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

/** An entity's points between two times (UNIX seconds), and how to treat them. */
public class TrackRequest {
  public final int tag;
  public final long serviceId;
  public final String entityName;
  public long startTime;
  public long endTime;
  public double lowSpeedThreshold;
  public boolean processed;
  public SupplementMode supplementMode;
  public ProcessOption processOption;

  TrackRequest(int tag, long serviceId, String entityName) {
    this.tag = tag;
    this.serviceId = serviceId;
    this.entityName = entityName;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setLowSpeedThreshold(double lowSpeedThreshold) {
    this.lowSpeedThreshold = lowSpeedThreshold;
  }

  public void setProcessed(boolean processed) {
    this.processed = processed;
  }

  public void setSupplementMode(SupplementMode supplementMode) {
    this.supplementMode = supplementMode;
  }

  public void setProcessOption(ProcessOption processOption) {
    this.processOption = processOption;
  }
}
