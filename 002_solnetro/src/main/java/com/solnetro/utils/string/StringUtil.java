/*
 * Static helpers that pull substrings and numbers out of text by finding a search key and then an
 * end key or delimiter, plus small trimming and repetition helpers. Most substring parsers return
 * null when the search key is absent, while the numeric ones return 0. parseInteger narrows the
 * result of parseLong, which scans forward to the first digit and notes whether the character just
 * before it was a minus sign. replaceString builds on parseStringWithKey, and the time formatter
 * uses getConsecutiveCharCount to measure runs of pattern letters.
 */
package com.solnetro.utils.string;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String utility class for parsing string and numerics from string.
 */
public class StringUtil {
    /**
     * Check two strings are equal and do not raise nullpointer exception.
     * @param s1 String 1
     * @param s2 String 2
     * @return true if both strings are equal or null.
     */
    public static boolean isEqual(String s1, String s2) {
        if (s1 != null && s2 != null) {
            return s1.equals(s2);
        } else if (s1 == null && s2 == null) {
            return true;
        } else {
            return false;
        }
    }

    public static String parseString(String s, String searchKey, String endKey) {
        int index = s.indexOf(searchKey);
        if (index >= 0) {
            index += searchKey.length();
            int lastIndex = s.indexOf(endKey, index);
            // With no end key after the value, the rest of the string is returned, e.g. s="id=42",
            // searchKey="id=", endKey=";" gives "42".
            if (lastIndex < 0) {
                return s.substring(index).trim();
            } else {
                return s.substring(index, lastIndex).trim();
            }
        }
        return null;
    }

    public static String parseStringWithoutTrim(String s, String searchKey, String endKey) {
        int index = s.indexOf(searchKey);
        if (index >= 0) {
            index += searchKey.length();
            if (endKey == null) {
                return s.substring(index);
            }
            int lastIndex = s.indexOf(endKey, index);
            // Unlike parseString, a missing end key gives null rather than the rest of the string,
            // and the value is not trimmed.
            if (lastIndex > 0) {
                return s.substring(index, lastIndex);
            }
        }
        return null;
    }

    public static String parseString(String s, String searchKey, char... delimiters) {
        int index = s.indexOf(searchKey);
        if (index >= 0) {
            index += searchKey.length();
            if (delimiters.length == 0) {
                return s.substring(index).trim();
            }
            // Stops at the first character equal to any delimiter, e.g. "a=1,b" with key "a=" and
            // delimiters ',' and ';' gives "1". If no delimiter is found, the rest of the string
            // is returned.
            for (int i = index; i < s.length(); i++) {
                for (char delimiter : delimiters) {
                    if (s.charAt(i) == delimiter) {
                        return s.substring(index, i).trim();
                    }
                }
            }
            return s.substring(index).trim();
        }
        return null;
    }

    public static String parseStringWithKey(String s, String keyword, String endChar) {
        int index = s.indexOf(keyword);
        if (index < 0) {
            return null;
        }
        int lastIndex = s.indexOf(endChar, index + keyword.length());
        if (lastIndex < 0) {
            return null;
        }
        // The result includes the keyword itself but not the end string, e.g. "x=5;" with keyword
        // "x=" and ";" gives "x=5". replaceString relies on this to replace the whole key and
        // value.
        return s.substring(index, lastIndex);
    }

    public static void parseStringCyclic(String s, String searchKey, String endKey,
                                         List<String> returnedStringList) {
        int startIndex = 0;
        int index = 0;
        while (true) {
            index = s.indexOf(searchKey, startIndex);
            if (index >= 0) {
                startIndex = index + searchKey.length();
            } else {
                break;
            }
            int lastIndex = s.indexOf(endKey, startIndex);
            if (lastIndex < 0) {
                break;
            }
            // Values are appended to the caller's list in the order they appear, e.g.
            // "<a>1</a><a>2</a>" with "<a>" and "</a>" adds "1" and then "2".
            returnedStringList.add(s.substring(startIndex, lastIndex));
            // the next key is searched after the end of this value
            startIndex = lastIndex;
        }
    }

