/*
 * Robolectric tests for the reminder list, Act_Reminder1, and its details screen, Act_Reminder2,
 * against the SQLite table memberlist. insert writes rows straight into the table, and rows reads
 * them back in insertion order. row lays out the RecyclerView and returns the item view at a
 * position. The tests cover list order and text, the retry view, the add dialog's clamping and
 * validation, and the details screen's dial, SMS and share buttons. They also cover updating and
 * deleting from the details menu. Expected dates are computed from today, so the assertions hold
 * whatever day the test runs.
 */
package com.talnedor.extra.greeting.reminder.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import data.DatabaseHelper;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderCycleTest {
  /**
   * The Robolectric application. Each insert and rows call opens DatabaseHelper on it.
   */
  private final Context app = RuntimeEnvironment.getApplication();
  private final LocalDate today = LocalDate.now();

  /**
   * Writes one member row with the date split into day, month and year columns. The helper is
   * closed afterwards.
   */
  private void insert(String name, LocalDate date, String category, String mobile) {
    ContentValues cv = new ContentValues();
    cv.put("NAME", name);
    cv.put("DD", date.getDayOfMonth());
    cv.put("MM", date.getMonthValue());
    cv.put("YYYY", date.getYear());
    cv.put("CATEGORY", category);
    cv.put("MOBILENO", mobile);
    DatabaseHelper helper = new DatabaseHelper(app);
    helper.getWritableDatabase().insert("memberlist", null, cv);
    helper.close();
  }

  private Cursor rows() {
    SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
    // Ordering by ID returns rows in insertion order, so moveToFirst gives the first row saved.
    return db.query("memberlist", new String[] {"NAME", "DD", "MM", "YYYY", "CATEGORY", "MOBILENO", "PIMAGE"}, null, null, null, null, "ID");
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static View row(Act_Reminder1 list, int position) {
    RecyclerView recycler = list.findViewById(R.id.recyDataLoad);
    // measure and layout make the RecyclerView create and bind its item views. Without that,
    // findViewHolderForAdapterPosition has no holder to return.
    recycler.measure(0, 0);
    recycler.layout(0, 0, 1000, 2000);
    return recycler.findViewHolderForAdapterPosition(position).itemView;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void listShowsAgeAndDaysLeftInTheChosenOrder() {
    // Zara's 20th birthday is 3 days away, so she is 19 now. Amit's date is 40 days away, and by
    // default Zara's row comes first.
    insert("Zara", today.plusDays(3).minusYears(20), "Birthday", "");
    insert("Amit", today.plusDays(40).minusYears(30), "Anniversary", "");
    Act_Reminder1 list = Robolectric.buildActivity(Act_Reminder1.class).setup().get();
    assertEquals("Zara", text(row(list, 0), R.id.memberName));
    assertEquals("3 Days left", text(row(list, 0), R.id.memberDaysLeft));
    assertEquals("19 Years", text(row(list, 0), R.id.memberAge));

    // commit() writes synchronously, so the new activity reads sort_order 2. With that order Amit
    // comes first.
    app.getSharedPreferences("sort_preference", 0).edit().putInt("sort_order", 2).commit();
    Act_Reminder1 byName = Robolectric.buildActivity(Act_Reminder1.class).setup().get();
    assertEquals("Amit", text(row(byName, 0), R.id.memberName));
    assertEquals("Anniversary", text(row(byName, 0), R.id.memberCategory));
  }

  @Test
  public void emptyListShowsRetryAndRetryReloads() {
    Act_Reminder1 list = Robolectric.buildActivity(Act_Reminder1.class).setup().get();
    // With no rows, the retry view is shown and the list is hidden. Tapping retry after an insert
    // shows the row.
    assertEquals(View.VISIBLE, list.findViewById(R.id.loadDataRetry).getVisibility());
    assertEquals(View.GONE, list.findViewById(R.id.recyDataLoad).getVisibility());
    insert("Asha", today.minusYears(5), "Birthday", "");
    list.findViewById(R.id.imageDataRetry).performClick();
    assertEquals(View.GONE, list.findViewById(R.id.loadDataRetry).getVisibility());
    assertEquals("Asha", text(row(list, 0), R.id.memberName));
  }

  @Test
  public void addDialogSavesTheMemberAndTheListShowsIt() {
    Act_Reminder1 list = Robolectric.buildActivity(Act_Reminder1.class).setup().get();
    list.findViewById(R.id.addPlusSign).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    TextView day = dialog.findViewById(R.id.writeDay);
    TextView month = dialog.findViewById(R.id.writeMonth);
    day.setText("5");
    month.setText("3");
    ((TextView) dialog.findViewById(R.id.writeYear)).setText("2000");
    // Typed single digits are shown with a leading zero.
    assertEquals("05", day.getText().toString());
    assertEquals("03", month.getText().toString());
    // 5 March 2000 fell on a Sunday, and the header shows that weekday once day, month and year
    // are all set.
    assertEquals("Sunday", text(dialog.getWindow().getDecorView(), R.id.headerDay));
    ((TextView) dialog.findViewById(R.id.etInputData1)).setText("Asha");
    ((TextView) dialog.findViewById(R.id.spinInputData)).setText("Birthday");
    ((TextView) dialog.findViewById(R.id.writeMobileNumber)).setText("9876543210");
    dialog.findViewById(R.id.buttonDataDone).performClick();

    assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    assertFalse(dialog.isShowing());
    Cursor c = rows();
    assertTrue(c.moveToFirst());
    // Compares all six columns that were entered, joined with "|" into one string.
    assertEquals("Asha|5|3|2000|Birthday|9876543210", c.getString(0) + "|" + c.getInt(1) + "|" + c.getInt(2) + "|" + c.getInt(3) + "|" + c.getString(4) + "|" + c.getString(5));
    // PIMAGE holds a non-empty blob even though no picture was chosen.
    assertTrue(c.getBlob(6).length > 0);
    // The expected day count runs to the next 5 March. If this year's date has passed, that is
    // next year, so on 10 March the count runs to 5 March of the following year.
    LocalDate next = LocalDate.of(today.getYear(), 3, 5);
    if (next.isBefore(today)) next = next.plusYears(1);
    assertEquals("Asha", text(row(list, 0), R.id.memberName));
    assertEquals(java.time.temporal.ChronoUnit.DAYS.between(today, next) + " Days left", text(row(list, 0), R.id.memberDaysLeft));
  }

  @Test
  public void entryDialogClampsPicksAndRejectsBadInput() {
    Act_Reminder1 list = Robolectric.buildActivity(Act_Reminder1.class).setup().get();
    list.findViewById(R.id.addPlusSign).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    TextView day = dialog.findViewById(R.id.writeDay);
    TextView month = dialog.findViewById(R.id.writeMonth);
    TextView year = dialog.findViewById(R.id.writeYear);
    TextView header = dialog.findViewById(R.id.headerDay);
    // A day of 45 is lowered to 31 and a month of 13 to 12.
    day.setText("45");
    month.setText("13");
    assertEquals("31", day.getText().toString());
    assertEquals("12", month.getText().toString());
    month.setText("02");
    year.setText("2001");
    // 31/02/2001 is not a real date, so the header stays empty, and Done puts the age error string
    // there.
    assertEquals("", header.getText().toString());
    dialog.findViewById(R.id.buttonDataDone).performClick();
    assertEquals(list.getString(R.string.str_age_error), header.getText().toString());

    dialog.findViewById(R.id.chooseCalender).performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
    ShadowDatePickerDialog shadowPicker = shadowOf(picker);
    assertEquals(today.getYear(), shadowPicker.getYear());
    // onDateSet months are zero-based, so 6 means July. The fields then read 09/07/1990, and that
    // day is a Monday.
    shadowPicker.getOnDateSetListenerCallback().onDateSet(null, 1990, 6, 9);
    assertEquals("09/07/1990", day.getText() + "/" + month.getText() + "/" + year.getText());
    assertEquals("Monday", header.getText().toString());

    dialog.findViewById(R.id.buttonDataDone).performClick();
    // Validation asks for the name first and the category second. Neither failing tap saves a row.
    assertEquals("Enter name", ShadowToast.getTextOfLatestToast());
    ((TextView) dialog.findViewById(R.id.etInputData1)).setText("Ravi");
    dialog.findViewById(R.id.buttonDataDone).performClick();
    assertEquals("Select category", ShadowToast.getTextOfLatestToast());
    assertFalse(rows().moveToFirst());
  }

  private Act_Reminder2 openDetails(String mobile) {
    // Fixed date 5 March 2000, so the texts on the details screen can be compared exactly.
    insert("Asha", LocalDate.of(2000, 3, 5), "Birthday", mobile);
    Act_Reminder1 list = Robolectric.buildActivity(Act_Reminder1.class).setup().get();
    row(list, 0).performClick();
    // The list row starts the details screen in a way the application's shadow records. The intent
    // is therefore taken from there rather than from the activity.
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Act_Reminder2.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(Act_Reminder2.class, intent).setup().get();
  }

  @Test
  public void detailsShowTheMemberAndDialTextAndShare() {
    Act_Reminder2 details = openDetails("9876543210");
    View root = details.getWindow().getDecorView();
    assertEquals("Asha", text(root, R.id.mainNAme));
    assertEquals("Sunday,  5 March 2000", text(root, R.id.dateList2));
    assertEquals(details.getString(R.string.str_age_dob), text(root, R.id.categoryList2));
    // The age is the difference in years, minus one while this year's 5 March is still ahead. For
    // example, on 1 February 2030 the age is 29.
    int ageYears = today.getYear() - 2000 - (today.isBefore(LocalDate.of(today.getYear(), 3, 5)) ? 1 : 0);
    assertEquals("" + ageYears, text(root, R.id.resultYearList2));
    // The year of the next 5 March, with today itself counting as this year. The txt_5List2 line
    // shows the date six years later.
    int first = today.getYear() + (today.isAfter(LocalDate.of(today.getYear(), 3, 5)) ? 1 : 0);
    assertEquals("5  March  " + first, text(root, R.id.txtDate2List2));
    assertEquals("5  March  " + (first + 6), text(root, R.id.txt_5List2));
    assertEquals(LocalDate.of(first + 6, 3, 5).getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US), text(root, R.id.txt_6List2));

    details.findViewById(R.id.callList2).performClick();
    Intent dial = shadowOf(details).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    // The dial Uri has a leading 0 added to the number, while the SMS Uri uses the number as it
    // was stored.
    assertEquals("tel:09876543210", dial.getDataString());
    details.findViewById(R.id.smsList2).performClick();
    Intent sms = shadowOf(details).getNextStartedActivity();
    assertEquals("sms:9876543210", sms.getDataString());
    details.findViewById(R.id.shareList2).performClick();
    Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("Happy birthday to Asha who never fails to brighten my day. I hope you\u2019re having the best birthday ever!", share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void withoutANumberDialingSaysNoContact() {
    Act_Reminder2 details = openDetails("");
    assertEquals("No contact", text(details.getWindow().getDecorView(), R.id.moNoList2));
    details.findViewById(R.id.callList2).performClick();
    assertEquals("No contact number", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void updateRewritesTheRowAndShowsIt() {
    Act_Reminder2 details = openDetails("");
    // Opens the update dialog from the options menu, which is filled in with the stored values.
    shadowOf(details).clickMenuItem(R.id.ageMenuUpdate);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Asha", ((TextView) dialog.findViewById(R.id.etInputData1)).getText().toString());
    ((TextView) dialog.findViewById(R.id.etInputData1)).setText("Asha Rao");
    ((TextView) dialog.findViewById(R.id.writeYear)).setText("1999");
    dialog.findViewById(R.id.buttonDataDone).performClick();
    assertEquals("Updated", ShadowToast.getTextOfLatestToast());
    Cursor c = rows();
    assertTrue(c.moveToFirst());
    assertEquals("Asha Rao|1999", c.getString(0) + "|" + c.getInt(3));
    assertEquals("Asha Rao", text(details.getWindow().getDecorView(), R.id.mainNAme));
    // The year changed to 1999, so the date line now shows 5 March 1999, a Friday.
    assertEquals("Friday,  5 March 1999", text(details.getWindow().getDecorView(), R.id.dateList2));
  }

  @Test
  public void deleteRemovesTheRowAndReturnsToTheList() {
    Act_Reminder2 details = openDetails("");
    shadowOf(details).clickMenuItem(R.id.ageMenuDelete);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Confirms the delete warning. The row must be gone, the list started again and the details
    // screen finishing.
    dialog.findViewById(R.id.btnYesWarn).performClick();
    assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    assertFalse(rows().moveToFirst());
    Intent back = shadowOf(details).getNextStartedActivity();
    assertEquals(Act_Reminder1.class.getName(), back.getComponent().getClassName());
    assertTrue(details.isFinishing());
  }
}
