/*
 * Rounds a Double to a fixed number of decimal places by scaling by a power of ten, truncating to
 * a long and adjusting the last digit by the chosen method. Negative inputs are handled through
 * their magnitude.
 */
package com.solnetro.utils;

public class DoubleFormatter {

    public enum RoundingMethod {HALF_UP, CEILING, FLOOR}

    private final long multiplier;
    private final RoundingMethod roundingMethod;

    public DoubleFormatter(int decimalPlace, RoundingMethod roundingMethod) {
        this.roundingMethod = roundingMethod;
        // 10 to the given power, e.g. 2 places gives 100.
        this.multiplier = (long) Math.pow(10, decimalPlace);
    }

    public DoubleFormatter(int decimalPlace) {
        this(decimalPlace, RoundingMethod.HALF_UP);
    }

    public Double formatDouble(Double value) {
        // Rounding the magnitude makes HALF_UP round halves away from zero, FLOOR round toward
        // zero and CEILING round away from zero; e.g. -1.25 at one place becomes 12.5, rounds to
        // 13, and returns -1.3. A null value throws on unboxing.
        if (value < 0) {
            double result = formatDouble(-value);
            // Returning 0d avoids producing negative zero when a small negative rounds away.
            if (result == 0) return 0d;
            return -result;
        }
        double newValue = value * multiplier;
        long longValue = (long) newValue;
        double remaining = newValue - longValue;
        // e.g. 2.346 at two places: 234.6 gives longValue 234 and remaining about 0.6, so the
        // result is 2.35.
        if (roundingMethod == RoundingMethod.HALF_UP) {
            if (remaining < 0.5) {
                return (double) longValue / multiplier;
            } else {
                return (1.0 + longValue) / multiplier;
            }
        } else if (roundingMethod == RoundingMethod.FLOOR) {
            return (double) longValue / multiplier;
        } else {
            //CEILING
            if (remaining > 0) {
                return (1.0 + longValue) / multiplier;
            } else {
                return (double) longValue / multiplier;
            }
        }
    }
}
