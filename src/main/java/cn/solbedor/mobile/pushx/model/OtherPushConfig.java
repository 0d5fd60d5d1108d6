/*
 * Holds the JS configuration for the extra push channels as a bean. The vendor keys and the domain
 * sit in a nested Android object, so the JS shape {android: {...}} maps onto it field for field.
 * Every value is a String and stays null when JS leaves it out; nothing in this class checks or
 * converts the values.
 */
package cn.solbedor.mobile.pushx.model;

/**
 * JS configOtherPush config: {android: {xiaomiAppId, xiaomiAppKey, oppoAppKey, oppoAppSecret,
 * meizuAppId, meizuAppKey, domain}}.
 */
public class OtherPushConfig {
  /**
   * Null when JS sends no android object, and getAndroid() then returns null.
   */
  private Android android;

  public Android getAndroid() {
    return android;
  }

  public void setAndroid(Android android) {
    this.android = android;
  }

  /**
   * Static, so a mapper can create it without an enclosing OtherPushConfig instance.
   */
  public static class Android {
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String oppoAppKey;
    private String oppoAppSecret;
    private String meizuAppId;
    private String meizuAppKey;
    /**
     * Each private field is reached only through its getter and setter below, which is how a bean
     * mapper fills and reads it.
     */
    private String domain;

    public String getXiaomiAppId() {
      return xiaomiAppId;
    }

    public void setXiaomiAppId(String xiaomiAppId) {
      this.xiaomiAppId = xiaomiAppId;
    }

    public String getXiaomiAppKey() {
      return xiaomiAppKey;
    }

    public void setXiaomiAppKey(String xiaomiAppKey) {
      this.xiaomiAppKey = xiaomiAppKey;
    }

    public String getOppoAppKey() {
      return oppoAppKey;
    }

    public void setOppoAppKey(String oppoAppKey) {
      this.oppoAppKey = oppoAppKey;
    }

    public String getOppoAppSecret() {
      return oppoAppSecret;
    }

    public void setOppoAppSecret(String oppoAppSecret) {
      this.oppoAppSecret = oppoAppSecret;
    }

    public String getMeizuAppId() {
      return meizuAppId;
    }

    public void setMeizuAppId(String meizuAppId) {
      this.meizuAppId = meizuAppId;
    }

    public String getMeizuAppKey() {
      return meizuAppKey;
    }

    public void setMeizuAppKey(String meizuAppKey) {
      this.meizuAppKey = meizuAppKey;
    }

    public String getDomain() {
      return domain;
    }

    public void setDomain(String domain) {
      this.domain = domain;
    }
  }
}
