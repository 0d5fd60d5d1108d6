/*
 * Implements all five track lifecycle callbacks with empty bodies. A subclass that overrides only
 * some of them discards the status and msg of every other callback.
 */
package com.galviza.utils;

import com.amap.api.track.OnTrackLifecycleListener;

/**
 * No-op OnTrackLifecycleListener, so subclasses override only the callbacks they use.
 */
public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {
    @Override
    public void onBindServiceCallback(int status, String msg) {
    }

    @Override
    public void onStartGatherCallback(int status, String msg) {
    }

    @Override
    public void onStartTrackCallback(int status, String msg) {
    }

    @Override
    public void onStopGatherCallback(int status, String msg) {
    }

    @Override
    public void onStopTrackCallback(int status, String msg) {
    }
}
