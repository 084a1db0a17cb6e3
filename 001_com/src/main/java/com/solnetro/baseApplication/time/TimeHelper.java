package com.solnetro.baseApplication.time;

import com.solnetro.conference.Conference;

import java.util.TimeZone;

public class TimeHelper {

    /**
     * The zone's ID, e.g. "Asia/Dhaka": unique as a TimeZoneRepository key, shown beside the GMT
     * offset in the zone list, and read back with TimeZone.getTimeZone by the schedule screen.
     */
    public static String getZoneName(TimeZone timeZone) {
        return timeZone.getID();
    }

    /**
     * Start time plus the duration, which is in minutes.
     */
    public static long getEndTime(Conference conference) {
        // The long literal keeps the product in long arithmetic. For example, 90 minutes adds
        // 5400000 ms.
        return conference.startTime + conference.duration * 60000L;
    }
}
