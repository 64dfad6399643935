/*
 * Chooses a greeting text and matching picture from the current hour of the device's local clock
 * and returns them together as a GreetingInfo. The night picture is the default, and it is kept by
 * the branches that only set text.
 */
package com.belnofen.somagnet.helper;

import com.belnofen.somagnet.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import bean.GreetingInfo;
import app.config.StringDecoder;

public class GreetingHelper {

    public static GreetingInfo getGreeting() {
        GregorianCalendar calendar = new GregorianCalendar();
        // HOUR_OF_DAY runs 0 to 23 in the default time zone.
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);

        String greetTxt = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Hours 19 to 4 keep this picture because their branches change only the text.
        int greetingImg = R.drawable.ic_night;
        // Hour 5 has its own text but shares the morning picture.
        if (mHour == 5) {
            greetTxt = StringDecoder.decode(new byte[]{}, new byte[]{});
            greetingImg = R.drawable.ic_morning;
        } else if (mHour >= 6 && mHour <= 8) {
            greetTxt = StringDecoder.decode(new byte[]{}, new byte[]{});
            greetingImg = R.drawable.ic_morning;
        } else if (mHour >= 9 && mHour <= 11) {
            greetTxt = StringDecoder.decode(new byte[]{}, new byte[]{});
            greetingImg = R.drawable.ic_morning;
        } else if (mHour >= 12 && mHour <= 13) {
            greetTxt = StringDecoder.decode(new byte[]{}, new byte[]{});
            greetingImg = R.drawable.ic_noon;
        } else if (mHour >= 14 && mHour <= 16) {
            greetTxt = StringDecoder.decode(new byte[]{}, new byte[]{});
            // One text covers 14 to 16, but the picture splits: 14 gives ic_noon, while 15 and 16
            // give ic_afternoon.
            if (mHour < 15) {
                greetingImg = R.drawable.ic_noon;
            } else {
                greetingImg = R.drawable.ic_afternoon;
            }
        } else if (mHour >= 17 && mHour <= 18) {
            greetTxt = StringDecoder.decode(new byte[]{}, new byte[]{});
            greetingImg = R.drawable.ic_afternoon;
        } else if (mHour >= 19 && mHour <= 22) {
            greetTxt = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if ((mHour >= 23 && mHour <= 24) || (mHour >= 0 && mHour <= 4)) {
            greetTxt = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            greetingImg = R.drawable.ic_noon;
        }

        GreetingInfo greetingInfo = new GreetingInfo(greetTxt, greetingImg);
        return greetingInfo;
    }
}
