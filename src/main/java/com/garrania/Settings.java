/*
 * Process-wide flags; ttsInited is set by the module's initTTS method.
 */
package com.garrania;

public class Settings {
  public static boolean ttsInited = false;
}