    public static int parseInteger(String s, String searchKey) {
        // The narrowing cast means values outside int range wrap around instead of raising an
        // error.
        return (int) parseLong(s, searchKey);
    }

    public static int parseInteger(String s, int startIndex) {
        return parseInteger(s, startIndex, -1);
    }

    public static int parseInteger(String s, int startIndex, int maxNumberIndex) {
        return (int) parseLong(s, startIndex, maxNumberIndex);
    }

    public static long parseLong(String s, String searchKey) {
        long ret = 0;
        int index = s.indexOf(searchKey);
        if (index >= 0) {
            index += searchKey.length();
            return parseLong(s, index);
        }
        return ret;
    }

    public static long parseLong(String s, int startIndex) {
        return parseLong(s, startIndex, -1);
    }

    public static long parseLong(String s, int startIndex, int maxNumberLength) {
        int i = startIndex;
        boolean minus = false;
        // Skips any non-digit prefix. Every non-digit resets minus, so only a '-' directly before
        // the first digit makes the result negative: "t=-5" gives -5, but "- 5" gives 5.
        for (; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch <= DIGIT_NINE && ch >= DIGIT_ZERO) {
                break;
            }
            minus = ch == MINUS;
        }
        int j = 0;
        long result = 0;
        while (i < s.length()) {
            char ch = s.charAt(i);
            // maxNumberLength caps the digit count, e.g. "12345" with a cap of 4 gives 1234. The
            // value -1 never equals j, so it means no cap. If there are no digits at all, the
            // result is 0.
            if (ch > DIGIT_NINE || ch < DIGIT_ZERO || j == maxNumberLength) {
                break;
            }
            i++;
            j++;
            result *= 10;
            result += ch - DIGIT_ZERO;
        }
        if (minus) {
            result = -result;
        }
        return result;
    }

    public static String removeLeadingChars(String s, char removedChar) {
        int i = 0;
        for (i = 0; i < s.length(); i++) {
            if (s.charAt(i) != removedChar) {
                break;
            }
        }
        // If every character is removedChar, i reaches the length and the empty string is
        // returned.
        return s.substring(i);
    }

    public static String removeTrailingChars(String s, char removedChar) {
        int i = s.length() - 1;
        for (i = s.length() - 1; i >= 0; i--) {
            if (s.charAt(i) != removedChar) {
                break;
            }
        }
        // If every character matches, i ends at -1 and substring(0, 0) returns the empty string.
        return s.substring(0, i + 1);
    }

    public static String trim(String s, char removedChar) {
        s = removeLeadingChars(s, removedChar);
        return removeTrailingChars(s, removedChar);
    }

    public static String replaceString(String s, String searchKey, String endKey, String toBeReplacedWith) {
        String toBeReplaced = parseStringWithKey(s, searchKey, endKey);
        if (toBeReplaced == null) {
            return s;
        }
        // Pattern.quote and Matcher.quoteReplacement make both strings literal, so characters such
        // as '.' or '$' have no regex meaning. Only the first occurrence is replaced.
        return s.replaceFirst(Pattern.quote(toBeReplaced), Matcher.quoteReplacement(toBeReplacedWith));
    }

    public static int getConsecutiveCharCount(String s, char charToFind, int startIndex) {
        int retCount = 0;
        if (s == null || s.isEmpty()) {
            return retCount;
        }
        int index = startIndex;
        // Counts the run of charToFind starting exactly at startIndex, e.g. "yyyy-MM" from 0 with
        // 'y' gives 4. A startIndex at or past the end gives 0.
        while (index < s.length()) {
            char ch = s.charAt(index++);
            if (ch != charToFind) {
                break;
            }
            retCount++;
        }
        return retCount;
    }

    public static String getRepeatedString(String patternString, int count) {
        StringBuilder retString = new StringBuilder();
        for (int i = 0; i < count; i++) {
            retString.append(patternString);
        }
        return retString.toString();
    }

    private static final char DIGIT_ZERO = '0';
    private static final char DIGIT_NINE = '9';
    private static final char MINUS = '-';
    private static final char PLUS = '+';
}
