// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/** Makes the views of one JS component and applies their props and commands. */
public abstract class ViewManager<T extends View, C> {

  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  /** The host's part: a view made for JS with its first props. */
  public T createView(ThemedReactContext reactContext, ReadableMap props) {
    T view = createViewInstance(reactContext);
    view.setId(View.generateViewId());
    updateProperties(view, props);
    return view;
  }

  /** Calls the {@link ReactProp} setter of each prop given, then ends the transaction. */
  public void updateProperties(T view, ReadableMap props) {
    for (String name : ((JavaOnlyMap) props).keys()) {
      Method setter = findSetter(name);
      if (setter == null) {
        continue;
      }
      try {
        setter.invoke(this, view, propValue(setter, props, name));
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      } catch (InvocationTargetException e) {
        throw new RuntimeException("Error while updating prop " + name, e.getCause());
      }
    }
    onAfterUpdateTransaction(view);
  }

  private Method findSetter(String name) {
    for (Method m : getClass().getMethods()) {
      ReactProp prop = m.getAnnotation(ReactProp.class);
      if (prop != null && prop.name().equals(name)) {
        return m;
      }
    }
    return null;
  }

  private static Object propValue(Method setter, ReadableMap props, String name) {
    ReactProp prop = setter.getAnnotation(ReactProp.class);
    Class<?> type = setter.getParameterTypes()[1];
    boolean isNull = props.isNull(name);
    if (type == boolean.class) return isNull ? prop.defaultBoolean() : props.getBoolean(name);
    if (type == int.class) return isNull ? prop.defaultInt() : props.getInt(name);
    if (type == float.class) return isNull ? prop.defaultFloat() : (float) props.getDouble(name);
    if (type == double.class) return isNull ? prop.defaultDouble() : props.getDouble(name);
    if (type == Dynamic.class) return props.getDynamic(name);
    if (type == ReadableArray.class) return props.getArray(name);
    if (type == ReadableMap.class) return props.getMap(name);
    return props.getString(name);
  }

  protected void onAfterUpdateTransaction(T view) {
  }

  public void onDropViewInstance(T view) {
  }

  public Map<String, Integer> getCommandsMap() {
    return null;
  }

  public void receiveCommand(T root, int commandId, ReadableArray args) {
  }

  /** A command by its name, as JS sends it: mapped to its id through {@link #getCommandsMap()}. */
  public void receiveCommand(T root, String commandId, ReadableArray args) {
    Map<String, Integer> commands = getCommandsMap();
    if (commands != null && commands.containsKey(commandId)) {
      receiveCommand(root, commands.get(commandId), args);
    }
  }
}
