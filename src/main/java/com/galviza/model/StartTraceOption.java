/*
 * Holds the trace id used to start a trace, which is -1 until set.
 */
package com.galviza.model;

public class StartTraceOption {
  public long traceId = -1;
}
