/*
 * Formats dates with SimpleDateFormat patterns and shifts dates by whole days.
 */
package com.fentevex.makeupaieditor.function;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getStringDate(String pattern) {
        return getStringDate(pattern, new Date());
    }

    public static String getStringDate(String pattern, Date date) {
        // Locale.US keeps digits and month names the same in every device language. A new
        // formatter per call avoids sharing one, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static Date plusDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
