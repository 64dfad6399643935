/*
 * Provides static helpers that turn raw strings and SearchItem data into display text. They cover
 * regex-based cleanup, a row of date and size, and keyword highlighting rendered through Android's
 * HTML parser.
 */
package app.text;

import android.text.Html;
import android.text.TextUtils;

import app.config.StringDecoder;
import app.model.SearchItem;

public class TextHelper {

    /**
     * Runs two regex replacements in order: the first turns matches into a space, and the second
     * deletes its matches. A null input throws NullPointerException.
     */
    public static String normalizeText(String input) {
        return input
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), " ")
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }
    /**
     * 格式化单条搜索结果文本：date + size
     */
    public static String formatRow(SearchItem item) {
        if (item == null) return "";
        // Each non-empty part is followed by a tab, so date d and size s give "d\ts\t". An item
        // with neither part gives an empty string.
        String row = "";
        if (!TextUtils.isEmpty(item.getDate())) {
            row += item.getDate();
            row += "\t";
        }
        if (!TextUtils.isEmpty(item.getSize())) {
            row += item.getSize();
            row += "\t";
        }
        return row;
    }

    /**
     * 根据关键字，高亮匹配部分
     */
    public static CharSequence highlightKeyword(String full, String keyword) {
        if (TextUtils.isEmpty(keyword)) return full;

        // The match test is case-sensitive and runs on the raw text, while the replacement runs on
        // the HTML-encoded text and wraps every occurrence, not only the first.
        if (full.contains(keyword)) {
            String wrappedPart = StringDecoder.decode(new byte[]{}, new byte[]{}) + TextUtils.htmlEncode(keyword) + StringDecoder.decode(new byte[]{}, new byte[]{});
            full = TextUtils.htmlEncode(full).replace(TextUtils.htmlEncode(keyword), wrappedPart);
            // Html.fromHtml returns a styled Spanned, which is why the method returns
            // CharSequence. When the keyword is not found, the plain input string is returned.
            return Html.fromHtml(full);
        }
        return full;
    }

    public static String cutAtDelimiter(String raw) {
        // Removes matches of two patterns, then keeps only the text before the first delimiter.
        // contains checks the delimiter literally, while split treats it as a regex.
        String cleaned = raw.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "")
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return cleaned.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                ? cleaned.split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0]
                : cleaned;
    }
}
