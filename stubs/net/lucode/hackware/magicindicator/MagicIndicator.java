// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.MagicIndicator): only a field type here.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Only the one-argument constructor is here; MagicIndicator also has a constructor taking an
 * AttributeSet for XML layouts, and a setNavigator method.
 */
public class MagicIndicator extends FrameLayout {
    public MagicIndicator(Context context) {
        super(context);
    }
}
