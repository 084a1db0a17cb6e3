package com.solnetro.conference.dspLib;

/**
 * FFT noise filter for the windows of one audio stream. It tracks a noise floor per frequency
 * bin (slow rise, fast fall) and scales each bin by a spectral-subtraction gain, so steady noise
 * is cut and louder sounds such as speech pass.
 */
public class FFT {
    // smoothing of each bin's power from one window to the next
    private static final double SMOOTHING = 0.7;
    // the noise floor rises at most this factor per window (about 0.2 dB)
    private static final double NOISE_RISE = 1.05;
    // the tracked minimum sits below the mean noise power; this lifts it back and subtracts more
    private static final double OVER_SUBTRACTION = 4.0;
    /**
     * The floor for each bin's gain, about -20 dB, so no bin is fully silenced.
     */
    private static final double MIN_GAIN = 0.1;

    /**
     * Per-bin state carried between windows of one stream; one instance serves one stream.
     */
    private double[] power;
    private double[] noise;

    /**
     * Returns the filtered window; the length must be a power of two.
     */
    public Complex[] reve_fft_filter(Complex[] window) {
        int n = window.length;
        // bitCount is 1 only for powers of two, so 0 is rejected too and 1 is allowed.
        if (Integer.bitCount(n) != 1) {
            throw new IllegalArgumentException("window length " + n + " is not a power of two");
        }
        double[] re = new double[n];
        double[] im = new double[n];
        for (int i = 0; i < n; i++) {
            // Null entries are read as zero.
            re[i] = window[i] == null ? 0 : window[i].re();
            im[i] = window[i] == null ? 0 : window[i].im();
        }
        transform(re, im, false);

        // The first window, or a change of length, restarts the tracking from this window's power.
        if (noise == null || noise.length != n) {
            noise = new double[n];
            power = new double[n];
            for (int k = 0; k < n; k++) noise[k] = power[k] = re[k] * re[k] + im[k] * im[k];
        }
        for (int k = 0; k < n; k++) {
            double binPower = re[k] * re[k] + im[k] * im[k];
            power[k] = SMOOTHING * power[k] + (1 - SMOOTHING) * binPower;
            // The floor drops to the smoothed power at once but rises at most 5% a window. So
            // speech, which lasts less than the climb, stays above it.
            noise[k] = Math.min(power[k], noise[k] * NOISE_RISE + 1e-9);
            // gain = sqrt(1 - 4 * noise / power). Power at 8 times the noise gives 0.707. At 4
            // times or less, and on a restart window where noise equals power, the gain is 0.1.
            // Zero power gives 0 and skips the division.
            double gain = power[k] > 0 ? Math.max(MIN_GAIN, Math.sqrt(Math.max(0, 1 - OVER_SUBTRACTION * noise[k] / power[k]))) : 0;
            re[k] *= gain;
            im[k] *= gain;
        }

        transform(re, im, true);
        Complex[] out = new Complex[n];
        for (int i = 0; i < n; i++) {
            out[i] = new Complex(re[i], im[i]);
        }
        return out;
    }

    /**
     * In-place radix-2 FFT; the inverse also divides by n.
     */
    static void transform(double[] re, double[] im, boolean inverse) {
        int n = re.length;
        // Bit-reversal reordering, so the butterflies below can work in place.
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            // The inverse turns the other way: a positive angle.
            double angle = 2 * Math.PI / len * (inverse ? 1 : -1);
            double wRe = Math.cos(angle), wIm = Math.sin(angle);
            for (int i = 0; i < n; i += len) {
                double curRe = 1, curIm = 0;
                for (int k = 0; k < len / 2; k++) {
                    int a = i + k, b = i + k + len / 2;
                    double vRe = re[b] * curRe - im[b] * curIm;
                    double vIm = re[b] * curIm + im[b] * curRe;
                    re[b] = re[a] - vRe;
                    im[b] = im[a] - vIm;
                    re[a] += vRe;
                    im[a] += vIm;
                    // The twiddle steps by rotation rather than a cos/sin call per k.
                    double nextRe = curRe * wRe - curIm * wIm;
                    curIm = curRe * wIm + curIm * wRe;
                    curRe = nextRe;
                }
            }
        }
        // Scaling by 1/n makes the inverse undo the forward transform.
        if (inverse) {
            for (int i = 0; i < n; i++) {
                re[i] /= n;
                im[i] /= n;
            }
        }
    }
}
