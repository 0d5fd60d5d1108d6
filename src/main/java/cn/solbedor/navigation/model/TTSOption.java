/*
 * Serializable bean carrying the three text-to-speech credentials passed from JS; each stays null
 * until it is set, and the class does no checking of its own.
 */
package cn.solbedor.navigation.model;

import java.io.Serializable;

/**
 * JS initTTS option: the voice service's appId, appKey and secretKey.
 */
public class TTSOption implements Serializable {
    private String appId;
    private String appKey;
    private String secretKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
