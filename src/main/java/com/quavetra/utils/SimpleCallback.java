/*
 * Base callback with empty success and error hooks, so subclasses override only the hooks they
 * need.
 */
package com.quavetra.utils;

public abstract class SimpleCallback<T> {
    public void onSuccess(T data) {
    }

    public void onError(String errMsg) {
    }

}
