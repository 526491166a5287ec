/*
 * Shows one saved birthday or anniversary entry with its age figures and its next seven yearly
 * dates, and lets the user call, text, share, edit or delete it. onCreate binds the views and
 * reads the entry id from the launching intent. onPostResume then calls loadReminder, which reads
 * the row from the memberlist table into static fields and fills every view from them. Those
 * static fields are shared state: the share listener and the update dialog both read them, so
 * loadReminder must have run before either is used. Editing and deleting are handed to listener
 * classes built in onOptionsItemSelected, and the ad banner follows the activity's resume, pause
 * and destroy calls.
 */
package com.talnedor.extra.greeting.reminder.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnedor.extra.greeting.reminder.utility.BetterSpinner;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import androidx.core.app.NavUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ads.AdBanners;
import app.reminder.listener.CancelDialogOnClickListener;
import app.reminder.listener.CloseDialogOnClickListener;
import app.reminder.listener.DatePickerOnClickListener;
import app.reminder.listener.DayFieldTextWatcher;
import app.reminder.listener.DeleteMemberOnClickListener;
import app.reminder.listener.KeyboardHideTextWatcher;
import app.reminder.listener.MonthFieldTextWatcher;
import app.reminder.listener.UpdateMemberOnClickListener;
import app.reminder.listener.YearFieldTextWatcher;

import base.BaseActivity;
import calculator.DateCalculator;
import data.DatabaseHelper;
import month.MonthName;
import util.MessageUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import com.google.android.gms.ads.AdView;

/**
 * Extends BaseActivity, which supplies getActionBarHelper, used here to set the title when the
 * entry has no photo.
 */
public class Act_Reminder2 extends BaseActivity {

    /**
     * Category text of the loaded entry. Every branch treats exactly "Birthday" as the birthday
     * case and any other value as an anniversary.
     */
    public static String category;
    public static String mobileNumber;
    public static String personName;
    public CircleImageView dialogImage;
    /**
     * Day, one-based month and year of the stored date. loadReminder fills them, and they feed the
     * weekday, the age figures and the update dialog's prefill.
     */
    public static int day;
    public static int month;
    public static int birthYear;
    /**
     * Choices offered by the category dropdown in the update dialog.
     */
    public static String[] categories = {"Birthday", "Anniversary"};
    /**
     * Copies of the date taken when the update dialog opens, before the user edits any field.
     */
    public static int savedDay;
    public static int savedMonth;
    public static int savedYear;
    /**
     * True when the loaded row has image bytes. The update dialog reads it to choose between
     * decoding photoBytes and showing the default drawable, so it must stay in step with
     * photoBytes.
     */
    public static Boolean hasPhoto = false;
    public static Boolean savedHasPhoto = false;

    /**
     * Row id of the entry to show. onCreate reads it from the "itemId" intent extra, and it is 0
     * when the extra is absent.
     */
    public static int memberId;
    public ImageView profileImage;
    public TextView resultDayText;
    public TextView resultMonthText;
    public TextView resultYearText;
    public TextView dayListText;
    public TextView txt1Text;
    public TextView txt2Text;
    public TextView txt3Text;
    public TextView txt4Text;
    public TextView txt5Text;
    public TextView txt6Text;
    public TextView dayCountText;
    public TextView hourCountText;
    public TextView minuteCountText;
    public TextView secondCountText;
    public TextView dateCountText;
    public TextView derText;
    public TextView categoryText;
    public TextView dateText;
    public TextView ageText;
    public TextView nextText;
    public TextView upcomingText;
    public TextView mobileText;
    public TextView nameText;
    public TextView dateTwoText;
    public TextView fillDateText;
    public TextView datesText;
    public TextView day4Text;
    public TextView dateNameText;
    public TextView datessText;
    public TextView dayForText;
    public TextView txt4bText;
    public TextView txt11Text;
    public TextView txt10Text;
    public Intent intent;
    /**
     * Raw image bytes from the PIMAGE column; null when the row stores no photo.
     */
    public byte[] photoBytes;

    public Boolean loaded = false;
    /**
     * Passed to AdBanners in onResume, onPause and onDestroy.
     */
    public AdView adManager;

    @Override
    public final void onPostResume() {
        super.onPostResume();
        loadReminder();
    }

