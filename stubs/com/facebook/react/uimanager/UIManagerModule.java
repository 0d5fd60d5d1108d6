// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

/** Owns the event dispatcher that delivers view events to JS. */
public class UIManagerModule {
  private final EventDispatcher eventDispatcher;

  public UIManagerModule(ReactContext context) {
    eventDispatcher = new EventDispatcher(context);
  }

  public EventDispatcher getEventDispatcher() {
    return eventDispatcher;
  }
}
