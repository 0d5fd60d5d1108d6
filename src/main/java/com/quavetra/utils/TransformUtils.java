/*
 * Converts between React Native bridge maps or arrays and Java objects by round-tripping through
 * fastjson JSON text.
 */
package com.quavetra.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformUtils {

    /**
     * A null map gives null. Otherwise the map is serialized to JSON and parsed into tClass, so
     * only the fields fastjson can bind are filled.
     */
    public static <T> T readableMap2Object(ReadableMap rm, Class<T> tClass) {
        if (rm == null) {
            return null;
        }
        HashMap<String, Object> map = rm.toHashMap();
        String json = JSON.toJSONString(map);
        return JSONObject.parseObject(json, tClass);
    }

    /**
     * Serializes the object to JSON and parses that text back as a JSONObject, which is returned
     * as the map.
     */
    public static <T> Map<String, Object> object2map(T object) {
        String json = JSON.toJSONString(object);
        return JSON.parseObject(json);
    }

    /**
     * Each element becomes its own native map through the JSON map form, and the maps are pushed
     * in list order.
     */
    public static <T> WritableArray listObject2nativeArray(List<T> list) {
        WritableArray array = Arguments.createArray();
        for (T o : list) {
            Map<String, Object> map = object2map(o);
            array.pushMap(Arguments.makeNativeMap(map));
        }
        return array;
    }

    /**
     * Every entry is read as a map in order, so the list has the same size and order as the array.
     */
    public static <T> List<T> readableArray2listObject(ReadableArray array, Class<T> tClass) {
        int size = array.size();
        List<T> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(readableMap2Object(array.getMap(i), tClass));
        }
        return list;
    }
}
