/*
 * Models a meeting's recurrence: whether it is enabled, a Daily, Weekly or Monthly type, an
 * interval, an end given either as a date or as an occurrence count, and details per type.
 * createJsonObject and parseFromJSON mirror each other. The end date is written only when
 * positive, otherwise the occurrence count is written. OccursON holds a weekday array for Weekly
 * or a nested MonthlyOccursOn object for Monthly, and nothing for Daily. Parsing reuses an
 * existing weekday list or monthly object and replaces its contents.
 */
package com.solnetro.conference.recurring;

import com.solnetro.baseApplication.time.WeekDay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecurringSetting {

  private Logger logger = LoggerFactory.getLogger(RecurringSetting.class.getName());
  private boolean enabled;
  private RecurringType type;
  private int interval;
  /**
   * End as a millisecond timestamp; 0 means the end is given by endByOccurrence instead.
   */
  private long endByDate;
  /**
   * Count of occurrences left, which is used only while endByDate is 0.
   */
  private int endByOccurrence;
  /**
   * Null until a weekday is added or a Weekly setting is parsed; order is kept as given, so the
   * first entry is the first listed day.
   */
  private List<WeekDay> weeklyOccursOn;
  private MonthlyOccursOn monthlyOccursOn;

  /**
   * Defaults to a disabled daily recurrence with an interval of 1 that ends after one occurrence
   * and has no weekday or monthly details.
   */
  public RecurringSetting() {
    this.enabled = false;
    this.type = RecurringType.Daily;
    this.interval = 1;
    this.endByDate = 0;
    this.endByOccurrence = 1;
    weeklyOccursOn = null;
    monthlyOccursOn = null;
  }

  public RecurringType getType() {
    return type;
  }

  public void setType(RecurringType type) {
    this.type = type;
  }

  public int getInterval() {
    return interval;
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  public long getEndByDate() {
    return endByDate;
  }

  public void setEndByDate(long endByDate) {
    this.endByDate = endByDate;
  }

  public int getEndByOccurrence() {
    return endByOccurrence;
  }

  public void setEndByOccurrence(int endByOccurrence) {
    this.endByOccurrence = endByOccurrence;
  }

  public List<WeekDay> getWeeklyOccursOn() {
    return weeklyOccursOn;
  }

  /**
   * Creates the list on first use; duplicate days are kept as given.
   */
  public void addWeeklyOccursOn(WeekDay weekDay) {
    if (this.weeklyOccursOn == null)
      this.weeklyOccursOn = new ArrayList<>();
    this.weeklyOccursOn.add(weekDay);
  }

  public MonthlyOccursOn getMonthlyOccursOn() {
    return monthlyOccursOn;
  }

  public void setMonthlyOccursOn(MonthlyOccursOn monthlyOccursOn) {
    this.monthlyOccursOn = monthlyOccursOn;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public JSONObject createJsonObject() throws JSONException {

    JSONObject jsonObject = new JSONObject();

    jsonObject.put(RecurringConstants.ENABLED, enabled);
    // Written as the enum itself; its string form is the constant name, which parseFromJSON reads
    // back with RecurringType.valueOf.
    jsonObject.put(RecurringConstants.RECURRENCE_TYPE, type);
    jsonObject.put(RecurringConstants.INTERVAL, interval);
    // Only one end condition is written: a positive endByDate wins, otherwise the occurrence count
    // is written.
    if (endByDate > 0)
      jsonObject.put(RecurringConstants.END_DATE, endByDate);
    else
      jsonObject.put(RecurringConstants.OCCURRENCES, endByOccurrence);

    switch (type) {
      case Daily:
        break;
      case Weekly:
        JSONArray array = new JSONArray();
        // With a null list, no OccursON key is written for a Weekly setting.
        if (weeklyOccursOn != null) {
          for (WeekDay weekDay : weeklyOccursOn) {
            array.put(weekDay.toString());
          }

          jsonObject.put(RecurringConstants.OCCURS_ON, array);

        }
        break;
      case Monthly:
        // Monthly needs monthlyOccursOn to be set, and its own JSON object is nested under
        // OccursON.
        jsonObject.put(RecurringConstants.OCCURS_ON, monthlyOccursOn.createJsonObject());
        break;
    }

    return jsonObject;

  }

  public void parseFromJSON(JSONObject jsonObject) throws JSONException {

    // ENABLED, RECURRENCE_TYPE and INTERVAL must be present; a missing key or an unknown type name
    // throws.
    this.enabled = jsonObject.getBoolean(RecurringConstants.ENABLED);
    this.type = RecurringType.valueOf(jsonObject.getString(RecurringConstants.RECURRENCE_TYPE));
    this.interval = jsonObject.getInt(RecurringConstants.INTERVAL);
    if (jsonObject.has(RecurringConstants.END_DATE))
      this.endByDate = jsonObject.getLong(RecurringConstants.END_DATE);
    else {
      this.endByDate = 0;
      this.endByOccurrence = jsonObject.getInt(RecurringConstants.OCCURRENCES);
    }

    switch (type) {
      case Daily:
        break;
      case Weekly:
        // Reuses any existing list but clears it first, so parsed days replace earlier ones
        // instead of adding to them; each entry must be a String naming a WeekDay, or the cast or
        // valueOf throws.
        if (weeklyOccursOn == null)
          this.weeklyOccursOn = new ArrayList<>();

        this.weeklyOccursOn.clear();
        JSONArray array = jsonObject.getJSONArray(RecurringConstants.OCCURS_ON);
        for (int i = 0; i < array.length(); i++) {
          this.weeklyOccursOn.add(WeekDay.valueOf((String) array.get(i)));
        }

        break;
      case Monthly:
        // Creates the monthly object only when absent; an existing one has its fields overwritten
        // by its own parse.
        if (monthlyOccursOn == null)
          monthlyOccursOn = new MonthlyOccursOn();

        monthlyOccursOn.parseFromJSON(jsonObject.getJSONObject(RecurringConstants.OCCURS_ON));
        break;
    }
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("RecurringSetting{");
    sb.append("\n\tenabled=").append(enabled);
    sb.append("\n\ttype=").append(type);
    sb.append("\n\tinterval=").append(interval);
    sb.append("\n\tendByDate=").append(endByDate);
    sb.append("\n\tendByOccurrence=").append(endByOccurrence);
    sb.append("\n\tweeklyOccursOn=").append(weeklyOccursOn);
    sb.append("\n\tmonthlyOccursOn=").append(monthlyOccursOn);
    sb.append("\n}");
    return sb.toString();
  }
}
