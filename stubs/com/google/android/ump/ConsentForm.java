// Stand-in for the User Messaging Platform's OnConsentFormDismissedListener.
package actions;

public interface Action {
    void perform();
}
