/*
 * Parses a JSON response shaped as a top-level array of groups, each holding an array of item
 * objects, and flattens it into display text. Every method builds its result in one StringBuffer,
 * and all keys, labels and marker texts come from StringDecoder. Most methods stop early with a
 * fixed text once an item's text contains a marker. On any parse or lookup failure they print the
 * stack trace and return whatever was built so far, and some of them also append a fixed error
 * text.
 */
package com.belnofen.somagnet.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.config.StringDecoder;

/**
 * 功能描述
 * Json解析类
 */
public class SchemaJsonParser {

    /**
     * 解析各分组下的条目，逐条拼接文本与数值
     *
     * @param jsonStr jsonStr
     * @return String
     */
    public static String parseItemsText(String jsonStr) {
        StringBuffer sBuffer = new StringBuffer();
        try {
            JSONTokener jsonTokener = new JSONTokener(jsonStr);
            // Malformed text, a missing key or a value of the wrong type throws JSONException from
            // getJSONArray, getString or getInt, which the catch below turns into the fallback
            // text.
            JSONObject jsonObject = new JSONObject(jsonTokener);
            JSONArray groups = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                JSONArray items = group.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    //命中标记时直接返回
                    if (item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})).contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // The marker text is appended to the lines built so far, not put in place
                        // of them, so earlier items still appear in the result.
                        sBuffer = sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return sBuffer.toString();
                    }

                    // Each item yields one line: a label plus its string field, a label plus its
                    // integer field, then a newline; e.g. two items give two lines.
                    sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    sBuffer.append("\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This is appended after any partial output, so a failure midway returns the lines
            // already built followed by this text.
            sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sBuffer.toString();
    }

    /**
     * 按类型解析各分组下的条目
     *
     * @param jsonStr jsonStr
     * @param isTwo isTwo
     * @return String
     */
    public static String parseByType(String jsonStr,String isTwo) {
        StringBuffer sBuffer = new StringBuffer();
        try {
            JSONTokener jsonTokener = new JSONTokener(jsonStr);
            JSONObject jsonObject = new JSONObject(jsonTokener);
            JSONArray groups = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // isTwo is compared against two decoded constants; if it matches neither, no branch
            // runs and an empty string is returned, unless reading the groups array already
            // failed.
            if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(isTwo)){
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject group = groups.getJSONObject(i);
                    JSONArray items = group.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject item = items.getJSONObject(j);
                        //命中标记时直接返回
                        if (item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})).contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sBuffer = sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return sBuffer.toString();
                        }
                        sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        sBuffer.append("\n");
                    }
                }
            }else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(isTwo)){
                // This branch builds one line for the whole response: an opening text, a piece per
                // group, then a top-level integer.
                sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject groupsObj = groups.getJSONObject(i);
                    JSONArray group = groupsObj.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Groups whose string field equals the constant list all of their items; any
                    // other group contributes only its first item's text.
                    if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(groupsObj.getString(StringDecoder.decode(new byte[]{}, new byte[]{})))){
                        sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        for (int j = 0; j < group.length(); j++) {
                            JSONObject item = group.getJSONObject(j);
                            if (item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})).contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                sBuffer = sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return sBuffer.toString();
                            }
                            // setCharAt overwrites a single character, so the closing bracket
                            // takes the place of only the last character of the final separator
                            // piece.
                            sBuffer.append(item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        //用右括号替换最后一个分隔符（没有条目时补上右括号）
                        if (group.length() > 0) {
                            sBuffer.setCharAt(sBuffer.length()-1,'】');
                        } else {
                            sBuffer.append('】');
                        }
                    }else {
                        // getJSONObject(0) throws on an empty array, which ends the whole method
                        // through the catch.
                        JSONObject item = group.getJSONObject(0);
                        if (item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})).contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sBuffer = sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return sBuffer.toString();
                        }
                        sBuffer.append(item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));

                    }
                }
                // The integer is read from the top-level object with getInt, so a missing or
                // non-numeric value also goes to the catch.
                sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                sBuffer.append("\n");
            }


        } catch (Exception e) {
            e.printStackTrace();
            sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sBuffer.toString();
    }

    /**
     * 拼接每个分组第一个条目的文本
     *
     * @param jsonStr jsonStr
     * @return String
     */
    public static String parseFirstItems(String jsonStr) {
        StringBuffer sBuffer = new StringBuffer();
        try {
            JSONTokener jsonTokener = new JSONTokener(jsonStr);
            JSONObject jsonObject = new JSONObject(jsonTokener);
            // There is no marker check and there are no separators: the first item's text of each
            // group is concatenated directly.
            JSONArray groups = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));

            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                JSONArray items = group.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An empty items array throws here; the catch only prints the trace, so the text
                // from earlier groups is returned with nothing appended.
                sBuffer.append(items.getJSONObject(0).getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return sBuffer.toString();
    }

    /**
     * 解析各分组下的条目，并在末尾附加总数
     *
     * @param jsonStr jsonStr
     * @return String
     */
    public static String parseItemsWithTotal(String jsonStr) {
        StringBuffer sBuffer = new StringBuffer();
        try {
            JSONTokener jsonTokener = new JSONTokener(jsonStr);
            JSONObject jsonObject = new JSONObject(jsonTokener);
            JSONArray groups = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                JSONArray items = group.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    //命中标记时直接返回
                    if (item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})).contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        sBuffer = sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return sBuffer.toString();
                    }
                    // Unlike parseItemsText, only the string field is written for each item, one
                    // per line.
                    sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    sBuffer.append("\n");
                }
            }
            // optInt gives 0 when the key is missing or not a number, so the total never triggers
            // the catch.
            sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            e.printStackTrace();
            sBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sBuffer.toString();
    }

    /**
     * parseOptionalField:状态不符时返回提示文本，否则返回数据对象中指定字段的值
     *
     * @param jsonStr jsonStr
     * @param filed filed
     * @return String
     */
    public static String parseOptionalField(String jsonStr,String filed) {
        StringBuffer sBuffer = new StringBuffer();
        try {
            JSONTokener jsonTokener = new JSONTokener(jsonStr);
            JSONObject jsonObject = new JSONObject(jsonTokener);
            // optString does not throw for a missing key; it yields an empty string, which is then
            // compared like any other value.
            if(!jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                return jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else {
                // optJSONObject returns null when the nested object is missing, and the resulting
                // NullPointerException is caught, so the method returns an empty string; a missing
                // field inside the object also gives an empty string through optString.
                sBuffer.append(jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).optString(filed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sBuffer.toString();
    }
}
