/*
 * Converts between React Native bridge values and plain Java objects by sending them through
 * fastjson JSON text, so fields are matched by property name instead of being copied by hand.
 */
package cn.solbedor.navigation.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransformUtils {
    /**
     * readableMap转对象
     */
    public static <T> T readableMap2Object(ReadableMap readableMap, Class<T> clazz) {
        if (readableMap == null) {
            return null;
        }
        // toHashMap yields plain Java maps and lists, which are written as JSON text and then
        // parsed into clazz by property name.
        return JSONObject.parseObject(JSON.toJSONString(readableMap.toHashMap()), clazz);
    }

    /**
     * 对象转map
     */
    public static <T> Map<String, Object> object2map(T object) {
        // The result is a fastjson JSONObject, which implements Map, so nested objects come back
        // as nested JSONObject values and lists as JSONArray.
        return JSON.parseObject(JSON.toJSONString(object));
    }

    /**
     * 对象列表转RN的Array
     */
    public static <T> WritableArray listObject2nativeArray(List<T> objectList) {
        WritableArray array = Arguments.createArray();
        for (T object : objectList) {
            // makeNativeMap copies each converted map into a bridge map; a null objectList throws
            // here.
            array.pushMap(Arguments.makeNativeMap(object2map(object)));
        }
        return array;
    }

    public static <T> List<T> readableArray2listObject(ReadableArray readableArray, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        int n = readableArray.size();
        // readableArray itself must not be null; an entry read as null becomes a null list element
        // through the null check in readableMap2Object.
        for (int i = 0; i < n; i++) {
            list.add(readableMap2Object(readableArray.getMap(i), clazz));
        }
        return list;
    }

}
