/*
 * JSON key names shared by RecurringSetting and MonthlyOccursOn; changing a value changes both the
 * key written and the key expected on parse.
 */
package com.solnetro.conference.recurring;

public class RecurringConstants {

  public static final String ENABLED = "rEnabled";
  public static final String RECURRENCE_TYPE = "RecurrenceType";
  public static final String INTERVAL = "Interval";
  public static final String END_DATE = "EndDate";
  public static final String OCCURRENCES = "Occurrences";
  public static final String OCCURS_ON = "OccursON";
  public static final String DAY_OF_MONTH = "DayOfMonth";
  public static final String WEEK_NUMBER = "WeekNumber";
  public static final String WEEK_DAY = "WeekDay";
}
