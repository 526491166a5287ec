// Stand-in for Google Mobile Ads' internal sampling flags.
package adsinternal;

import java.util.function.Supplier;

public final class SamplingFlags {
    public static final Supplier<Double> errorSampleRate = () -> 0.0;
}
