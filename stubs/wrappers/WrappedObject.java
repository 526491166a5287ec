// Stand-in for Google Play services' ObjectWrapper.
package wrappers;

public final class WrappedObject implements Wrapped {
    private final Object object;

    public WrappedObject(Object object) {
        this.object = object;
    }

    /**
     * Other Wrapped types throw ClassCastException here, whereas Play services'
     * ObjectWrapper.unwrap reads them through their binder.
     */
    public static Object unwrap(Wrapped wrapped) {
        return ((WrappedObject) wrapped).object;
    }
}
