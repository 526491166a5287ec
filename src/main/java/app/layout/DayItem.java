package app.layout;

/**
 * Row data: a label and a number shown as digits or a weekday name.
 */
public final class DayItem {
    public String label;
    public int dayNumber;

    public DayItem(String label, int dayNumber) {
        this.label = label;
        this.dayNumber = dayNumber;
    }
}
