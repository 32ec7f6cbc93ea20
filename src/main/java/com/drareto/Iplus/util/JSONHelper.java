/*
 * Builds a model object by reflection and copies JSON values into its public String fields whose
 * names match keys exactly, leaving other field types untouched. Reflection failures are rethrown
 * as JSONException.
 */
package com.drareto.Iplus.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * 按字段名把 JSON 对象填进模型
 */
public class JSONHelper {

    /**
     * 新建 clazz 的实例，公有 String 字段取 JSON 中同名键的值（大小写一致）；没有的键保持 null
     */
    public static <T> T parseObject(JSONObject jsonObject, Class<T> clazz) throws JSONException {
        try {
            // This requires an accessible no-argument constructor.
            T obj = clazz.newInstance();
            for (Field field : clazz.getFields()) {
                if (field.getType() == String.class && jsonObject.has(field.getName())) {
                    field.set(obj, jsonObject.optString(field.getName()));
                }
            }
            return obj;
        } catch (InstantiationException e) {
            throw new JSONException(e.toString());
        } catch (IllegalAccessException e) {
            throw new JSONException(e.toString());
        }
    }
}
