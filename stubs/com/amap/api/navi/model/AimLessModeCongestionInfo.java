// Stand-in for the Amap navigation SDK (its route engine, maps and voice are not here): one shared
// navigator plans a drive from a start and an end, and a plain navigation view has a cancel control.
package com.amap.api.navi.model;

/** Guidance data that the listener callbacks carry; none is produced here. */
public class AimLessModeCongestionInfo {
}
