/*
 * Carries the ids of the fences that a fence operation targets.
 */
package com.galviza.model;

import java.io.Serializable;
import java.util.List;

public class FenceOption implements Serializable {
  // 围栏id列表
  public List<String> fenceIds;
}
