/*
 * Drives the age screen under Robolectric: the pick helper opens a date row's picker and confirms
 * a date, then the tests press calculate and read the age, the time to the next birthday, the
 * totals list and the upcoming-birthday list. Totals and upcoming dates appear in the same
 * RecyclerView through its DayAdapter items, so later reads go through that adapter. A second test
 * checks that a missing birth date, or one after the chosen today, is refused with a toast and no
 * result.
 */
package com.melneno.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.layout.DayAdapter;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgeFilesTest {

  /** Taps a date row (past the 3 s debounce) and picks the date in the picker it opens. */
  static void pick(AgeFiles screen, int row, int year, int month0, int day) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    screen.findViewById(row).performClick();
    // The click posts the picker's fragment transaction, so the looper must run before the
    // fragment can be found by its tag.
    shadowOf(Looper.getMainLooper()).idle();
    DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
    // month0 is zero-based, so 2 means March; selecting a day only updates the picker until OK is
    // pressed.
    picker.onDayOfMonthSelected(year, month0, day);
    picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
    // Runs the OK callback, which writes the chosen date into the row's text.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void calculateShowsAgeNextBirthdayTotalsAndUpcomingBirthdays() {
    AgeFiles screen = Robolectric.buildActivity(AgeFiles.class).setup().get();
    pick(screen, R.id.bDayContainer, 2000, 0, 20);
    pick(screen, R.id.todayContainer, 2010, 2, 5);
    assertEquals("Thu, 20 Jan 2000", text(screen.getWindow().getDecorView(), R.id.tvBday));
    assertEquals("Fri, 5 Mar 2010", text(screen.getWindow().getDecorView(), R.id.tvToday));

    screen.findViewById(R.id.btCalc).performClick();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.resultContainer).getVisibility());
    // 20 Jan 2000 to 5 Mar 2010: ten full years reach 20 Jan 2010, one month reaches 20 Feb, and
    // February 2010 has 28 days, leaving 8 + 5 = 13 days.
    assertEquals("10 Years", text(screen.getWindow().getDecorView(), R.id.tvYears));
    assertEquals("01 Months", text(screen.getWindow().getDecorView(), R.id.tvMonths));
    assertEquals("13 Days", text(screen.getWindow().getDecorView(), R.id.tvDays));
    // The next birthday is 20 Jan 2011: ten months from 5 Mar reach 5 Jan, then 15 more days.
    assertEquals("10 Months", text(screen.getWindow().getDecorView(), R.id.tvNextMonths));
    assertEquals("15 Days", text(screen.getWindow().getDecorView(), R.id.tvNextDays));
    RecyclerView list = screen.findViewById(R.id.rvAge);
    assertEquals("Total Days", ((DayAdapter) list.getAdapter()).items.get(3).label);
    // Ten years give 3650 days plus leap days in 2000, 2004 and 2008, so 3653; then 11 + 28 + 5 =
    // 44 days from 20 Jan to 5 Mar make 3697.
    assertEquals(3697, ((DayAdapter) list.getAdapter()).items.get(3).dayNumber);

    screen.findViewById(R.id.tvUpcoming).performClick();
    // Tapping Upcoming refills the same list with ten birthdays, starting with the first one after
    // today.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(10, list.getAdapter().getItemCount());
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
    list.getAdapter().bindViewHolder(row, 0);
    assertEquals("20 Jan 2011", text(row.itemView, R.id.tvPrimary));
    // 20 Jan 2011 fell on a Thursday; the weekday is shown in capitals.
    assertEquals("THURSDAY", text(row.itemView, R.id.tvSecondary));
    assertEquals("20 Jan 2020", ((DayAdapter) list.getAdapter()).items.get(9).label);

    // a life of 70 years counts its seconds in full
    pick(screen, R.id.bDayContainer, 1940, 0, 20);
    screen.findViewById(R.id.btCalc).performClick();
    assertEquals("Total Seconds", ((DayAdapter) list.getAdapter()).items.get(6).label);
    // From 1940 the span is about 25,600 days, near 2.2 billion seconds, which is above
    // Integer.MAX_VALUE, so the item can only pass if it holds the count in a type wider than int.
    assertTrue(((DayAdapter) list.getAdapter()).items.get(6).dayNumber > Integer.MAX_VALUE);
  }

  @Test
  public void noBirthDateOrOneAfterTodayIsRefused() {
    AgeFiles screen = Robolectric.buildActivity(AgeFiles.class).setup().get();
    screen.findViewById(R.id.btCalc).performClick();
    assertEquals("Please select valid date", ShadowToast.getTextOfLatestToast());

    pick(screen, R.id.bDayContainer, 2010, 2, 6);
    pick(screen, R.id.todayContainer, 2010, 2, 5);
    // Clears the toast from the first refusal, so the next assertion sees only the toast raised by
    // this click.
    ShadowToast.reset();
    screen.findViewById(R.id.btCalc).performClick();
    assertEquals("Please select valid date", ShadowToast.getTextOfLatestToast());
    // A refused date leaves the result panel hidden.
    assertEquals(View.GONE, screen.findViewById(R.id.resultContainer).getVisibility());
  }
}
