// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.model;

public enum CoordType { wgs84, gcj02, bd09ll }
