// Stand-in for Google Mobile Ads' internal show listener.
package w7;

public interface kk0 {
}
