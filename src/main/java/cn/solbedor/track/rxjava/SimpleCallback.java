/*
 * Callback base whose success and error hooks do nothing unless overridden.
 */
package cn.solbedor.track.rxjava;

public abstract class SimpleCallback<T> {
    public void onSuccess(T t) {
    }

    public void onError(String message) {
    }
}
