package com.solnetro.utils.string;

public class StringBuilderUtil {

    /**
     * Appends value zero-padded to width digits. Width 2 keeps only the last two digits, as "yy"
     * wants (2024 gives "24"); other widths are minimums, so "d" (width 1) writes 1 or 2 digits.
     */
    public static void appendNumber(StringBuilder stringBuilder, int value, int width) {
        String digits = Integer.toString(value);
        if (width == 2 && digits.length() > 2) {
            digits = digits.substring(digits.length() - 2);
        }
        // Pads up to width only: 7 at width 3 gives "007", and 123 at width 1 stays "123".
        for (int i = digits.length(); i < width; i++) {
            stringBuilder.append('0');
        }
        stringBuilder.append(digits);
    }
}
