/*
 * A view event that wraps a type string and a payload under one fixed event name, addressed by the
 * view tag.
 */
package com.quavetra;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class AMapViewEvent extends Event {

  protected String _type;
  protected Object _data;

  public AMapViewEvent(int viewTag, String type, Object data) {
    super(viewTag);
    this._type = type;
    this._data = data;
  }

  @Override
  public boolean canCoalesce() {
    // Returning false means every event is delivered on its own rather than merged.
    return false;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    try {
      WritableMap e = Arguments.createMap();
      e.putInt("tag", getViewTag());
      e.putString("type", _type);
      // The payload is cast to WritableMap, and any exception while building or sending is caught
      // and printed.
      e.putMap("data", (WritableMap) _data);

      rctEventEmitter.receiveEvent(getViewTag(), getEventName(), e);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public String getEventName() {
    return "topChange";
  }

}
