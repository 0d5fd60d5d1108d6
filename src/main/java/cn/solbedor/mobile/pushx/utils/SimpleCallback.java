/*
 * Callback base with empty success and error hooks; override either.
 */
package cn.solbedor.mobile.pushx.utils;

public abstract class SimpleCallback<T> {
  public void onSuccess(T data) {
  }

  public void onError(String message) {
  }
}
