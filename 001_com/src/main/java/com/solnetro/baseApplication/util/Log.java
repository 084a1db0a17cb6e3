/*
 * Holds a timestamp pattern constant and a class-wide list of log strings.
 */
package com.solnetro.baseApplication.util;

import java.util.ArrayList;

public class Log
{
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    private static ArrayList<String> logs = new ArrayList<>();


}
