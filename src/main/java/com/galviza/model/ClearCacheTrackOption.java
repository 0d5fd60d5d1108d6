package com.galviza.model;

import java.io.Serializable;

/**
 * Options of clearCacheTrack; the module reads none of them yet.
 */
public class ClearCacheTrackOption implements Serializable {
}
