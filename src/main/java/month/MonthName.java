package month;

import java.text.DateFormatSymbols;
import java.util.Locale;

/** The English name of a month given as "1" to "12". */
public class MonthName {
    public String name;

    public MonthName(String month) {
        name = new DateFormatSymbols(Locale.US).getMonths()[Integer.parseInt(month) - 1];
    }
}
