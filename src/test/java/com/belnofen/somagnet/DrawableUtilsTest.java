/*
 * One Robolectric check that DrawableUtils.createColorSelector returns a StateListDrawable whose
 * current ColorDrawable follows the pressed state.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import com.belnofen.somagnet.utils.DrawableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules: the colour selector of DrawableUtils. */
@RunWith(RobolectricTestRunner.class)
public class DrawableUtilsTest {

    @Test
    public void colorSelectorShowsNormalThenPressedColour() {
        // Only the two colour arguments are checked; with no state set, the default entry shows
        // RED.
        StateListDrawable selector = DrawableUtils.createColorSelector(0, Color.RED, Color.BLUE, false);
        assertEquals(Color.RED, ((ColorDrawable) selector.getCurrent()).getColor());
        selector.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(Color.BLUE, ((ColorDrawable) selector.getCurrent()).getColor());
    }
}
