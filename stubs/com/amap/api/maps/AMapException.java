// Stand-in for the Amap SDK's exception (the SDK's engines and servers are not here).
package com.amap.api.maps;

public class AMapException extends Exception {
  private final int errorCode;

  public AMapException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
