/*
 * An immutable complex number, read and returned by the FFT noise filter.
 */
package com.solnetro.conference.dspLib;

public class Complex {
    private final double re;
    private final double im;

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public double re() {
        return re;
    }

    public double im() {
        return im;
    }
}
