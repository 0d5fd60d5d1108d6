// Stand-in for the Baidu navigation SDK (its engine, maps and voice are not here): init reports success,
// route planning answers from the nodes it is given, the guide view is plain and ends when asked.
package com.baidu.navisdk.adapter.struct;

import com.baidu.navisdk.adapter.IBaiduNaviManager;

public class BNaviInitConfig {
  public final String sdcardRootPath;
  public final String appFolderName;
  public final IBaiduNaviManager.INaviInitListener naviInitListener;

  BNaviInitConfig(Builder b) {
    sdcardRootPath = b.sdcardRootPath;
    appFolderName = b.appFolderName;
    naviInitListener = b.naviInitListener;
  }

  public static class Builder {
    private String sdcardRootPath;
    private String appFolderName;
    private IBaiduNaviManager.INaviInitListener naviInitListener;

    public Builder sdcardRootPath(String path) {
      sdcardRootPath = path;
      return this;
    }

    public Builder appFolderName(String name) {
      appFolderName = name;
      return this;
    }

    public Builder naviInitListener(IBaiduNaviManager.INaviInitListener listener) {
      naviInitListener = listener;
      return this;
    }

    public BNaviInitConfig build() {
      return new BNaviInitConfig(this);
    }
  }
}
