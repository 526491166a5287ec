// Stand-in for Google Mobile Ads' VideoOptions and its Builder (a_2, a = startMuted).
package n6;

public final class s {
    public s(a_2 builder) {
    }

    public static final class a_2 {
        public boolean a;

        public s a() {
            return new s(this);
        }
    }
}
