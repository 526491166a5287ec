// Stand-in for RxJava's ProtocolViolationException.
package exceptions;

public final class DuplicateSubscriptionException extends IllegalStateException {
    public DuplicateSubscriptionException(String message) {
        super(message);
    }
}