    /**
     * Reads the row for memberId into the static fields, then builds every displayed value from
     * them: the photo or title, the contact text, the stored date's weekday, the DateCalculator
     * figures and the list of the next seven yearly dates with their weekdays.
     */
    public final void loadReminder() {

        SQLiteOpenHelper dbh = new DatabaseHelper(this);
        SQLiteDatabase db = null;
        try {
            // A SQLException from opening the database is printed and not rethrown.
            db = dbh.getWritableDatabase();
        } catch (SQLException sqlEx) {
            sqlEx.printStackTrace();
        }


        // Selects eight columns by ID with a bound argument. The column order fixes the indexes 1
        // to 7 read in the loop below.
        Cursor app = db.query("memberlist",
                new String[]{"ID", "NAME", "DD", "MM", "YYYY", "CATEGORY", "MOBILENO", "PIMAGE"}, "ID =?",
                new String[]{String.valueOf(memberId)}, null, null, null);

        if (app != null) {
            // Each row overwrites the static fields, so with several matches the last row wins.
            // With no match, the fields keep the values from the previous load.
            while (app.moveToNext()) {
                Act_Reminder2.personName = app.getString(1);
                day = app.getInt(2);
                month = app.getInt(3);
                Act_Reminder2.birthYear = app.getInt(4);
                Act_Reminder2.category = app.getString(5);
                mobileNumber = app.getString(6);
                photoBytes = app.getBlob(7);
            }
            app.close();
        } else {
            // A null cursor only produces a message, and the method goes on with whatever values
            // the fields already hold.
            MessageUtil.showMessage(this, "Sorry, Enable to load data", false);
        }
        try {
            // The helper is closed before the views are filled. Every later step reads only the
            // static fields and photoBytes.
            dbh.close();
        } catch (SQLException sqlEx) {
            sqlEx.printStackTrace();
        }


        // A non-null blob is decoded into the header image. With no photo, the action bar title is
        // set to the greeting for the category, so the title changes only in this branch.
        if (photoBytes != null) {
            hasPhoto = true;
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
            profileImage.setImageBitmap(decodedBitmap);
        } else {
            hasPhoto = false;

            if (Act_Reminder2.category.equals("Birthday")) {
                getActionBarHelper().setTitle("Happy Birthday");
            } else {
                getActionBarHelper().setTitle("Happy Anniversary");
            }

        }

        nameText.setText(personName);
        // An empty stored number shows a string resource instead. The call and SMS buttons read
        // the view's text, not mobileNumber, and treat the text "No contact" as no number.
        if (mobileNumber.equals("")) {
            mobileText.setText(R.string.str_age_no2);
        } else {
            mobileText.setText(mobileNumber);
        }
        // The generic "Date of" label is set first and then replaced by a resource string for
        // birthdays.
        categoryText.setText("Date of " + Act_Reminder2.category + "");
        if (Act_Reminder2.category.equals("Birthday")) {
            categoryText.setText(R.string.str_age_dob);
        }
        String weekdayName;
        // Calendar months are zero-based, hence month - 1. get(7) is Calendar.DAY_OF_WEEK, 1 for
        // Sunday through 7 for Saturday. The calendar is lenient, so day 29 of month 2 in a
        // non-leap year rolls over and yields the weekday of the first day of month 3.
        switch (new GregorianCalendar(Act_Reminder2.birthYear, Act_Reminder2.month - 1, Act_Reminder2.day).get(7)) {
            case 1:
                weekdayName = "Sunday";
                break;
            case 2:
                weekdayName = "Monday";
                break;
            case 3:
                weekdayName = "Tuesday";
                break;
            case 4:
                weekdayName = "Wednesday";
                break;
            case 5:
                weekdayName = "Thursday";
                break;
            case 6:
                weekdayName = "Friday";
                break;
            case 7:
                weekdayName = "Saturday";
                break;
            default:
                weekdayName = null;
                break;
        }
        // Joins the weekday, two spaces, the day, the month name that MonthName looks up from the
        // month number passed as text, and the year.
        this.dateText.setText(new StringBuilder().append(weekdayName).append(",  ").append(Act_Reminder2.day).append(" ").append(new MonthName(Act_Reminder2.month + "").name).append(" ").append(Act_Reminder2.birthYear).toString());
        if (Act_Reminder2.category.equals("Birthday")) {
            ageText.setText(R.string.str_age_1);
        } else {
            ageText.setText(Act_Reminder2.category);
        }
        this.nextText.setText("Next " + Act_Reminder2.category + "");
        this.upcomingText.setText("Upcoming " + Act_Reminder2.category + "");
        Calendar calendar = Calendar.getInstance();
        // For current date.
        int systemDay = calendar.get(5);
        // Calendar.MONTH is zero-based, so 1 is added to match the stored one-based month. Fields
        // 5 and 1 are the day of month and the year.
        int systemMonth = calendar.get(2) + 1;
        int systemYear = calendar.get(1);
        // For selected date.
        int selectedYear = Act_Reminder2.birthYear;
        int selectedMonth = Act_Reminder2.month;
        int selectedDay = Act_Reminder2.day;


        // The constructor stores its results in the calculator's static fields.
        new DateCalculator(systemYear, systemMonth, systemDay, selectedYear, selectedMonth, selectedDay);
        // Each figure is copied from a DateCalculator static field. The empty-string concatenation
        // turns the number into a String, so setText uses its CharSequence overload and not the
        // int overload, which would treat the number as a resource id.
        resultYearText.setText("" + DateCalculator.ageYears + "");
        resultMonthText.setText("" + DateCalculator.ageMonths + "");
        resultDayText.setText("" + DateCalculator.ageDays + "");
        txt10Text.setText("" + DateCalculator.nextMonths + "");
        txt11Text.setText("" + DateCalculator.nextDays + "");
        derText.setText("" + DateCalculator.totalYears + "");
        dateCountText.setText("" + DateCalculator.totalMonths + "");
        dayListText.setText("" + DateCalculator.totalWeeks + "");
        dayCountText.setText("" + DateCalculator.totalDays + "");
        hourCountText.setText("" + DateCalculator.totalHours + "");
        minuteCountText.setText("" + DateCalculator.totalMinutes + "");
        secondCountText.setText("" + DateCalculator.totalSeconds + "");
        if (DateCalculator.nextMonths == 0 && DateCalculator.nextDays == 0) {
            this.loaded.booleanValue();
        }

        /*
*************************Calculating next 7 occurrences ************
*/

        /*
*For current date
*/
        Calendar calendar17 = Calendar.getInstance();
        // A second reading of today feeds the seven-date list. It matches the reading above unless
        // the day changes between the two calls.
        int currentDay = calendar17.get(5);
        int systemMonth08 = calendar17.get(Calendar.MONTH) + 1;
        int systemYea = calendar17.get(1);
        /*
*For selected date
*/

        int selectedDay17 = Act_Reminder2.day;
        int selectedMonth0 = Act_Reminder2.month;


        int year = systemYea;
        String[] arrDay = new String[7];
        String[] arrName = new String[7];
        int addYear = 0;
        // addYear is 1 when this year's date has already passed: either the current month is later
        // than the stored month, or it is the same month and today's day is later. If today is the
        // date itself, addYear stays 0 and today's date heads the list. Example: today is day 10
        // of month 6; a stored day 5 of month 3 gives addYear 1, so the list starts next year,
        // while a stored day 10 of month 6 gives 0.
        if (systemMonth08 >= selectedMonth0 &&
                (systemMonth08 != selectedMonth0 || (currentDay >= selectedDay17 && currentDay != selectedDay17))) {
            addYear = 1;
        }
        // Fills seven entries for consecutive years, starting at year + addYear. arrDay holds the
        // day, month name and year separated by two spaces, and arrName holds that year's weekday
        // from the same lenient GregorianCalendar.
        for (int i = 0; i < 7; i++) {

            arrDay[i] = selectedDay17 + "  " + new MonthName(selectedMonth0 + "").name + "  " + (i + addYear + year);
            String dayName;
            switch (new GregorianCalendar(i + addYear + year, selectedMonth0 - 1, selectedDay17).get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    dayName = "Sunday";
                    break;
                case 2:
                    dayName = "Monday";
                    break;
                case 3:
                    dayName = "Tuesday";
                    break;
                case 4:
                    dayName = "Wednesday";
                    break;
                case 5:
                    dayName = "Thursday";
                    break;
                case 6:
                    dayName = "Friday";
                    break;
                case 7:
                    dayName = "Saturday";
                    break;
                default:
                    dayName = null;
                    break;
            }
            arrName[i] = dayName;
        }
        // The seven dates and weekdays go to fixed pairs of views, so the index order sets the
        // order on screen, whatever the view names suggest.
        this.dateTwoText.setText(arrDay[0]);
        this.fillDateText.setText(arrDay[1]);
        this.datesText.setText(arrDay[2]);
        this.txt4Text.setText(arrDay[3]);
        this.txt1Text.setText(arrDay[4]);
        this.txt3Text.setText(arrDay[5]);
        this.txt5Text.setText(arrDay[6]);
        this.day4Text.setText(arrName[0]);
        this.dateNameText.setText(arrName[1]);
        this.datessText.setText(arrName[2]);
        this.dayForText.setText(arrName[3]);
        this.txt2Text.setText(arrName[4]);
        this.txt4bText.setText(arrName[5]);
        this.txt6Text.setText(arrName[6]);

    }

