/*
 * Moves the JVM default time zone so that the current time falls at a chosen hour, then checks the
 * picture GreetingHelper picks for that hour. The first test goes through MainActivity's Home tab;
 * the second calls GreetingHelper directly for all 24 hours. restore puts back the zone saved when
 * the instance was built.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnofen.somagnet.helper.GreetingHelper;
import com.belnofen.somagnet.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The home page greets by the hour of the day. */
@RunWith(RobolectricTestRunner.class)
public class GreetingTest {

    /**
     * Captured when JUnit builds the instance, before any test moves the zone.
     */
    private final TimeZone saved = TimeZone.getDefault();

    /** A time zone in which it is now half past {@code hour}. */
    private static void atHour(int hour) {
        // One day in milliseconds: 86,400,000.
        long day = 24 * 3600_000L;
        // The target time of day minus the current UTC time of day, with a day added before % so
        // the result lands in [0, day); for example, at 10:00 UTC a target of 13:30 gives 3.5 h.
        long offset = ((hour * 60 + 30) * 60_000L - System.currentTimeMillis() % day + day) % day;
        // Moves the offset into [-12 h, +12 h); for example, at 20:00 UTC a target of 13:30 gives
        // 17.5 h, which becomes -6.5 h.
        if (offset >= day / 2) {
            offset -= day;
        }
        // A SimpleTimeZone built only from an offset has no daylight saving, so the offset holds
        // on every date.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void homeTabShowsTheGreetingOfTheHour() {
        // 13:30 falls in the noon band, hours 12 to 14.
        atHour(13);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ImageView image = home.findViewById(R.id.greetingsImage);
        // getCreatedFromResId gives the resource the drawable was loaded from.
        assertEquals(R.drawable.ic_noon, shadowOf(image.getDrawable()).getCreatedFromResId());
        // the greeting words are hidden text
        assertEquals("", ((TextView) home.findViewById(R.id.greetingsText)).getText().toString());
    }

    @Test
    public void eachHourHasItsPicture() {
        // The expected table: hours 5-11 morning, 12-14 noon, 15-18 afternoon, and every other
        // hour (19-4) night.
        int[] expected = new int[24];
        for (int hour = 0; hour < 24; hour++) {
            expected[hour] = hour >= 5 && hour <= 11 ? R.drawable.ic_morning
                    : hour >= 12 && hour <= 14 ? R.drawable.ic_noon
                    : hour >= 15 && hour <= 18 ? R.drawable.ic_afternoon
                    : R.drawable.ic_night;
        }
        for (int hour = 0; hour < 24; hour++) {
            atHour(hour);
            // The message names the hour, so a failure shows which band is wrong.
            assertEquals("hour " + hour, expected[hour], GreetingHelper.getGreeting().getImageRes());
        }
    }
}
