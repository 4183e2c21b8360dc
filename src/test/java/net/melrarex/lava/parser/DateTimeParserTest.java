package net.melrarex.lava.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dates that screens show and the server takes: day first on screen, year first on the wire. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeParserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void convertsBetweenServerAndScreenDates() {
        assertEquals("05-03-2024", DateTimeParser.uiDateNoTimeFormat(context, "2024-03-05"));
        assertEquals("2024-03-05", DateTimeParser.dBDateNoTimeFormat(context, "05-03-2024"));
        assertEquals("05-03-2024 14:30", DateTimeParser.uiDateFormat(context, "2024-03-05 14:30:00"));
        assertNull(DateTimeParser.uiDateNoTimeFormat(context, ""));
        assertNull(DateTimeParser.uiDateNoTimeFormat(context, "not a date"));
    }

    @Test
    public void countsLeaveDaysInclusively() {
        assertEquals(4, DateTimeParser.daysBetween(context, "2024-03-05", "2024-03-01"));
        assertEquals("2024-03-07", DateTimeParser.getCalcutatedDate(context, "2024-03-05", 3));
        assertEquals("2024-03-05", DateTimeParser.getCalcutatedDate(context, "2024-03-05", 1));
    }
}
