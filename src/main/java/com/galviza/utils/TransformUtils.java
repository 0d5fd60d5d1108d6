/*
 * Converts between React Native bridge maps and arrays and typed Java objects by round-tripping
 * through a fastjson JSON string. The single-item methods do the actual conversion. The two list
 * methods loop over the elements and call them once per item.
 */
package com.galviza.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 实体类转换
 */
public class TransformUtils {
    /**
     * 类型数据转换
     * @param readableMap 读取的map
     * @param mClass 对象class
     * @return 返回的对象
     */
    public static <T extends Object> T readableMap2Object(ReadableMap readableMap, Class<T> mClass) {
        // A null map gives null, so a null entry in an array becomes a null list element.
        if(readableMap == null) {
            return null;
        }
        // toHashMap yields plain Java maps and lists that fastjson can serialize; the JSON text is
        // then bound to mClass.
        return JSONObject.parseObject(JSON.toJSONString(readableMap.toHashMap()), mClass);
    }

    /**
     * 对象转化
     * @param object 源数据
     * @return 目标对象
     */
    public static <T extends Object> Map<String, Object> object2map(T object) {
        // Serializing and reparsing yields a JSONObject, which implements Map, so nested objects
        // come back as nested maps.
        return JSON.parseObject(JSON.toJSONString(object));
    }

    /**
     * 可序列化的实体list，转成RN回调可使用的Array
     * @param list 源数据
     * @return 目标数据
     */
    public static <T extends Object> WritableArray listObject2nativeArray(List<T> list) {
        WritableArray writableArray = Arguments.createArray();
        for(T t : list) {
            // makeNativeMap turns each element's map into a bridge map that React Native can
            // receive.
            writableArray.pushMap(Arguments.makeNativeMap(TransformUtils.object2map(t)));
        }
        return writableArray;
    }

    /**
     * RN端传递的原生数据转换成实体
     * @param rnList RN端传递的对象list
     * @param mClass 对象class
     * @return 返回转换的实体list
     */
    public static <T extends Object> List<T> readableArray2listObject(ReadableArray rnList, Class<T> mClass) {
        // rnList must not be null, since its size is read with no check.
        int size = rnList.size();
        List<T> list = new ArrayList<>();
        for(int i=0; i<size; i++) {
            list.add(TransformUtils.readableMap2Object(rnList.getMap(i), mClass));
        }
        return list;
    }
}
