// Stand-in for the Baidu trace SDK (its server is not here): see LBSTraceClient.
package com.baidu.trace.model;

/** Order of track points by time. */
public enum SortType { asc, desc }
