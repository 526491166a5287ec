// Stand-in for Google Mobile Ads' internal client settings: every flag reads false.
package adsclient;

public final class ClientSettings {
    public static final ClientSettings instance = new ClientSettings();
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object read(Object flag) {
            return Boolean.FALSE;
        }
    }
}
