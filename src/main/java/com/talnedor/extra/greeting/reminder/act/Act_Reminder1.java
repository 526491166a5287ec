/*
 * Shows the saved reminder entries as a list and opens a dialog for adding a new one. onCreate
 * must run first: it fills the static context, sort preference and view fields that the static
 * loadMembers reads, which lets RetryClickListener reload without an activity reference.
 * loadMembers reads the rows of the memberlist table into the shared members list and attaches
 * days-left and age figures from DateCalculator. It then sorts by the stored preference and binds
 * the list to the RecyclerView, or shows the retry layout when no rows come back. The add button's
 * dialog hands its fields to separate listener classes for date entry, date picking and saving,
 * while the ad banner follows the activity's pause, resume and destroy calls.
 */
package com.talnedor.extra.greeting.reminder.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBanners;
import app.reminder.listener.DatePickerOnClickListener;
import app.reminder.listener.DayFieldTextWatcher;
import app.reminder.listener.DismissDialogOnClickListener;
import app.reminder.listener.KeyboardHideTextWatcher;
import app.reminder.listener.MonthFieldTextWatcher;
import app.reminder.listener.SaveMemberOnClickListener;
import app.reminder.listener.YearFieldTextWatcher;

import calculator.DateCalculator;

import com.talnedor.extra.greeting.reminder.utility.BetterSpinner;
import com.almerel.video.slideshow.act.SecondFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import model.Member;
import model.MemberAdapter;

import data.DatabaseHelper;
import data.DefaultPhoto;

import util.DateFields;
import util.SortPreference;
import com.google.android.gms.ads.AdView;

public class Act_Reminder1 extends Activity {
    /**
     * Application context saved by onCreate; loadMembers uses it for the database helper, the
     * adapter and the layout manager, so it must be set before any reload.
     */
    public static Context appContext;
    public static RecyclerView recyclerView;
    public static LinearLayout loadRetryLayout;
    public static ProgressBar loadingProgress;
    /**
     * Rebuilt on every loadMembers call over the shared members list.
     */
    public static MemberAdapter adapter;
    public CircleImageView photoView;

    /**
     * Cleared and refilled in place on every load rather than replaced by a new list.
     */
    public static ArrayList<Member> members = new ArrayList<>();
    /**
     * Choices offered by the category spinner in the add dialog.
     */
    public static String[] eventTypes = new String[]{"Birthday",
            "Anniversary"};
    /**
     * Created in onCreate from this activity; loadMembers reads it on every load, so it must exist
     * before the first one.
     */
    public static SortPreference sortPreference;


    /**
     * Seeded from a fresh DateFields each time the add dialog opens; being public and static, code
     * outside this class can read or change them.
     */
    public static int pickedDay;
    public static int pickedMonth;
    public static int pickedYear;

