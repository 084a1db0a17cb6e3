package com.solnetro.conference.recurring;

import com.solnetro.baseApplication.time.TimeHelper;
import com.solnetro.baseApplication.time.WeekDay;
import com.solnetro.baseApplication.time.ZoneInfo;
import com.solnetro.conference.Conference;
import com.solnetro.conference.activities.scheduleMeeting.activityScheduleMeetingPopups.RecurringInterval;
import com.solnetro.conference.repository.TimeZoneRepository;

import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecurringUtil {
    private static final Logger logger = LoggerFactory.getLogger(RecurringUtil.class);
    /**
     * One Calendar is shared by all methods and reconfigured on every call, which is why the
     * public entry points are synchronized.
     */
    private final static Calendar calendar = Calendar.getInstance();

    /**
     * Sets the next startDate of a recurring conference. The startTime store Unix millis in UTC time.
     * Next starting time of the conference is determined directly by the startTime, so we need to
     * convert it to date based on zoneName of the Scheduler and add the interval or recurring of week or recurring of month
     *
     * @param conference the conference that we should set the next startDate
     * @param currentTime current time in Unix millis
     */
    public synchronized static void setNextRecurringTime(Conference conference,
                                                         long currentTime) {
        // if ending time of today's meeting is after current time, it means it has not been updated
        if (TimeHelper.getEndTime(conference) >= currentTime) {
            return;
        }

        RecurringSetting recurring = conference.getSetting().getRecurring();
        long endByDate = recurring.getEndByDate();

        // A positive end date takes precedence; otherwise each advance consumes one remaining
        // occurrence, and at zero the start time stays as it is.
        if (endByDate > 0) {
            if (endByDate < currentTime) {
                return;
            }
        } else if (recurring.getEndByOccurrence() > 0) {
            // The counter is decremented before the next time is computed, even if the conference
            // is not then advanced.
            recurring.setEndByOccurrence(recurring.getEndByOccurrence() - 1);
        } else
            return;

        logger.info("Updating next start time for meeting: {}", conference.name);
        long nextRecurringTime = getNextTime(recurring, conference);

        // A next occurrence past the end date is dropped, leaving startTime on the last meeting.
        if (endByDate > 0 && endByDate < nextRecurringTime)
            return;

        conference.startTime = nextRecurringTime;
    }

    private static long getNextTime(RecurringSetting recurring,
                                    Conference conference) {
        switch (recurring.getType()) {
            case Daily:
                // Daily steps in fixed 24-hour units in UTC, e.g. interval 2 adds 172800000 ms;
                // unlike the other types, no time zone is used.
                return conference.startTime + recurring.getInterval() * 86400000L;
            case Weekly:
                return getNextWeeklyTime(conference, recurring);
            case Monthly:
                return getNextMonthlyTime(conference, recurring);
            default:
                return 0;
        }
    }

    /**
     * Calculates next starting time for a weekly recurring conference. If the current day
     * is before any weekday in recurring settings, it sets the startTime to the first such day. Otherwise
     * adds the interval to the startTime and sets it to the first day in settings.
     * The given startTime is in UTC and timezone of the user who has created the conference is given by zoneName
     *
     * @param conference target conference
     * @return startTime of the next meeting
     */
    private static long getNextWeeklyTime(Conference conference, RecurringSetting recurring) {
        ZoneInfo zoneInfo = TimeZoneRepository.getInstance().getZone(conference.getZoneName());
        calendar.setTimeInMillis(conference.startTime);
        // Time zone is set after the instant, so DAY_OF_WEEK is read in the scheduler's zone
        // rather than the device's.
        calendar.setTimeZone(zoneInfo.getTimeZone());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        WeekDay nearestWeekDay = null;

        List<WeekDay> list = recurring.getWeeklyOccursOn();
        for (WeekDay weekDay : list) {
            if (weekDay.getNumber() > dayOfWeek) {
                nearestWeekDay = weekDay;
                break;
            }
        }

        if (nearestWeekDay == null) {
            calendar.add(Calendar.WEEK_OF_YEAR, recurring.getInterval());
            nearestWeekDay = recurring.getWeeklyOccursOn().get(0);
        }

        calendar.set(Calendar.DAY_OF_WEEK, nearestWeekDay.getNumber());
        return calendar.getTimeInMillis();
    }

    /**
     * Calculates next start time for a monthly recurring conference.
     */
    private static long getNextMonthlyTime(Conference conference, RecurringSetting recurring) {
        ZoneInfo zoneInfo = TimeZoneRepository.getInstance().getZone(conference.getZoneName());
        calendar.setTimeInMillis(conference.startTime);
        calendar.setTimeZone(zoneInfo.getTimeZone());

        MonthlyOccursOn monthlyOccursOn = recurring.getMonthlyOccursOn();
        if (monthlyOccursOn.getDayNumber() > 0) {
            tryNextMonths(recurring, monthlyOccursOn);

        }
        else {

            calendar.add(Calendar.MONTH, recurring.getInterval());
            int weekDay = monthlyOccursOn.getWeekDay().getNumber();
            if (monthlyOccursOn.getWeekNumber() == WeekNumber.Last) {
                // Last: start from the month's final day and step back to the wanted weekday.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                while (calendar.get(Calendar.DAY_OF_WEEK) != weekDay) {
                    calendar.add(Calendar.DAY_OF_WEEK, -1);
                }
            } else { //first, second, third or fourth week
                // Find the first matching weekday of the month, then add getIndex weeks, e.g.
                // Third adds 2 weeks.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                while (calendar.get(Calendar.DAY_OF_WEEK) != weekDay) {
                    calendar.add(Calendar.DAY_OF_WEEK, 1);
                }
                calendar.add(Calendar.WEEK_OF_MONTH, monthlyOccursOn.getWeekNumber().getIndex());
            }
        }

        return calendar.getTimeInMillis();
    }

    /*
    for a given conference schedule and recurring setting, finds the nearest start time on
    UTC timezone
     */
    public synchronized static long getUpdatedStartTime(Conference conference) {

        RecurringSetting recurring = conference.getSetting().getRecurring();

        // Daily rules need no alignment, so any start day is valid.
        if (recurring == null || !recurring.isEnabled() || recurring.getType() == RecurringType.Daily)
            return conference.startTime;

        ZoneInfo zoneInfo = TimeZoneRepository.getInstance().getZone(conference.getZoneName());
        calendar.setTimeInMillis(conference.startTime);
        calendar.setTimeZone(zoneInfo.getTimeZone());

        if (recurring.getType() == RecurringType.Weekly) {
            List<WeekDay> list = recurring.getWeeklyOccursOn();
            if (list.isEmpty())
                return 0;

            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int nearestWeekDay = -1;

            for (WeekDay weekDay : list) {
                // A start already on a listed weekday is kept unchanged.
                if (weekDay.getNumber() == dayOfWeek)
                    return conference.startTime;
                else if (nearestWeekDay == -1 && weekDay.getNumber() > dayOfWeek)
                    nearestWeekDay = weekDay.getNumber();
            }

            if (nearestWeekDay == -1) {
                // No listed day lies later in the week, so the first listed day of the week
                // after the interval is used.
                calendar.add(Calendar.WEEK_OF_YEAR, recurring.getInterval());
                calendar.set(Calendar.DAY_OF_WEEK, list.get(0).getNumber());
            } else {
                calendar.set(Calendar.DAY_OF_WEEK, nearestWeekDay);
            }
        } else {
            // Monthly
            MonthlyOccursOn monthlyOccursOn = recurring.getMonthlyOccursOn();
            if (monthlyOccursOn.getDayNumber() > 0) {
                // If the start month is too short for the day, or the day has already passed,
                // later months are tried with tryNextMonths.
                if (monthlyOccursOn.getDayNumber() > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                        || monthlyOccursOn.getDayNumber() < calendar.get(Calendar.DAY_OF_MONTH))
                    tryNextMonths(recurring, monthlyOccursOn);
                else
                    calendar.set(Calendar.DAY_OF_MONTH, monthlyOccursOn.getDayNumber());
            }
        }

        return calendar.getTimeInMillis();
    }

    /*
    when day of month is known (for ex every 31st of month) we should find the next available month
    that has that day; months without 31 days, for example february, are skipped
     */
    private static void tryNextMonths(RecurringSetting recurring, MonthlyOccursOn monthlyOccursOn) {
        for (int i = 0; i < 12 / recurring.getInterval(); i++) {
            calendar.add(Calendar.MONTH, recurring.getInterval());
            int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (monthlyOccursOn.getDayNumber() <= actualMaximum) {
                calendar.set(Calendar.DAY_OF_MONTH, monthlyOccursOn.getDayNumber());
                break;
            }
        }
    }

    /*
    convert each Android Recurring Interval enum item to RecurringType
     */
    public static RecurringType convertRecurringTypeAndroidToPC(RecurringInterval androidInterval) {
        switch (androidInterval) {
            case WEEKLY:
            case BIWEEKLY:
                return RecurringType.Weekly;
            case MONTHLY:
            case YEARLY:
                return RecurringType.Monthly;
            case DAILY:
            default:
                return RecurringType.Daily;
        }
    }

    /*
    returns the needed value of "interval" per RecurringInterval received by Android
     */
    public static int convertIntervalAndroidToPc(RecurringInterval recurringValue) {
        int interval;
        switch (recurringValue) {
            case DAILY:
            case WEEKLY:
            case MONTHLY:
                interval = 1;
                break;
            case BIWEEKLY:
                interval = 2;
                break;
            case YEARLY:
                interval = 12;
                break;
            case NEVER:
            default:
                interval = -1;
        }
        return interval;
    }

    /*
    returns the android value of "RecurringInterval" per type and interval received from server
     */
    public static RecurringInterval convertIntervalPCToAndroid(RecurringType type, int interval) {
        RecurringInterval recurringValue;

        switch (type) {
            case Daily:
                recurringValue = RecurringInterval.DAILY;
                break;
            case Weekly:
                switch (interval) {
                    case 1:
                        recurringValue = RecurringInterval.WEEKLY;
                        break;
                    default:
                        recurringValue = RecurringInterval.BIWEEKLY;
                }
                break;
            case Monthly:
                switch (interval) {
                    case 12:
                        recurringValue = RecurringInterval.YEARLY;
                        break;
                    default:
                        recurringValue = RecurringInterval.MONTHLY;
                }
                break;
            default:
                recurringValue = RecurringInterval.NEVER;
        }

        return recurringValue;
    }

}
