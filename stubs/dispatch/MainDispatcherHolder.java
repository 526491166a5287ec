// Stand-in for kotlinx.coroutines' MainDispatcherLoader: holds the main dispatcher, which has no immediate variant.
package dispatch;

import coroutines.MainDispatcherName;

public final class MainDispatcherHolder {
    public static final MainDispatcherName dispatcher = new MainDispatcherName() {
        @Override
        public MainDispatcherName getMainImmediate() {
            throw new UnsupportedOperationException();
        }
    };
}
