// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.model;

public enum TransportMode { driving, auto, walking, riding }