    /**
     * Inflates the layout, sets up the banner, binds the views and the three action buttons, and
     * reads memberId. Loading the data is left to onPostResume, which runs only after these fields
     * exist.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.age_reminder_file2);
        try {
            // Lifts the StrictMode thread policy for this thread, so disk or network work on the
            // main thread is not flagged. The whole block is guarded so that a failure in the ad
            // setup never stops onCreate. If the AdView constructor throws, adManager stays null
            // for the lifecycle calls below.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            adManager = new AdView(this);
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdBanners.loadCollapsibleBanner(this, adManager, adContainerView);
        } catch (Exception ignored) {

        }

        this.loaded = true;


        profileImage = findViewById(R.id.circleList2);

        nameText = findViewById(R.id.mainNAme);
        this.mobileText = findViewById(R.id.moNoList2);
        this.categoryText = findViewById(R.id.categoryList2);
        this.ageText = findViewById(R.id.ageList2);
        this.nextText = findViewById(R.id.txtNextList2);
        this.upcomingText = findViewById(R.id.txtNext2List2);
        this.dateText = findViewById(R.id.dateList2);
        this.resultDayText = findViewById(R.id.resultDayList2);
        this.resultMonthText = findViewById(R.id.resultMonthList2);
        this.resultYearText = findViewById(R.id.resultYearList2);
        this.txt11Text = findViewById(R.id.txt11List2);
        this.txt10Text = findViewById(R.id.txt10List2);
        this.derText = findViewById(R.id.txtDerList2);
        this.dateCountText = findViewById(R.id.txtDateList2);
        this.dayListText = findViewById(R.id.txtDayListList2);
        this.dayCountText = findViewById(R.id.txtDay3List2);
        this.hourCountText = findViewById(R.id.txtHour2List2);
        this.minuteCountText = findViewById(R.id.txtMin3List2);
        this.secondCountText = findViewById(R.id.txtSecong2List2);
        this.dateTwoText = findViewById(R.id.txtDate2List2);
        this.fillDateText = findViewById(R.id.txtFillDateList2);
        this.datesText = findViewById(R.id.txtDatesList2);
        this.txt4Text = findViewById(R.id.txtFourList2);
        this.txt1Text = findViewById(R.id.txt_1List2);
        this.txt3Text = findViewById(R.id.txt_3List2);
        this.txt5Text = findViewById(R.id.txt_5List2);
        this.day4Text = findViewById(R.id.txtDay4List2);
        this.dateNameText = findViewById(R.id.txtDateNameList2);
        this.datessText = findViewById(R.id.txtDatessList2);
        this.dayForText = findViewById(R.id.txtDayForList2);
        this.txt2Text = findViewById(R.id.txt_2List2);
        this.txt4bText = findViewById(R.id.txt_4List2);
        this.txt6Text = findViewById(R.id.txt_6List2);
        ImageView ageCall = findViewById(R.id.callList2);
        ImageView ageSms = findViewById(R.id.smsList2);
        ImageView ageShare = findViewById(R.id.shareList2);
        this.intent = getIntent();
        // Read here so that it is set before loadReminder runs from onPostResume.
        memberId = this.intent.getIntExtra("itemId", 0);

        // Both attribute lookups write into the same TypedValue, so the borderless ripple resolved
        // second is the background applied to all three buttons.
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        ageCall.setClickable(true);
        ageSms.setClickable(true);
        ageShare.setClickable(true);
        ageCall.setBackgroundResource(outValue.resourceId);
        ageSms.setBackgroundResource(outValue.resourceId);
        ageShare.setBackgroundResource(outValue.resourceId);


        ageCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call. The URI puts a 0 in front of the shown text.
                if (!Act_Reminder2.this.mobileText.getText().equals("No contact")) {
                    Intent callIntent = new Intent("android.intent.action.DIAL");
                    callIntent.setData(Uri.parse("tel:0" + Act_Reminder2.this.mobileText.getText().toString()));
                    Act_Reminder2.this.startActivity(callIntent);
                    return;
                }
                MessageUtil.showMessage(Act_Reminder2.this, "No contact number", false);
            }
        });

        ageSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a messaging app through ACTION_VIEW with an sms: URI. The number is also
                // passed in the "address" extra, with an empty message body.
                if (!Act_Reminder2.this.mobileText.getText().equals("No contact")) {
                    Intent sendIntent = new Intent("android.intent.action.VIEW");
                    sendIntent.setData(Uri.parse("sms:" + Act_Reminder2.this.mobileText.getText().toString()));
                    sendIntent.putExtra("android.intent.extra.TEXT", "");
                    sendIntent.putExtra("address", Act_Reminder2.this.mobileText.getText().toString());
                    Act_Reminder2.this.startActivity(sendIntent);
                    return;
                }
                MessageUtil.showMessage(Act_Reminder2.this, "No contact number", false);
            }
        });
        ageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent;
                // The message and the chooser title depend on category, and any value other than
                // "Birthday" gets the anniversary text. The name is taken from nameText, which
                // loadReminder has filled.
                if (Act_Reminder2.category.equals("Birthday")) {
                    shareIntent = new Intent("android.intent.action.SEND");
                    String shareBody = "Happy birthday to " + Act_Reminder2.this.nameText.getText().toString() + " who never fails to brighten my day. I hope you\u2019re having the best birthday ever!";
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.TEXT", "" + shareBody + "");
                    Act_Reminder2.this.startActivity(Intent.createChooser(shareIntent, "Share birthday wishes :"));
                    return;
                }
                shareIntent = new Intent("android.intent.action.SEND");
                String shareBody2 = Act_Reminder2.this.nameText.getText().toString() + "\nYou are the best couple friend I could have! Happiest anniversary!";
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", "" + shareBody2 + "");
                Act_Reminder2.this.startActivity(Intent.createChooser(shareIntent, "Share anniversary wishes :"));
            }
        });

    }

    @Override
    public final void onBackPressed() {
        // Back opens Act_Reminder1 and finishes this screen, instead of returning to whatever
        // activity lay below it.
        startActivity(new Intent(this, Act_Reminder1.class));


        finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.age_menu, menu);
        return true;
    }

    /**
     * Handles three items. The home arrow navigates up within the same task, the delete item opens
     * a confirmation dialog and the update item opens a prefilled edit dialog. Any other id goes
     * to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        } else if (id == R.id.ageMenuDelete) {
            View vv = LayoutInflater.from(this).inflate(R.layout.age_delete_dialog, null);
            TextView ageDelete = (TextView) vv.findViewById(R.id.headerWarn);
            TextView ageDesc = (TextView) vv.findViewById(R.id.descWarn);
            Button ageYes = (Button) vv.findViewById(R.id.btnYesWarn);
            Button ageNo = (Button) vv.findViewById(R.id.btnNoWarn);

            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            ageYes.setClickable(true);
            ageNo.setClickable(true);
            ageYes.setBackgroundResource(outValue.resourceId);
            ageNo.setBackgroundResource(outValue.resourceId);

            AlertDialog.Builder builderConfirm = new AlertDialog.Builder(this);
            builderConfirm.setView(vv);
            builderConfirm.setCancelable(true);
            AlertDialog alertConfirm = builderConfirm.create();
            // The window background is made transparent, so only the inflated layout's own
            // background shows around the dialog.
            alertConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertConfirm.show();

            ageDelete.setText(R.string.str_age_delete);
            ageDesc.setText(R.string.str_age_delete2);
            ageNo.setText(R.string.str_age_no1);
            ageYes.setText(R.string.str_age_yes);
            // DeleteMemberOnClickListener performs the deletion and receives both this activity
            // and the dialog. Setting the listeners after show works because the buttons belong to
            // the view that is already inflated.
            ageYes.setOnClickListener(new DeleteMemberOnClickListener(this, alertConfirm));

            ageNo.setOnClickListener(new CloseDialogOnClickListener(alertConfirm));
            return true;
        } else if (id == R.id.ageMenuUpdate) {
            View view = LayoutInflater.from(this).inflate(R.layout.age_entry_dialog, null);
            TextView dialogHeader = (TextView) view.findViewById(R.id.headerDay);
            EditText writeDay = (EditText) view.findViewById(R.id.writeDay);
            EditText writeMonth = (EditText) view.findViewById(R.id.writeMonth);
            EditText writeYear = (EditText) view.findViewById(R.id.writeYear);
            LinearLayout chooseCalender = (LinearLayout) view.findViewById(R.id.chooseCalender);
            EditText etInputData1 = (EditText) view.findViewById(R.id.etInputData1);
            EditText writeMobileNumber = (EditText) view.findViewById(R.id.writeMobileNumber);
            TextView buttonDataClose = (TextView) view.findViewById(R.id.buttonDataClose);


            dialogImage = (CircleImageView) view.findViewById(R.id.dataImage1);
            BetterSpinner spinInputData = (BetterSpinner) view.findViewById(R.id.spinInputData);
            TextView buttonDataDone = (TextView) view.findViewById(R.id.buttonDataDone);
            buttonDataClose.setText(R.string.str_age_cancel);
            buttonDataDone.setText(R.string.str_age_update);
            // The close button gets the bounded ripple before the borderless lookup overwrites
            // outValue, and the borderless value then goes to the calendar row. Swapping these
            // steps would give both views the same background.
            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            buttonDataClose.setClickable(true);
            buttonDataClose.setBackgroundResource(outValue.resourceId);
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            chooseCalender.setClickable(true);
            chooseCalender.setBackgroundResource(outValue.resourceId);
            // hasPhoto reflects the last loadReminder, and photoBytes is decoded again for the
            // dialog's own image. savedHasPhoto records which of the two cases was shown.
            if (hasPhoto) {
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
                dialogImage.setImageBitmap(decodedBitmap);
                savedHasPhoto = true;
            } else {
                dialogImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hbd_img));
                savedHasPhoto = false;
            }
            // Copies the current date into the saved fields before any edit, so the values from
            // before the dialog stay available after the text fields change.
            Act_Reminder2.savedDay = day;
            Act_Reminder2.savedMonth = month;
            Act_Reminder2.savedYear = birthYear;
            dialogHeader.setText("");
            dialogHeader.setTextColor(this.getResources().getColor(R.color.positiveButton));
            // The fields are prefilled before the text watchers are attached below, so setting
            // these texts does not trigger the watchers.
            writeDay.setText(day + "");
            writeMonth.setText(month + "");
            writeYear.setText(birthYear + "");
            etInputData1.setText(personName);
            writeMobileNumber.setText(mobileNumber);
            spinInputData.setText(category);
            writeDay.requestFocus();

            // The dropdown lists the two entries of categories, while the prefilled text shows the
            // stored category.
            spinInputData.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, categories));

            AlertDialog.Builder builderConfirm = new AlertDialog.Builder(this);
            builderConfirm.setView(view);
            builderConfirm.setCancelable(true);
            AlertDialog alertConfirm = builderConfirm.create();
            alertConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertConfirm.show();
            // Each date watcher gets the neighbouring date fields and the header view, which
            // starts empty and with the positive button color.
            writeDay.addTextChangedListener(new DayFieldTextWatcher(this, writeDay, writeMonth, dialogHeader, writeYear));
            writeMonth.addTextChangedListener(new MonthFieldTextWatcher(this, writeMonth, writeYear, dialogHeader, writeDay));
            writeYear.addTextChangedListener(new YearFieldTextWatcher(this, writeYear, etInputData1, dialogHeader, writeDay, writeMonth));
            writeMobileNumber.addTextChangedListener(new KeyboardHideTextWatcher(this, writeMobileNumber, view));

            chooseCalender.setOnClickListener(new DatePickerOnClickListener(this, writeDay, writeMonth, writeYear, etInputData1));

            // UpdateMemberOnClickListener does the saving. It receives every input view, the
            // dropdown, the dialog and the header.
            buttonDataDone.setOnClickListener(new UpdateMemberOnClickListener(this, writeDay, writeMonth, writeYear, etInputData1, spinInputData, writeMobileNumber, alertConfirm, dialogHeader));

            buttonDataClose.setOnClickListener(new CancelDialogOnClickListener(alertConfirm));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MessageUtil.showMessage(this, "Cancelling, required permissions are not granted", true);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The banner follows the lifecycle: it resumes after super.onResume, and it is paused or
        // destroyed before the superclass call.
        AdBanners.resumeBanner(adManager);
    }

    @Override
    public final void onPause() {
        AdBanners.pauseBanner(adManager);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        AdBanners.destroyBanner(adManager);
        super.onDestroy();
    }

}
