/*
 * Bean for the JS registration config, with the access id and key nested in an Android object to
 * match {android: {...}}; both strings stay null when JS leaves them out.
 */
package cn.solbedor.mobile.pushx.model;

/**
 * JS registerPush config: {android: {accessId, accessKey}}.
 */
public class RegisterConfig {
  private Android android;

  public Android getAndroid() {
    return android;
  }

  public void setAndroid(Android android) {
    this.android = android;
  }

  /**
   * Static nested, so it can be built without an enclosing RegisterConfig.
   */
  public static class Android {
    private String accessId;
    private String accessKey;

    public String getAccessId() {
      return accessId;
    }

    public void setAccessId(String accessId) {
      this.accessId = accessId;
    }

    public String getAccessKey() {
      return accessKey;
    }

    public void setAccessKey(String accessKey) {
      this.accessKey = accessKey;
    }
  }
}
