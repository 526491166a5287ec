// Stand-in for Google Mobile Ads' internal flag with its default value.
package w7;

public class xm {
    public final Object a;

    public xm(Object defaultValue) {
        this.a = defaultValue;
    }
}
