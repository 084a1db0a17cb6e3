/*
 * Lists the week positions a monthly rule can name, each with an index: 0 to 3 for First through
 * Fourth, and -1 for Last.
 */
package com.solnetro.conference.recurring;

public enum WeekNumber {

  First(0),
  Second(1),
  Third(2),
  Fourth(3),
  Last(-1);

  private final int index;

  WeekNumber(int index) {
    this.index = index;
  }

  public int getIndex() {
    return this.index;
  }

  /**
   * Returns the constant names in declaration order, from First to Last.
   */
  public static String[] getList() {
    WeekNumber[] weekDays = WeekNumber.values();
    String[] stringArray = new String[weekDays.length];
    for (int i = 0; i < stringArray.length; i++) {
      stringArray[i] = String.valueOf(weekDays[i]);
    }

    return stringArray;
  }
}
