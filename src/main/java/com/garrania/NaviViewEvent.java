/*
 * A UI event sent to one view, carrying a type string and a map payload under the fixed event name
 * "topChange". dispatch packs the view tag, type and data into one map for the view whose tag the
 * event was built with.
 */
package com.garrania;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class NaviViewEvent extends Event {

  protected String _type;
  protected Object _data;

  public NaviViewEvent(int viewId, String type, Object data) {
    super(viewId);
    _type = type;
    _data = data;
  }

  @Override
  public String getEventName() {
    return "topChange";
  }

  @Override
  public boolean canCoalesce() {
    // Returns false so that rapid events are never merged and each one reaches JS.
    return false;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    WritableMap data = Arguments.createMap();
    data.putInt("tag", getViewTag());
    data.putString("type", _type);
    // The payload must be a WritableMap or null, because it is cast before being added.
    data.putMap("data", (WritableMap) _data);
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
  }
}
