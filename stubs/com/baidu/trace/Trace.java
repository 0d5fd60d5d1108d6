// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace;

/** The service and entity (the tracked person or thing) a client works for. */
public class Trace {
  public final long serviceId;
  public final String entityName;
  public final boolean needObjectStorage;

  public Trace(long serviceId, String entityName, boolean needObjectStorage) {
    this.serviceId = serviceId;
    this.entityName = entityName;
    this.needObjectStorage = needObjectStorage;
  }
}
