// Stand-in for the User Messaging Platform's FormError.
package events;

public class Event {
}
