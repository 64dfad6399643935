/*
 * Derives a lowercase key from link text by trying two decoded regex patterns in turn. A match of
 * the first pattern is used as found, and a match of the second is Base32-decoded and then
 * hex-encoded. If neither pattern matches, the decimal hashCode of the input is used.
 * normalizeLink, toLinkUrl and isPlainText build on these same patterns.
 */
package com.belnofen.somagnet.utils;

import app.config.StringDecoder;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkUtils {
    @Deprecated
    public static String extractHash(String uriString) {
        Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(uriString);
        String hash = matcher.find() ? matcher.group(0) : "";
        if (hash.equals("")) {
            matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(uriString);
            hash = matcher.find() ? matcher.group(0) : "";
        }
        if (hash.equals("")) {
            hash = Integer.toString(uriString.hashCode());
        }
        return hash.toLowerCase();
    }

    public static String normalizeLink(String content) {
        // The key is converted to hex only when isPlainText reports that it matches the second
        // pattern but not the first.
        String infoHash = extractKey(content);
        if (TextUtils.isEmpty(infoHash)) {
            return "";
        }
        // re-encode a Base32 key as hex
        if (isPlainText(infoHash)) {
            return ConvertUtils.bytes2HexString(Base32.decode(infoHash), false);
        }
        return infoHash;
    }

    public static String toLinkUrl(String originLink) {
        // The extracted key follows a decoded prefix; when neither pattern matches, the prefix is
        // followed by the hashCode fallback.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + extractKey(originLink);
    }

    public static String extractKey(String content) {
        Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(content);
        String key = matcher.find() ? matcher.group(0) : "";
        if (key.equals("")) {
            matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(content);
            if (matcher.find()) {
                String base32 = matcher.group(0);
                // bytes2HexString with false yields lowercase hex, so the result agrees with the
                // first-pattern branch after toLowerCase.
                key = ConvertUtils.bytes2HexString(Base32.decode(base32), false);
            }
        }
        if (key.equals("")) {
            // The fallback can be negative, for example "-123", because String.hashCode is a
            // signed int; lowercasing leaves it unchanged.
            key = Integer.toString(content.hashCode());
        }
        return key.toLowerCase();
    }

    /**
     * Returns true only when the first pattern finds nothing and the second pattern finds a match.
     */
    public static boolean isPlainText(String content) {
        Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(content);
        String key = matcher.find() ? matcher.group(0) : "";
        if (!key.equals("")) {
            return false;
        }
        matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(content);
        key = matcher.find() ? matcher.group(0) : key;
        if (key.equals("")) {
            return false;
        }
        return true;
    }
}
