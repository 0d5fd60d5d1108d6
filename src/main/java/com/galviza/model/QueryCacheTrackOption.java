package com.galviza.model;

import java.io.Serializable;

/**
 * Options of queryCacheTrack; the module reads none of them yet.
 */
public class QueryCacheTrackOption implements Serializable {
}
