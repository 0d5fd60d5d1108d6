/*
 * Settings for initialising the track SDK: a required service id, an entity name shared across
 * calls, gather and pack intervals (2 and 20 by default), and a notification title and text.
 */
package com.galviza.model;

import java.io.Serializable;

public class SdkInitOption implements Serializable {
  // 轨迹服务id， 必填
  public long serviceId = 0;
  // 轨迹服务Entity标识，高德SDK中无此字段，这里仅为方便使用做此统一参数
  public String entityName = "myTrace";
  // 默认2s
  public int gatherInterval = 2;
  // 默认20
  public int packInterval = 20;
  public String notificationTitle;  // 通知标题
  public String notificationText;  // 通知内容
}
