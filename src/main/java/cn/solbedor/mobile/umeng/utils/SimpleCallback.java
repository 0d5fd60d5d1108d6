/*
 * Base callback whose success and error hooks are empty, so subclasses override only what they
 * need.
 */
package cn.solbedor.mobile.umeng.utils;

public abstract class SimpleCallback<T> {

  public void onError(String error) {
  }

  public void onSuccess(T param) {
  }
}
