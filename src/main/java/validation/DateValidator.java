package validation;

import coroutines.CoroutineUtils;

/** Whether a typed day, month and year form a real date; the rule is CoroutineUtils' three-argument constructor. */
public class DateValidator {
    public static boolean valid;

    public DateValidator(String day, String month, String year) {
        new CoroutineUtils(day, month, year);
        valid = CoroutineUtils.isLeapYear;
    }
}
