// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.api.track;

public enum SupplementMode { no_supplement, straight, driving, riding, walking }
