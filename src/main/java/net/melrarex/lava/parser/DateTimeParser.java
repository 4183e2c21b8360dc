/*
 * Converts date text between the yyyy-MM-dd based WP patterns and the day-first UI patterns. It
 * also formats the current time, shifts dates by days or months, and checks ranges. The static
 * helpers that parse or format each build a fresh SimpleDateFormat with the default locale and
 * time zone, so they share no state. An instance instead keeps an ordered list of patterns that
 * parseDate tries in turn, with one strict formatter per pattern per thread. After
 * deserialization, readObject rebuilds those formatters from the saved patterns and time zone.
 */
package net.melrarex.lava.parser;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateTimeParser implements Serializable {

    public static final String UI_FORMAT = "dd-MM-yyyy HH:mm";
    public static final String UI_FORMAT_2 = "dd-MM-yyyy";
    public static final String UI_FORMAT_3 = "dd/MM/yyyy";
    public static final String UI_FORMAT_4 = "EEEE";
    /**
     * The trailing space is part of the pattern, so every mLastSyncTime result ends with a space.
     */
    public static final String UI_FORMAT_5 = "EEEE dd-MM-yyyy HH:mm ";

    public static final String WP_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String WP_FORMAT_2 = "yyyy-MM-dd";
    /**
     * WP_FORMAT_3 holds the same pattern as WP_FORMAT_2.
     */
    public static final String WP_FORMAT_3 = "yyyy-MM-dd";
    public static final String UI_TIME = "HH:mm";
    public static final String WP_TIME = "HH:mm:ss";

    /**
     * Packs date and time into 14 digits with no separators, so with four-digit years a later
     * moment always gives a larger number of the same length.
     */
    public static final String REF_FORMAT = "yyyyMMddHHmmss";

    /**
     * SimpleDateFormat is not thread-safe, so each pattern gets a ThreadLocal and every thread
     * builds its own formatter on first use. The entries are in the same order as patterns, and
     * the field is transient because ThreadLocal cannot be serialized.
     */
    private transient List<ThreadLocal<SimpleDateFormat>> threadLocals = new ArrayList<ThreadLocal<SimpleDateFormat>>();
    private ArrayList<String> patterns = new ArrayList<String>();
    private TimeZone timeZone;
    private static final long serialVersionUID = -4966645262780277282L;

    /**
     * The context is not read here, which is why readObject can pass null.
     */
    public DateTimeParser(final Context context, List<String> dateFormats, final TimeZone timeZone) {
        threadLocals.clear();
        patterns.addAll(dateFormats);
        this.timeZone = timeZone;
        for (final String pattern : dateFormats) {
            threadLocals.add(new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    final SimpleDateFormat format = new SimpleDateFormat(pattern);
                    format.setTimeZone(timeZone);
                    // Strict parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them into the next year.
                    format.setLenient(false);
                    return format;
                }
            });
        }

    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A throwaway instance rebuilds the formatter list from the deserialized patterns and
        // timeZone, which are the only state that survives serialization.
        threadLocals = new DateTimeParser(null, patterns, timeZone).threadLocals;
    }

    /**
     * Tries each pattern in list order and returns the first successful parse. Because
     * SimpleDateFormat.parse need not consume the whole string, order matters: with WP_FORMAT_2
     * before WP_FORMAT, a full timestamp would match the date-only pattern and lose its time.
     */
    public Date parseDate(String date) throws ParseException {
        for (ThreadLocal<SimpleDateFormat> localFormatter : threadLocals) {
            final SimpleDateFormat formatter = localFormatter.get();
            try {
                return formatter.parse(date);
            } catch (ParseException e) {
                // Continue
            }
        }
        // When no pattern matches, the result is null rather than an exception, so callers must
        // check for null.
        return null;
    }

    /**
     * DATETIME CONVERSION FUNCTIONS
     */
    @SuppressLint("SimpleDateFormat")
    public static String uiDateFormat(Context context, String currentDate) {
        // Null or empty input returns null. Text that does not fit WP_FORMAT also returns null,
        // after the stack trace is printed.
        if (currentDate == null || currentDate.equalsIgnoreCase(""))
            return null;
        String formattedDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT);
            Date date = sdf.parse(currentDate);
            sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT);
            // Seconds are dropped here; for example, a time of 14:05:33 in the input comes out as
            // 14:05.
            formattedDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;

    }

    @SuppressLint("SimpleDateFormat")
    public static String uiDateNoTimeFormat(Context context, String currentDate) {
        if (currentDate == null || currentDate.equalsIgnoreCase(""))
            return null;
        String formattedDate = null;
        try {
            // Because parsing stops once the pattern is used up, a full WP_FORMAT timestamp is
            // also accepted here and its time part is ignored.
            SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT_2);
            Date date = sdf.parse(currentDate);
            sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT_2);
            formattedDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;

    }

    /**
     * Same conversion as the overload that takes a Context.
     */
    @SuppressLint("SimpleDateFormat")
    public static String uiDateNoTimeFormat(String currentDate) {
        if (currentDate == null || currentDate.equalsIgnoreCase(""))
            return null;
        String formattedDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT_2);
            Date date = sdf.parse(currentDate);
            sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT_2);
            formattedDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;

    }

    @SuppressLint("SimpleDateFormat")
    public static String currentDbDateNoTime(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT_2);
        Date date = new Date();
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentUiDateNoTime(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT_2);
        Date date = new Date();
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentUiDateNoTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT_2);
        Date date = new Date();
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentUiDate(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT);
        Date date = new Date();
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentUiDate(String customformat) {
        // customformat may be any SimpleDateFormat pattern; an invalid pattern makes the
        // constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(customformat);
        Date date = new Date();
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentDbDate(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT);
        Date date = new Date();
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentRefDate(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.REF_FORMAT);
        Date date = new Date();
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentDbDate(String customformat) {
        SimpleDateFormat sdf = new SimpleDateFormat(customformat);
        Date date = new Date();
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String dBDateFormat(Context context, String currentDate) {
        if (currentDate == null || currentDate.equalsIgnoreCase(""))
            return null;
        String formattedDate = null;
        try {
            // UI_FORMAT has no seconds field, so the returned text always ends in :00.
            SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT);
            Date date = sdf.parse(currentDate);
            sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT);
            formattedDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;

    }

    @SuppressLint("SimpleDateFormat")
    public static String dBDateNoTimeFormat(Context context, String currentDate) {
        if (currentDate == null || currentDate.equalsIgnoreCase(""))
            return null;
        String formattedDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT_2);
            Date date = sdf.parse(currentDate);
            sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT_2);
            formattedDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;

    }

    /**
     * Turns yyyy-MM-dd into dd/MM/yyyy; null or empty input, or text that does not parse, returns
     * null.
     */
    public static String mUIDate(Context context, String currentDate) {
        if (currentDate == null || currentDate.equalsIgnoreCase(""))
            return null;
        String formattedDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT_2);
            Date date = sdf.parse(currentDate);
            sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT_3);
            formattedDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Reverse of mUIDate, turning dd/MM/yyyy back into yyyy-MM-dd.
     */
    public static String mDBDate(Context context, String currentDate) {
        if (currentDate == null || currentDate.equalsIgnoreCase(""))
            return null;
        String formattedDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT_3);
            Date date = sdf.parse(currentDate);
            sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT_2);
            formattedDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static String mUIDay(Context context, String currentDate) {
        if (currentDate == null || currentDate.equalsIgnoreCase(""))
            return null;
        String formattedDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT_2);
            Date date = sdf.parse(currentDate);
            // EEEE gives the full weekday name in the default locale, for example Monday under
            // English.
            sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT_4);
            formattedDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static String mLastSyncTime(Context context, String currentDate) {
        if (currentDate == null || currentDate.equalsIgnoreCase(""))
            return null;
        String formattedDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT);
            Date date = sdf.parse(currentDate);
            // Adds the full weekday name in front of the UI_FORMAT date and time.
            sdf = new SimpleDateFormat(DateTimeParser.UI_FORMAT_5);
            formattedDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;

    }

    public static String currentDbTime(Context context) {
        Calendar calendar = Calendar.getInstance();
        String formattedTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.WP_TIME);
        formattedTime = sdf.format(calendar.getTime());
        return formattedTime;
    }

    public static String currentUiTime(Context context) {
        Calendar calendar = Calendar.getInstance();
        String formattedTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.UI_TIME);
        formattedTime = sdf.format(calendar.getTime());
        return formattedTime;
    }

    public static String parseInUiFormat(Date date) {
        return new SimpleDateFormat(DateTimeParser.UI_FORMAT_2).format(date);
    }

    public static String parseInDbFormat(Date date) {
        return new SimpleDateFormat(DateTimeParser.WP_FORMAT_2).format(date);
    }

    public static String backMonthDbDateNoTime(Context context, int backMonth) {
        Date toDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(toDate);
        // Calendar clamps to the end of the shorter month, so day 31 moved back one month into a
        // 30-day month becomes day 30. A negative backMonth moves back in time and a positive one
        // moves forward.
        c.add(Calendar.MONTH, backMonth);
        toDate = c.getTime();
        return parseInDbFormat(toDate);
    }

    public static String backMonthUiDateNoTime(Context context, int backMonth) {
        Date toDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(toDate);
        c.add(Calendar.MONTH, backMonth);
        toDate = c.getTime();
        return parseInUiFormat(toDate);


    }

    public static String currentUiSyncTime(Context context) {
        String formattedDateTime, date, day;

        // Builds the weekday name, a space, then the current date and time in UI_FORMAT.
        date = currentUiDate(context);
        day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
                Locale.getDefault());
        formattedDateTime = day + " " + date;
        return formattedDateTime;
    }

    public static long daysBetween(Context context, String startdate, String enddate) {
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        long diff = 0;
        try {
            Date date1 = myFormat.parse(startdate);
            Date date2 = myFormat.parse(enddate);
            // Start minus end, so the result is positive when startdate is later; for example, a
            // start three days after the end gives 3. If either string does not parse, the result
            // is 0.
            long mSeconds = date1.getTime() - date2.getTime();
            diff = TimeUnit.DAYS.convert(mSeconds, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    public static String getCalcutatedDate(Context context, String date, int days_count) {
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Counts the start day itself. A count of 5 adds 4 days, 1 keeps the same date, 0 goes
        // back one day, and any negative count adds nothing.
        days_count = days_count < 0 ? 0 : days_count - 1;
        try {
            Date fromDate = myFormat.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(fromDate);
            c.add(Calendar.DAY_OF_YEAR, days_count);
            Date newDate = c.getTime();
            String parsedDate = new SimpleDateFormat(DateTimeParser.WP_FORMAT_2).format(newDate);
            return parsedDate;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSubstractDate(Context context, String date, int days_count) {
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A days_count of zero or less, or a date that does not parse, returns null.
            if (days_count > 0) {
                Date fromDate = myFormat.parse(date);
                Calendar c = Calendar.getInstance();
                c.setTime(fromDate);
                c.add(Calendar.DAY_OF_YEAR, -days_count);
                Date newDate = c.getTime();
                String parsedDate = new SimpleDateFormat(DateTimeParser.WP_FORMAT_2).format(newDate);
                return parsedDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isWithinRange(String testDate, String startDate, String endDate) {
        boolean isWithin = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            Date test = sdf.parse(testDate);
            Date start = sdf.parse(startDate);
            Date end = sdf.parse(endDate);


            // The product is non-negative when test lies between the two bounds in either order,
            // or equals one of them. For example, with start after end and test between them, both
            // factors are negative and the product is positive.
            if (test.compareTo(start) * end.compareTo(test) >= 0) {
                isWithin = true;
            }
        } catch (ParseException myException) {
            // Every parse exception will set the flag to false
        }
        return isWithin;
    }


    public static Date getDateObjectFromString(String string) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DateTimeParser.WP_FORMAT_2);
            date = sdf.parse(string);

        } catch (ParseException e) {
            // Null is returned when the string does not fit WP_FORMAT_2.
            return date;
        }
        return date;
    }

    /**
     * this method will have two dates inclusive both '##' is a seperator between start date & end date
     * These dates will represents the start of first day of the current month and end of last of day of the current month.
     */
    public static String getDateRange() {
        int mYear, mMonth, mDay;
        Calendar cal = getCalendarForNow();
        // getActualMinimum gives day 1; only day, month and year are read below, so the time set
        // on the calendar does not affect the text.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        setTimeToBeginningOfDay(cal);
        cal.getTime();
        mYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added. Fields are not zero-padded, so for the
        // sixth month the result looks like 1-6-<year>##30-6-<year>.
        mMonth = cal.get(Calendar.MONTH) + 1;
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        String minDateString = mDay + "-" + mMonth + "-" + mYear;
        cal = getCalendarForNow();
        // getActualMaximum follows the current month's length, giving 28 or 29 for February
        // depending on the year.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        setTimeToEndofDay(cal);
        cal.getTime();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH) + 1;
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        String maxDateString = mDay + "-" + mMonth + "-" + mYear;
        return minDateString + "##" + maxDateString;
    }

    /**
     * @return a nuw Calendar instance with the time set to now.
     */
    private static Calendar getCalendarForNow() {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        return calendar;
    }

    /**
     * Makes the passed Calendar instance point to the beginning of the day
     * (00:00:00).
     */
    private static void setTimeToBeginningOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Makes the passed Calendar instance point to the end of the day (23h 59m
     * 59s).
     */
    private static void setTimeToEndofDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    /**
     * Returns true when the first yyyy-MM-dd date is on or before the second, and false only when
     * it is strictly later.
     */
    public static boolean compareDates(String string1, String string2) {
        String dateStart = string1;
        String dateStop = string2;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date d1 = null;
        Date d2 = null;

        try {
            d1 = format.parse(dateStart);
            d2 = format.parse(dateStop);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Return 0 if date1 and date2 are equal.
        // Return a value greater than 0 if date1 is after the date2.
        // Return a value less than 0 if date1 is before the date2.

        if (d1.compareTo(d2) > 0) {
            return false;
        } else if (d1.compareTo(d2) < 0) {
            return true;
        } else {
            return true;
        }
    }
}
