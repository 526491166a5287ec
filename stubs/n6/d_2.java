// Stand-in for Google Mobile Ads' AdListener: b = onAdFailedToLoad.
package n6;

public abstract class d_2 {
    public void b(k_2 error) {
    }
}
