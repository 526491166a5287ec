package calculator;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The app's age calculator: for a date of birth (or of an anniversary) and today's date, all with
 * 1-based months, it publishes in static fields the age in years, months and days, the months and
 * days (and the whole days) to the next anniversary and the lifetime totals.
 */
public class DateCalculator {

    public static int ageYears, ageMonths, ageDays, nextMonths, nextDays;
    /** Completed years, and days to the next anniversary (0 on the day itself). */
    public static int age, daysLeft;
    /** The age as "Y Years M Months". */
    public static String ageDifference;
    public static long totalYears, totalMonths, totalWeeks, totalDays, totalHours, totalMinutes, totalSeconds;

    public DateCalculator(int todayYear, int todayMonth, int todayDay, int birthYear, int birthMonth, int birthDay) {
        Calendar today = new GregorianCalendar(todayYear, todayMonth - 1, todayDay);
        Calendar birth = new GregorianCalendar(birthYear, birthMonth - 1, birthDay);
        int months = monthsBetween(birth, today);
        ageYears = months / 12;
        ageMonths = months % 12;
        ageDays = daysAfterMonths(birth, months, today);
        age = ageYears;
        ageDifference = ageYears + " Years " + ageMonths + " Months";

        // A date still ahead (or today's) is its own next anniversary.
        Calendar next = (Calendar) birth.clone();
        next.add(Calendar.YEAR, months < 0 || (ageMonths == 0 && ageDays == 0) ? Math.max(ageYears, 0) : ageYears + 1);
        int monthsLeft = monthsBetween(today, next);
        nextMonths = monthsLeft;
        nextDays = daysAfterMonths(today, monthsLeft, next);
        daysLeft = (int) daysBetween(today, next);

        totalYears = ageYears;
        totalMonths = months;
        totalDays = daysBetween(birth, today);
        totalWeeks = totalDays / 7;
        totalHours = totalDays * 24;
        totalMinutes = totalHours * 60;
        totalSeconds = totalMinutes * 60;
    }

    /** Whole months from start to end: a month counts once its day is reached. */
    static int monthsBetween(Calendar start, Calendar end) {
        int months = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        return end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH) ? months - 1 : months;
    }

    /** Days from start plus the given months to end. */
    static int daysAfterMonths(Calendar start, int months, Calendar end) {
        Calendar from = (Calendar) start.clone();
        from.add(Calendar.MONTH, months);
        return (int) daysBetween(from, end);
    }

    /** Whole days; rounding absorbs a daylight-saving hour. */
    static long daysBetween(Calendar start, Calendar end) {
        return Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
    }
}
