// Stand-in for Google Mobile Ads' LoadAdError: k code, l message, m domain.
package n6;

public final class k_2 {
    /** The answer of the stand-in to every load: no ad to show. */
    public static final k_2 NO_FILL = new k_2(3, "No fill.", "com.google.android.gms.ads");
    public final int k;
    public final String l;
    public final String m;

    public k_2(int code, String message, String domain) {
        this.k = code;
        this.l = message;
        this.m = domain;
    }
}
