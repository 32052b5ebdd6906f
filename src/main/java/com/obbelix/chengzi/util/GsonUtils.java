/*
 * Converts between JSON and Java objects through one shared Gson that writes null fields as JSON
 * null. Generic targets such as List<T>, HttpResult<T> or HttpResult<List<T>> are built at runtime
 * with ParameterizedTypeImpl and passed to fromJson. Parsing errors are swallowed and come back as
 * null. isJson accepts only objects and arrays.
 */
package com.obbelix.chengzi.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obbelix.chengzi.base.net.HttpResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

    /**
     * serializeNulls makes toJson emit every field, e.g. {"name":null} instead of omitting name.
     */
    private static Gson gson = new GsonBuilder().serializeNulls().create();

    private static GsonUtils instance = null;

    public static GsonUtils getInstance() {

        if (instance == null) {
            synchronized (GsonUtils.class) {
                if (instance == null) {
                    instance = new GsonUtils();
                }
            }
        }
        return instance;
    }

    /**
     * JSON转JavaBean
     */
    public <T> T fromJson(String jsonStr, Type classOfT) {
        // Returns null when Gson throws, so a null result can mean bad JSON as well as a JSON
        // null. The assignment is an unchecked cast to the caller's T.
        T obj = null;
        try {
            obj = gson.fromJson(jsonStr, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * JSON转JavaBeanList
     */
    public <T> List<T> fromJsonToList(String jsonStr, Class<T> classOfT) {

        // Erasure hides T at runtime, so the List<T> type is assembled by hand for Gson to read
        // element types.
        Type type = new ParameterizedTypeImpl(List.class, classOfT);
        return fromJson(jsonStr, type);
    }

    /**
     * JSON转JavaBeanObject
     */
    public <T> HttpResult<T> fromJsonToCommon(String jsonStr, Class<?> outer, Type inner) {

        Type type = new ParameterizedTypeImpl(outer, inner);
        return fromJson(jsonStr, type);
    }

    /**
     * JSON转JavaBeanObject
     */
    public <T> HttpResult<T> fromJsonToCommon(String jsonStr, Type inner) {
        Type type = new ParameterizedTypeImpl(HttpResult.class, inner);
        return fromJson(jsonStr, type);
    }

    /**
     * JSON转JavaBeanObject
     */
    public <T> HttpResult<List<T>> fromJsonToCommonList(String jsonStr, Class<?> outer, Type inner) {

        // Nests the types inside out, e.g. outer HttpResult and inner User give
        // HttpResult<List<User>>.
        Type type = new ParameterizedTypeImpl(List.class, inner);
        type = new ParameterizedTypeImpl(outer, type);
        return fromJson(jsonStr, type);
    }

    /**
     * JSON转JavaBeanObject
     */
    public <T> HttpResult<List<T>> fromJsonToCommonList(String jsonStr, Type inner) {

        Type type = new ParameterizedTypeImpl(List.class, inner);
        type = new ParameterizedTypeImpl(HttpResult.class, type);
        return fromJson(jsonStr, type);
    }

    /**
     * JavaBean转JSON
     */
    public <T> String toJson(T obj) {
        // A null object gives an empty string, not the text "null".
        if (obj == null)
            return "";
        return gson.toJson(obj);
    }

    /**
     * 是否为JSON
     */
    public boolean isJson(String jsonStr) {

        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }

        JsonElement jsonElement;

        try {
            jsonElement = new JsonParser().parse(jsonStr);
            if (jsonElement == null) {
                return false;
            }

            // Primitives and strings such as "123" or "\"a\"" parse but return false; only an
            // object or array counts.
            if (jsonElement.isJsonObject() || jsonElement.isJsonArray()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }


    /**
     * Minimal ParameterizedType that Gson reads through getRawType and getActualTypeArguments. The
     * owner is null because every type built here is treated as top-level.
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {
        private Class<?> raw;
        private Type[] typeArguments;

        public ParameterizedTypeImpl(Class<?> raw, Type... typeArguments) {
            this.raw = raw;
            this.typeArguments = typeArguments;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return typeArguments;
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }

}
