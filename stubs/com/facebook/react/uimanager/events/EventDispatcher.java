// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactContext;

/** Delivers view events to JS on the UI thread, in the order they come. */
public class EventDispatcher {
  private final ReactContext context;

  public EventDispatcher(ReactContext context) {
    this.context = context;
  }

  public void dispatchEvent(final Event event) {
    context.runOnUiQueueThread(() -> event.dispatch(context.getJSModule(RCTEventEmitter.class)));
  }
}