    /**
     * Rebuilds the list from the database, showing the progress bar while rows are read and then
     * replacing it with either the list or the retry layout.
     */
    public static void loadMembers() {
        Calendar currentDate = Calendar.getInstance();
        int todayDD = currentDate.get(Calendar.DAY_OF_MONTH);
        // Calendar months run 0 to 11, so adding 1 gives the 1 to 12 form used with the stored MM
        // column; March comes back as 2 and becomes 3.
        int todayMM = currentDate.get(Calendar.MONTH) + 1;
        int todayYYYY = currentDate.get(Calendar.YEAR);
        loadRetryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        DatabaseHelper databaseHelper = new DatabaseHelper(appContext);
        SQLiteDatabase database = null;
        try {
            database = databaseHelper.getWritableDatabase();
        } catch (SQLException sqlEx) {
            sqlEx.printStackTrace();
        }
        // Cleared before reading so a reload does not append the same rows a second time.
        members.clear();
        // No selection, grouping or ordering arguments are given, so all rows come back in the
        // database's own order and any sorting happens below.
        Cursor cursor = database.query("memberlist", new String[]{"ID", "NAME", "DD", "MM", "YYYY", "CATEGORY", "MOBILENO", "PIMAGE"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Member member = new Member();
            member.id = cursor.getInt(0);
            member.name = cursor.getString(1);
            member.day = cursor.getInt(2);
            member.month = cursor.getInt(3);
            member.year = cursor.getInt(4);
            member.category = cursor.getString(5);
            // Indexes follow the projection array above: 7 is PIMAGE, read as raw bytes.
            member.photo = cursor.getBlob(7);
            // The calculator publishes its results through static fields
            DateCalculator dateCalculator = new DateCalculator(todayYYYY, todayMM, todayDD, cursor.getInt(4), cursor.getInt(3), cursor.getInt(2));
            // Read right after construction, before the next row builds another calculator and
            // overwrites these fields; the constructor took today's year, month and day, then the
            // row's YYYY, MM and DD (columns 4, 3, 2).
            member.daysLeft = DateCalculator.daysLeft;
            member.age = DateCalculator.age;
            members.add(member);
        }
        cursor.close();
        // Each branch calls getSortOrder again; 1 sorts by days left, 2 by name, 3 by category,
        // and any other value leaves members in query order.
        if (sortPreference.getSortOrder() == 1)
            Collections.sort(members, Member.byDaysLeft);
        else if (sortPreference.getSortOrder() == 2)
            Collections.sort(members, Member.byName);
        else if (sortPreference.getSortOrder() == 3)
            Collections.sort(members, Member.byCategory);
        // The adapter is built before the emptiness check but is only attached to the RecyclerView
        // when at least one member was read.
        adapter = new MemberAdapter(appContext, members);
        try {
            // Errors while closing are only printed, so the views below still update.
            databaseHelper.close();
        } catch (SQLException sqlEx) {
            sqlEx.printStackTrace();
        }
        if (members.size() >= 1) {
            loadingProgress.setVisibility(View.GONE);
            loadRetryLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The layout manager, animator and adapter are set again on every load, replacing
            // whatever a previous load attached.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            // With no rows the retry layout takes the list's place; its image calls loadMembers
            // again through RetryClickListener.
            loadingProgress.setVisibility(View.GONE);
            loadRetryLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back opens SecondFiles and finishes this activity, so it is not left underneath on the
        // back stack.
        Intent ihost_1 = new Intent(this,SecondFiles.class);
        startActivity(ihost_1);
        finish();
    }


    /**
     * Banner view created in onCreate and passed to AdBanners for loading, pausing, resuming and
     * destroying.
     */
    public AdView adHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.age_reminder_file1);
        // Any failure while setting up the banner is swallowed so the reminder list still loads.
        try {
            adHelper = new AdView(this);
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            AdBanners.loadNormalBanner(this, adHelper, adContainer);
        } catch (Exception e) {
        }
        // These static fields must be filled before loadMembers runs a few lines down.
        appContext = getApplicationContext();
        DefaultPhoto.activity = Act_Reminder1.this;
        sortPreference = new SortPreference(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyDataLoad);
        loadRetryLayout = (LinearLayout) findViewById(R.id.loadDataRetry);
        loadingProgress = (ProgressBar) findViewById(R.id.loadingDataWait);
        // Both start hidden; loadMembers then shows the progress bar and decides which of the two
        // stays visible.
        loadRetryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        loadMembers();
        ((ImageView) findViewById(R.id.imageDataRetry)).setOnClickListener(new RetryClickListener());
        ((ImageView) findViewById(R.id.addPlusSign)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DefaultPhoto's static flag is reset each time the dialog opens, before the
                // default image is placed below.
                DefaultPhoto.photoChanged = false;
                View addMemberLayout = LayoutInflater.from(Act_Reminder1.this).inflate(R.layout.age_entry_dialog, null);

                TextView tvOpenNote = (TextView) addMemberLayout.findViewById(R.id.headerDay);
                EditText tvInputDate = (EditText) addMemberLayout.findViewById(R.id.writeDay);
                EditText tvInputMonth = (EditText) addMemberLayout.findViewById(R.id.writeMonth);
                EditText tvInputYear = (EditText) addMemberLayout.findViewById(R.id.writeYear);
                LinearLayout calendarButton = (LinearLayout) addMemberLayout.findViewById(R.id.chooseCalender);
                EditText etInputName = (EditText) addMemberLayout.findViewById(R.id.etInputData1);
                EditText etInputMobile = (EditText) addMemberLayout.findViewById(R.id.writeMobileNumber);
                TextView btnCancel = (TextView) addMemberLayout.findViewById(R.id.buttonDataClose);
                // Kept in a public field rather than a local, so the latest dialog's photo view
                // stays reachable after this handler returns.
                photoView = (CircleImageView) addMemberLayout.findViewById(R.id.dataImage1);
                BetterSpinner spinner = (BetterSpinner) addMemberLayout.findViewById(R.id.spinInputData);
                TextView btnOK = (TextView) addMemberLayout.findViewById(R.id.buttonDataDone);

                btnCancel.setText(R.string.str_age_cancel);

                // Resolves the selectable item background into outValue; on API 29 and later the
                // borderless variant replaces it, and only the calendar button receives the
                // result.
                int sdkInt = android.os.Build.VERSION.SDK_INT;
                TypedValue outValue = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                btnCancel.setClickable(true);
                if (sdkInt >= 29) {
                    getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                }
                calendarButton.setClickable(true);
                calendarButton.setBackgroundResource(outValue.resourceId);

                Boolean photoIsDefault = DefaultPhoto.photoChanged;
                // The cast assumes hbd_img is a bitmap drawable; any other drawable type would
                // throw ClassCastException here.
                Drawable drawable = getResources().getDrawable(R.drawable.hbd_img);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                photoView.setImageBitmap(bitmap);

                // The same DateFields instance also goes to the save listener below.
                DateFields today = new DateFields();
                pickedDay = today.day;
                pickedMonth = today.month;
                pickedYear = today.year;
                // The note and date views are cleared before any watcher is attached, so these
                // setText calls trigger none of the watchers.
                tvOpenNote.setText("");
                tvOpenNote.setTextColor(getResources().getColor(R.color.positiveButton));
                tvInputDate.setText("");
                tvInputMonth.setText("");
                tvInputYear.setText("");
                tvInputDate.requestFocus();

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(Act_Reminder1.this,
                        android.R.layout.simple_spinner_dropdown_item, eventTypes);
                spinner.setAdapter(arrayAdapter);

                AlertDialog.Builder addBuilder = new AlertDialog.Builder(Act_Reminder1.this);
                addBuilder.setView(addMemberLayout);
                addBuilder.setCancelable(true);
                AlertDialog addDialog = addBuilder.create();
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                addDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                addDialog.show();

                // Each date watcher is given its own field plus the other date fields and the note
                // view; the year watcher also receives the name field.
                tvInputDate.addTextChangedListener(new DayFieldTextWatcher(Act_Reminder1.this, tvInputDate, tvInputMonth, tvOpenNote, tvInputYear));
                tvInputMonth.addTextChangedListener(new MonthFieldTextWatcher(Act_Reminder1.this, tvInputMonth, tvInputYear, tvOpenNote, tvInputDate));
                tvInputYear.addTextChangedListener(new YearFieldTextWatcher(Act_Reminder1.this, tvInputYear, etInputName, tvOpenNote, tvInputDate, tvInputMonth));
                etInputMobile.addTextChangedListener(new KeyboardHideTextWatcher(Act_Reminder1.this, etInputMobile, addMemberLayout));

                calendarButton.setOnClickListener(new DatePickerOnClickListener(Act_Reminder1.this, tvInputDate, tvInputMonth, tvInputYear, etInputName));
                // Saving is left to SaveMemberOnClickListener, which receives every input, the
                // spinner, the dialog, the DateFields seed and the note view.
                btnOK.setOnClickListener(new SaveMemberOnClickListener(Act_Reminder1.this, tvInputDate, tvInputMonth, tvInputYear, etInputName, spinner, etInputMobile, addDialog, today, tvOpenNote));
                btnCancel.setOnClickListener(new DismissDialogOnClickListener(addDialog));
            }
        });
    }

    @Override
    public final void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes, and
        // destroyed before super.onDestroy runs.
        AdBanners.pauseBanner(adHelper);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdBanners.resumeBanner(adHelper);
    }

    @Override
    public final void onDestroy() {
        AdBanners.destroyBanner(adHelper);
        super.onDestroy();
    }


}
