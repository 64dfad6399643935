package androidx.core.view.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * A {@link ClickableSpan} which, when clicked, performs an action on an accessibility node
 * and passes its span id as an argument.
 */
public final class a_2 extends ClickableSpan {
    /** Argument key under which the span id is passed. */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static final String d = "ACCESSIBILITY_CLICKABLE_SPAN_ID";

    /** Action performed on the node when clicked. */
    private final int c;
    /** Id of this span. */
    private final int a;
    /** Node the action is performed on. */
    private final AccessibilityNodeInfoCompat b;

    /**
     * Creates a new instance of this class.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public a_2(int id, AccessibilityNodeInfoCompat delegate,
               int actionId) {
        a = id;
        this.b = delegate;
        c = actionId;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Bundle arguments = new Bundle();
        arguments.putInt(d, a);
        b.performAction(c, arguments);
    }
}
