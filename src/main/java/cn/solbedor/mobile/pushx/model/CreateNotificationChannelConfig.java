package cn.solbedor.mobile.pushx.model;

/**
 * JS createNotificationChannel config. vibration is a pattern in milliseconds, ringRaw the name of
 * a raw sound resource, lockscreenVisibility "public", "secret" or "private".
 */
public class CreateNotificationChannelConfig {
  public String id;
  public String name;
  public long[] vibration;
  public String ringRaw;
  public String lockscreenVisibility;

  @Override
  public String toString() {
    return "{id=" + id + ", name=" + name + ", ringRaw=" + ringRaw + ", lockscreenVisibility=" + lockscreenVisibility + "}";
  }
}
