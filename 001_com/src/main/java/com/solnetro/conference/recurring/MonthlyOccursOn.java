/*
 * Holds a monthly recurrence rule in one of two forms: a fixed day of the month, or a week
 * position plus a weekday such as the last Friday. A positive dayNumber selects the fixed-day form
 * and zero selects the week form. createJsonObject and parseFromJSON use the same switch, writing
 * or reading either DayOfMonth or the WeekNumber and WeekDay keys, so the JSON round-trips.
 */
package com.solnetro.conference.recurring;

import com.solnetro.baseApplication.time.WeekDay;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MonthlyOccursOn {

  private Logger logger = LoggerFactory.getLogger(MonthlyOccursOn.class.getName());
  /**
   * Day of the month counted from 1; 0 means the week-number form is in use.
   */
  private int dayNumber;
  private WeekNumber weekNumber;
  private WeekDay weekDay;

  public MonthlyOccursOn() {
    this.dayNumber = 0;
    this.weekNumber = null;
    this.weekDay = null;
  }

  public int getDayNumber() {
    return dayNumber;
  }

  public void setDayNumber(int dayNumber) {
    this.dayNumber = dayNumber;
  }

  public WeekNumber getWeekNumber() {
    return weekNumber;
  }

  public void setWeekNumber(WeekNumber weekNumber) {
    this.weekNumber = weekNumber;
  }

  public WeekDay getWeekDay() {
    return weekDay;
  }

  public void setWeekDay(WeekDay weekDay) {
    this.weekDay = weekDay;
  }

  public JSONObject createJsonObject() throws JSONException {

    JSONObject jsonObject = new JSONObject();

    // A dayNumber of 0 or less requires weekNumber and weekDay to be set; their string forms (for
    // WeekNumber, the constant name) are written so parseFromJSON can rebuild them with valueOf.
    if (dayNumber > 0)
      jsonObject.put(RecurringConstants.DAY_OF_MONTH, dayNumber);
    else {
      jsonObject.put(RecurringConstants.WEEK_NUMBER, weekNumber.toString());
      jsonObject.put(RecurringConstants.WEEK_DAY, weekDay.toString());
    }

    return jsonObject;

  }

  public void parseFromJSON(JSONObject jsonObject) throws JSONException {

    // The presence of DayOfMonth picks the fixed-day form, and weekNumber and weekDay then keep
    // whatever they held before; otherwise both week keys must exist and match enum names, or
    // getString or valueOf throws.
    if (jsonObject.has(RecurringConstants.DAY_OF_MONTH))
      this.dayNumber = jsonObject.getInt(RecurringConstants.DAY_OF_MONTH);
    else {
      this.dayNumber = 0;
      this.weekNumber = WeekNumber.valueOf(jsonObject.getString(RecurringConstants.WEEK_NUMBER));
      this.weekDay = WeekDay.valueOf(jsonObject.getString(RecurringConstants.WEEK_DAY));
    }
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("MonthlyOccursOn{");
    sb.append("\n\tdayNumber=").append(dayNumber);
    sb.append("\n\tweekNumber=").append(weekNumber);
    sb.append("\n\tweekDay=").append(weekDay);
    sb.append("\n}");
    return sb.toString();
  }
}
