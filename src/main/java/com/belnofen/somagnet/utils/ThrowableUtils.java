/*
 * Renders a throwable and each throwable in its getCause chain into one string, outermost first,
 * each printed with its full stack trace.
 */
package com.belnofen.somagnet.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtils {
    public static String getStackTraceText(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        for (Throwable t = tr; t != null; t = t.getCause()) {
            t.printStackTrace(pw);
        }
        String ret = sw.toString();
        pw.close();
        return ret;
    }
}
