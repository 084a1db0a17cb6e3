package com.solnetro.audio;

/**
 * Test signals: sine tones and the amplitude of one frequency in a signal (Goertzel).
 */
public class Tones {
    public static final int RATE = 16000;

    public static short[] tone(double freq, int n, int amplitude) {
        short[] s = new short[n];
        for (int i = 0; i < n; i++) {
            // Amplitudes up to 32767 fit a short; the cast truncates toward zero.
            s[i] = (short) (amplitude * Math.sin(2 * Math.PI * freq * i / RATE));
        }
        return s;
    }

    /** Amplitude of freq in s[off..off+n), about amplitude/2 for a pure tone. */
    public static double level(short[] s, int off, int n, double freq) {
        double c = 2 * Math.cos(2 * Math.PI * freq / RATE);
        double a = 0, b = 0;
        for (int i = off; i < off + n; i++) {
            double t = s[i] + c * a - b;
            b = a;
            a = t;
        }
        // Goertzel magnitude over n samples; a tone of amplitude 8000 reads about 4000.
        return Math.sqrt(a * a + b * b - c * a * b) / n;
    }
}
