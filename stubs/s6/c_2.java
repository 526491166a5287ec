// Stand-in for Google Mobile Ads' OnInitializationCompleteListener.
package s6;

public interface c_2 {
    void a();
}
