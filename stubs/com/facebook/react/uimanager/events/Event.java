// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.uimanager.events;

/** A view event, addressed to the view with the given tag. */
public abstract class Event<T extends Event> {
  private int viewTag;

  protected Event(int viewTag) {
    this.viewTag = viewTag;
  }

  public final int getViewTag() {
    return viewTag;
  }

  public boolean canCoalesce() {
    return true;
  }

  public abstract String getEventName();

  public abstract void dispatch(RCTEventEmitter rctEventEmitter);
}
