/*
 * Track processing settings: denoising is on by default, the thinning threshold is in metres, map
 * matching is off and distance compensation is 0 unless set.
 */
package com.galviza.model;

import java.io.Serializable;

public class ProcessOption implements Serializable {
  /**
   * 是否需要纠偏，默认为true。
   */
  public boolean needDenoise = true;

  /**
   * 抽稀精度，单位为米。
   */
  public int threshold;

  /**
   * 是否需要绑路，默认为false。
   */
  public boolean needMapMatch;

  /**
   * 里程补偿方案，默认为0不补偿。
   */
  public int distanceCompensate;
}
