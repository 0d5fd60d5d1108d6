// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

public abstract class OnEntityListener {
  public void onReceiveLocation(TraceLocation location) {
  }

  public void onEntityListCallback(EntityListResponse response) {
  }
}
