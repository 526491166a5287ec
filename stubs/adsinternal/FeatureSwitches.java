// Stand-in for Google Mobile Ads' internal feature switches: off.
package adsinternal;

import java.util.function.Supplier;

public final class FeatureSwitches {
    public static final Supplier<Boolean> backgroundLoading = () -> false;
}
