/*
 * Checks DateCalculator, whose constructor takes a current date and then a birth date as year,
 * month, day, and leaves its results in static fields that are read right after.
 */
package calculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateCalculatorTest {

  @Test
  public void borrowsTheMonthWhenTheDayIsNotReached() {
    // Ten years reach 2010-01-20 and one month reaches 02-20. The 5th falls before the 20th, so
    // the month is borrowed: 8 days to the end of February plus 5 gives 13.
    new DateCalculator(2010, 3, 5, 2000, 1, 20);
    assertEquals(10, DateCalculator.ageYears);
    assertEquals(1, DateCalculator.ageMonths);
    assertEquals(13, DateCalculator.ageDays);
    assertEquals(10, DateCalculator.nextMonths);
    assertEquals(15, DateCalculator.nextDays);
    // 26 days are left in March, 275 fall in April to December, and 20 in January 2011.
    assertEquals(321, DateCalculator.daysLeft);
    // 3653 days cover ten years with three leap days, plus 44 to March 5.
    assertEquals(3697, DateCalculator.totalDays);
    assertEquals(3697L * 86400, DateCalculator.totalSeconds);
  }

  @Test
  public void theAnniversaryItselfIsNoDaysAway() {
    new DateCalculator(2024, 6, 1, 1990, 6, 1);
    assertEquals(34, DateCalculator.age);
    assertEquals("34 Years 0 Months", DateCalculator.ageDifference);
    assertEquals(0, DateCalculator.daysLeft);
    assertEquals(0, DateCalculator.nextMonths);
    assertEquals(0, DateCalculator.nextDays);
  }
}
