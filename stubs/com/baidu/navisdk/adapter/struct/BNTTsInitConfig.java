// Stand-in for the Baidu navigation SDK (its engine, maps and voice are not here): init reports success,
// route planning answers from the nodes it is given, the guide view is plain and ends when asked.
package com.baidu.navisdk.adapter.struct;

import android.content.Context;

public class BNTTsInitConfig {
  public final String sdcardRootPath;
  public final String appFolderName;
  public final String appId;
  public final String appKey;
  public final String secretKey;

  BNTTsInitConfig(Builder b) {
    sdcardRootPath = b.sdcardRootPath;
    appFolderName = b.appFolderName;
    appId = b.appId;
    appKey = b.appKey;
    secretKey = b.secretKey;
  }

  @Override
  public String toString() {
    return "{appId=" + appId + ", appKey=" + appKey + ", secretKey=" + secretKey + ", appFolderName=" + appFolderName + "}";
  }

  public static class Builder {
    private String sdcardRootPath;
    private String appFolderName;
    private String appId;
    private String appKey;
    private String secretKey;

    public Builder context(Context context) {
      return this;
    }

    public Builder sdcardRootPath(String path) {
      sdcardRootPath = path;
      return this;
    }

    public Builder appFolderName(String name) {
      appFolderName = name;
      return this;
    }

    public Builder appId(String id) {
      appId = id;
      return this;
    }

    public Builder appKey(String key) {
      appKey = key;
      return this;
    }

    public Builder secretKey(String key) {
      secretKey = key;
      return this;
    }

    public BNTTsInitConfig build() {
      return new BNTTsInitConfig(this);
    }
  }
}
