/*
 * Pairs a TimeZone looked up by ID with a display name, and orders zones by raw UTC offset, then
 * by ID.
 */
package com.solnetro.baseApplication.time;

import java.util.TimeZone;

public class ZoneInfo implements Comparable<ZoneInfo>
{
    private final String displayName;
    private final TimeZone timeZone;

    public ZoneInfo(String zoneId)
    {
        this.timeZone = TimeZone.getTimeZone(zoneId);
        // TimeZone.getTimeZone falls back to GMT for unknown IDs, so a mismatched ID gets an empty
        // display name.
        if(this.timeZone.getID().equals(zoneId) == false) this.displayName = "";
        else this.displayName = TimeHelper.getZoneName(timeZone);
    }

    public String getDisplayName() { return displayName; }
    public TimeZone getTimeZone()
    {
        return timeZone;
    }

    @Override
    public int compareTo(ZoneInfo o)
    {
        if (timeZone.getRawOffset() == o.timeZone.getRawOffset())
        {
            return timeZone.getID().compareTo(o.timeZone.getID());
        }
        return timeZone.getRawOffset() - o.timeZone.getRawOffset();
    }
}
