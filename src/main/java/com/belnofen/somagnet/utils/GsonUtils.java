/*
 * Thin static wrappers over one shared Gson instance that turn objects into JSON and back. They
 * can also read a JSON array into a HashSet or an ArrayList of a single element type.
 */
package com.belnofen.somagnet.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;

public class GsonUtils {
    private static Gson gson = new Gson();
    private GsonUtils() {
    }

    public static String toJson(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    public static <T> T fromJson(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    public static <T> HashSet<T> fromJsonToSet(String gsonString, Class<T> cls) {
        HashSet<T> hashSet = new HashSet<>();
        if (gson != null) {
            JsonParser parser= new JsonParser();
            // The text must parse to a JSON array; getAsJsonArray throws for an object or
            // primitive, and nothing here catches it.
            JsonArray array= parser.parse(gsonString).getAsJsonArray();
            for(final JsonElement elem:array){
                T t = gson.fromJson(elem, cls);
                // Elements that deserialize to equal values collapse into one entry, so the set
                // may be smaller than the array.
                hashSet.add(t);
            }
        }
        return hashSet;
    }

    public static <T> ArrayList<T> fromJsonToList(String gsonString, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (gson != null) {
            JsonParser parser= new JsonParser();
            JsonArray array= parser.parse(gsonString).getAsJsonArray();
            for(final JsonElement elem:array){
                T t = gson.fromJson(elem, cls);
                // Unlike the set version, the order and duplicates from the array are kept.
                list.add(t);
            }
        }
        return list;
    }
}
