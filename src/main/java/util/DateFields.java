package util;

import java.util.Calendar;

/** Today's date, taken when it is made; the month counts from 1. */
public class DateFields {
    public int day;
    public int month;
    public int year;

    public DateFields() {
        Calendar today = Calendar.getInstance();
        day = today.get(Calendar.DAY_OF_MONTH);
        month = today.get(Calendar.MONTH) + 1;
        year = today.get(Calendar.YEAR);
    }
}
