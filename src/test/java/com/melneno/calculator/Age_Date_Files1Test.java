/*
 * Exercises the day-offset calculator: a platform DatePickerDialog sets the start date, keypad
 * taps build a signed day count, and the screen shows the resulting date, its weekday and a
 * caption saying after or before. The clear key empties the result and restores the caption.
 */
package com.melneno.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Age_Date_Files1Test {

  Age_Date_Files1 screen;

  /**
   * Clicks the given views in order, as a user typing on the keypad.
   */
  void tap(int... keys) {
    for (int key : keys) {
      screen.findViewById(key).performClick();
    }
  }

  String text(int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  @Test
  public void keypadDaysGiveTheDateAfterOrBeforeAndClearResets() {
    screen = Robolectric.buildActivity(Age_Date_Files1.class).setup().get();
    tap(R.id.et1_day_date);
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateDate(2024, 0, 15);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Lets the dialog's date-set callback write the date into the field.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("15/01/2024", text(R.id.et1_day_date));

    tap(R.id.number2_day_date, R.id.number0_day_date);
    assertEquals("20", text(R.id.txt3_day_date));
    // 15 Jan plus 20 days: 16 days reach 31 Jan, and 4 more reach 4 Feb 2024, a Sunday.
    assertEquals("04/02/2024", text(R.id.txt5_day_date));
    assertEquals("Sunday", text(R.id.txt6_day_date));
    assertEquals("Date After 20 Days", text(R.id.txt4_day_date));

    tap(R.id.number_clear_day_date);
    assertEquals("", text(R.id.txt5_day_date));
    assertEquals("Result", text(R.id.txt4_day_date));

    // Two minus taps still leave a single sign, as the -20 read back shows.
    tap(R.id.number_minus_day_date, R.id.number_minus_day_date, R.id.number2_day_date, R.id.number0_day_date);
    assertEquals("-20", text(R.id.txt3_day_date));
    // 15 Jan minus 20 days: 15 days reach 31 Dec 2023, and 5 more reach 26 Dec, a Tuesday.
    assertEquals("26/12/2023", text(R.id.txt5_day_date));
    assertEquals("Tuesday", text(R.id.txt6_day_date));
    assertEquals("Date Before 20 Days", text(R.id.txt4_day_date));
  }
}
