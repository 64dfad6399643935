// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.MagicIndicator, obfuscated b_2): only a field type here.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.widget.FrameLayout;

public class b_2 extends FrameLayout {
    public b_2(Context context) {
        super(context);
    }
}
