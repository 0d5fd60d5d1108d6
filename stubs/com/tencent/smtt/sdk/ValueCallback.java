// Stand-in for the Tencent X5 (TBS) SDK, whose browser core is not on this machine: the core is ready
// once initialised, and the file reader opens a local file and answers through the callback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
  void onReceiveValue(T value);
}
