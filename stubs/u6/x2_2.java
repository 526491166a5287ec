// Stand-in for Google Mobile Ads' MediaContent: a = getVideoController.
package u6;

public abstract class x2_2 {
    public abstract n6.r_2 a();
}
