/*
 * Converts between React Native bridge values and Java objects by round-tripping through fastjson
 * text. readableMap2Object goes from map to JSON to a typed object. The other two methods turn
 * objects back into maps and arrays for the bridge.
 */
package cn.solbedor.track.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;

import java.util.List;
import java.util.Map;

public class TransformUtils {

    /**
     * 将ReadableMap转成java object
     */
    public static <T> T readableMap2Object(ReadableMap readableMap, Class<T> clazz) {
        if (readableMap == null) return null;
        // Null input returns null. fastjson matches the map's keys against the target class's
        // properties.
        return JSONObject.parseObject(JSON.toJSONString(readableMap.toHashMap()), clazz);
    }

    /**
     * 将java object转成map，key和value都是Object类型
     */
    public static <T> Map<String, Object> object2map(T object) {
        return JSON.parseObject(JSON.toJSONString(object));
    }

    /**
     * 将java对象集合转成WritableArray 返回给调用端
     */
    public static <T> WritableArray listObject2nativeArray(List<T> list) {
        WritableArray jsArray = Arguments.createArray();
        // The list must be non-null. Each element becomes one map in the returned array, in list
        // order.
        for (T t : list) {
            jsArray.pushMap(Arguments.makeNativeMap(object2map(t)));
        }
        return jsArray;
    }

}
