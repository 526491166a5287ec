/*
 * Mutable row model that pairs a label with the day number DayAdapter displays.
 */
package app.layout;

public final class DayItem {
    public String label;
    public long dayNumber;

    public DayItem(String label, long dayNumber) {
        this.label = label;
        this.dayNumber = dayNumber;
    }
}
