// Stand-in for the User Messaging Platform's ConsentInformation and its failure listener.
package events;

public interface EventSource {
    interface Listener {
        void onEvent(Event event);
    }
}
