// Stand-in for the User Messaging Platform's consent-info success listener.
package events;

public interface EventCallback {
}
