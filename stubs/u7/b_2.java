// Stand-in for Google Play services' ObjectWrapper.
package u7;

public final class b_2 {
    public final Object a;

    public b_2(Object object) {
        this.a = object;
    }
}
