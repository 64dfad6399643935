/*
 * Timber debug tree that builds each log tag from the calling frame's file name and line number,
 * wrapped in decoded text. On older platforms the tag is shortened.
 */
package app.util;

import android.os.Build;

import app.config.StringDecoder;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Tag 生成器
 * 在 API 26 以下限制 Tag 长度不超过 23 个字符
 */

public final class LengthLimitedTree extends Timber.DebugTree {
    private static final int MAX_TAG_LENGTH = 23;

    @Override
    public String createStackElementTag(@NotNull StackTraceElement element) {
        String tag = StringDecoder.decode(new byte[]{(byte) 0xA9}, new byte[]{(byte) 0x81, 0x09}) + element.getFileName()
                + StringDecoder.decode(new byte[]{0x6F}, new byte[]{}) + element.getLineNumber()
                + StringDecoder.decode(new byte[]{(byte) 0x88}, new byte[]{(byte) 0xA1, 0x15});
        // For example, a 30-character tag on API 25 is cut to its first 23 characters, while from
        // API 26 on the same tag is kept whole.
        if (tag.length() > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            tag = tag.substring(0, MAX_TAG_LENGTH);
        }
        return tag;
    }
}
