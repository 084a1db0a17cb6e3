/*
 * Parses a stored weekly rule from JSON, checks the type and listed days, and confirms that
 * writing it back with createJsonObject and parsing that text again keeps the same days.
 */
package com.solnetro.conference.recurring;

import static org.junit.Assert.assertEquals;

import com.solnetro.baseApplication.time.WeekDay;

import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;

public class RecurringSettingTest {

    @Test
    public void parsesStoredWeeklyRule() throws Exception {
        RecurringSetting setting = new RecurringSetting();
        setting.parseFromJSON(new JSONObject(
                "{\"rEnabled\":true,\"RecurrenceType\":\"Weekly\",\"Interval\":2,\"Occurrences\":4,"
                        + "\"OccursON\":[\"Monday\",\"Friday\"]}"));
        assertEquals(RecurringType.Weekly, setting.getType());
        assertEquals(Arrays.asList(WeekDay.Monday, WeekDay.Friday), setting.getWeeklyOccursOn());
        // Days keep their listed order, and a WeekDay's number matches the Calendar day constant.
        assertEquals(Calendar.FRIDAY, setting.getWeeklyOccursOn().get(1).getNumber());

        RecurringSetting copy = new RecurringSetting();
        copy.parseFromJSON(new JSONObject(setting.createJsonObject().toString()));
        assertEquals(setting.getWeeklyOccursOn(), copy.getWeeklyOccursOn());
    }
}
