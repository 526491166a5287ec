/*
 * Android screen that works out a person's age from two picked dates, shown as years, months and
 * days, plus months and days left to the next birthday. Tapping the birthday or today container
 * opens a date picker. onDateSet writes the chosen date into the matching calendar, and
 * updateDateLabels refreshes that label and records its millis. The calculate button checks that
 * both dates were picked and the birthday is earlier, stores them in dateRange, fills the result
 * fields and shows the totals list. The two tab images then switch populateResults between elapsed
 * totals and the next ten birthdays.
 */
package com.melneno.calculator;

import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBanners;
import app.layout.BinaryEncoder;
import app.layout.DayAdapter;
import app.layout.DayItem;
import app.layout.ScreenScaler;

import base.BaseActivity;

import calculator.DateCalculator;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.wdullaer.materialdatetimepicker.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.google.android.gms.ads.AdView;

public class AgeFiles extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Start (birthday) and end (today) calendars of the last calculation that passed the check.
     * populateResults reads both from it, so it must be set before the tab images are used.
     */
    public BinaryEncoder dateRange;
    public ArrayList<DayItem> items = new ArrayList<>();
    public final Calendar birthdayCalendar = Calendar.getInstance();
    /**
     * elapsedRealtime of the last time the picker was opened, used to ignore repeated taps within
     * three seconds.
     */
    public long lastPickerClickTime = 0;


    public TextView tvToday;
    public TextView tvBirthday;
    public TextView tvYears;
    public TextView tvMonths;
    public TextView tvDays;
    public TextView tvNextMonths;
    public TextView tvNextDays;
    public ImageView ivLeft;
    public ImageView ivRight;

    public RecyclerView recyclerView;

    /**
     * True when the birthday container opened the picker; it decides which calendar onDateSet
     * changes and which label updateDateLabels refreshes.
     */
    public boolean isBirthdayMode;
    public final Calendar todayCalendar = Calendar.getInstance();
    /**
     * Both stay zero until updateDateLabels records a picked date, and onClick treats zero as not
     * yet chosen.
     */
    public long todayMillis = 0;
    public long birthdayMillis = 0;

    /**
     * Rebuilds the list and installs a new adapter on each call: true gives totals elapsed between
     * the two dates, false gives the next ten birthdays.
     */
    public final void populateResults(boolean showDetailedStats) {
        items.clear();
        ArrayList<DayItem> list;
        if (showDetailedStats) {
            list = new ArrayList<>();
            // Elapsed millis from birthday to today; each TimeUnit conversion truncates, e.g. 36
            // hours counts as 1 day and 36 hours.
            long diff = ((Calendar) dateRange.calendar2).getTimeInMillis() - ((Calendar) dateRange.calendar).getTimeInMillis();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            long totalDays = unit.toDays(diff);
            long totalHours = unit.toHours(diff);
            long totalMinutes = unit.toMinutes(diff);
            long totalSeconds = unit.toSeconds(diff);
            // Years and months both count 365-day years, so 730 days gives 2 years and 730 / 365.0
            // * 12.0 = 24 months.
            list.add(new DayItem("Total Years", (int) (totalDays / 365L)));
            list.add(new DayItem("Total Months", (int) (totalDays / 365.0 * 12.0)));
            list.add(new DayItem("Total Weeks", (int) (totalDays / 7L)));
            list.add(new DayItem("Total Days", (int) totalDays));
            // Kept as long: seconds pass Integer.MAX_VALUE after about 68 years.
            list.add(new DayItem("Total Hours", totalHours));
            list.add(new DayItem("Total Minutes", totalMinutes));
            list.add(new DayItem("Total Seconds", totalSeconds));
        } else {
            // Next ten birthdays with their day of week
            Calendar birthday = Calendar.getInstance();
            // Copies today's millis, then moves the day and month to the birthday's, giving the
            // birthday in today's year; e.g. birthday 15 Aug 1990 with today 10 Mar 2024 gives 15
            // Aug 2024.
            birthday.setTimeInMillis(((Calendar) dateRange.calendar2).getTimeInMillis());
            birthday.set(Calendar.DAY_OF_MONTH, ((Calendar) dateRange.calendar).get(Calendar.DAY_OF_MONTH));
            birthday.set(Calendar.MONTH, ((Calendar) dateRange.calendar).get(Calendar.MONTH));
            // A birthday already past in that year comes next in the year after.
            if (birthday.before(dateRange.calendar2)) {
                // E.g. today 20 Sep 2024 with a 15 Aug birthday moves the first entry on to 15 Aug
                // 2025.
                birthday.add(Calendar.YEAR, 1);
            }
            list = new ArrayList<>();
            // The first pass keeps the year found above and each later pass adds one, so the
            // entries are ten consecutive years, 2024 to 2033 in the first example.
            for (int i = 0; i < 10; i++) {
                int year = birthday.get(Calendar.YEAR);
                if (i != 0) {
                    year++;
                }
                birthday.set(Calendar.YEAR, year);
                long timeInMillis = birthday.getTimeInMillis();
                String date = new SimpleDateFormat("d MMM yyyy", Locale.US).format(timeInMillis);
                // DAY_OF_WEEK is the Calendar constant, 1 for Sunday through 7 for Saturday, and
                // it becomes the item's value.
                int dayOfWeek = birthday.get(Calendar.DAY_OF_WEEK);
                list.add(new DayItem(date, dayOfWeek));
            }
        }
        items = list;

        // The flag tells the adapter which of the two kinds of list it is showing.
        recyclerView.setAdapter(new DayAdapter(list, showDetailedStats));
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view; any id not matched below is one of the two
        // date containers and opens the picker.
        int id = v.getId();
        if (id == R.id.tvExtra) {
            populateResults(true);
            updateIcons(true);
        } else if (id == R.id.tvUpcoming) {
            populateResults(false);
            updateIcons(false);
        } else if (id == R.id.btCalc) {
            // validate birthday < today
            if (todayMillis == 0 || birthdayMillis == 0 || birthdayCalendar.getTimeInMillis() >= todayCalendar.getTimeInMillis()) {
                // updateDateLabels in onCreate records only todayMillis, so the birthday must be
                // picked before calculating passes this check.
                Toast.makeText(this, "Please select valid date", Toast.LENGTH_SHORT).show();
                return;
            }

            // The results area becomes visible only once the dates pass the check.
            findViewById(R.id.resultContainer).setVisibility(View.VISIBLE);

            // Birthday is the start and today the end; the code below copies their millis into new
            // calendars before changing any field.
            dateRange = new BinaryEncoder(birthdayCalendar, todayCalendar);

            // Months and days to the next birthday; the calculator takes 1-based months.
            new DateCalculator(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH) + 1, todayCalendar.get(Calendar.DAY_OF_MONTH),
                    birthdayCalendar.get(Calendar.YEAR), birthdayCalendar.get(Calendar.MONTH) + 1, birthdayCalendar.get(Calendar.DAY_OF_MONTH));
            // DateCalculator hands back its results through static fields, so these reads must
            // come after the constructor above has run; the instance itself is not kept.
            int days = DateCalculator.nextDays;
            int months = DateCalculator.nextMonths;

            Calendar endCal = Calendar.getInstance();
            endCal.setTimeInMillis(((Calendar) dateRange.calendar2).getTimeInMillis());
            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(((Calendar) dateRange.calendar).getTimeInMillis());
            // Breakdown on calendar fields, end minus start. A year is borrowed when the end month
            // or day has not yet been reached, a month when the end day has not.
            int years = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);
            // Worked case: start 15 Aug 1990, end 10 Mar 2024 gives years 34 and monthDiff 3 - 8 =
            // -5, so years becomes 33, monthDiff 12 - 8 + 3 = 7, then 6 because day 10 comes
            // before day 15.
            int endMonth = endCal.get(Calendar.MONTH) + 1;
            int startMonth = startCal.get(Calendar.MONTH) + 1;
            int monthDiff = endMonth - startMonth;
            if (monthDiff < 0) {
                years--;
                monthDiff = 12 - startMonth + endMonth;
                if (endCal.get(Calendar.DAY_OF_MONTH) < startCal.get(Calendar.DAY_OF_MONTH)) {
                    monthDiff--;
                }
            } else if (monthDiff == 0 && endCal.get(Calendar.DAY_OF_MONTH) < startCal.get(Calendar.DAY_OF_MONTH)) {
                // E.g. start 20 Mar 2000, end 5 Mar 2024: same month but an earlier day, so 23
                // years and 11 months.
                years--;
                monthDiff = 11;
            } else if (endCal.get(Calendar.DAY_OF_MONTH) < startCal.get(Calendar.DAY_OF_MONTH)) {
                monthDiff--;
            }
            int dayDiff;
            if (endCal.get(Calendar.DAY_OF_MONTH) > startCal.get(Calendar.DAY_OF_MONTH)) {
                dayDiff = endCal.get(Calendar.DAY_OF_MONTH) - startCal.get(Calendar.DAY_OF_MONTH);
            } else if (endCal.get(Calendar.DAY_OF_MONTH) < startCal.get(Calendar.DAY_OF_MONTH)) {
                // Borrow the length of the previous month
                int endDay = endCal.get(Calendar.DAY_OF_MONTH);
                // endCal is a copy, so stepping it back one month only serves to read that month's
                // length; 10 Mar 2024 against the 15th gives 29 - 15 + 10 = 24 days.
                endCal.add(Calendar.MONTH, -1);
                dayDiff = endCal.getActualMaximum(Calendar.DAY_OF_MONTH) - startCal.get(Calendar.DAY_OF_MONTH) + endDay;
            } else if (monthDiff == 12) {
                years++;
                dayDiff = 0;
                monthDiff = 0;
            } else {
                dayDiff = 0;
            }

            // Ordered days, months, years, matching the three labels set below.
            int[] result = {dayDiff, monthDiff, years};

            // Values under 10 get a leading zero, so 7 becomes 07 Days.
            String resultDay = result[0] < 10 ? "0" + result[0] + " " + "Days" : result[0] + " " + "Days";
            String resultMonths = result[1] < 10 ? "0" + result[1] + " " + "Months" : result[1] + " " + "Months";
            String resultYear = result[2] < 10 ? "0" + result[2] + " " + "Years" : result[2] + " " + "Years";
            String remainingDay = days < 10 ? "0" + days + " " + "Days" : days + " " + "Days";
            String remainingMonths = months < 10 ? "0" + months + " " + "Months" : months + " " + "Months";

            tvDays.setText(resultDay);
            tvMonths.setText(resultMonths);
            tvYears.setText(resultYear);
            tvNextDays.setText(remainingDay);
            tvNextMonths.setText( remainingMonths );

            // Fills the list with totals for the new range; the tab images are left as they were.
            populateResults(true);

        } else {
            // elapsedRealtime only moves forward, so changing the wall clock cannot get round the
            // three-second guard against opening several pickers.
            long currentTimeMillis = SystemClock.elapsedRealtime();
            if (currentTimeMillis - lastPickerClickTime < 3000) {
                return;
            }
            lastPickerClickTime = SystemClock.elapsedRealtime();
            int mYear, mMonth, mDay;

            if (id == R.id.bDayContainer) {
                isBirthdayMode = true;
            } else {
                isBirthdayMode = false;
            }

            // The picker opens on the date held by the calendar it will update, with the 0-based
            // month that Calendar stores.
            mYear = isBirthdayMode ? birthdayCalendar.get(Calendar.YEAR) : todayCalendar.get(Calendar.YEAR);
            mMonth = isBirthdayMode ? birthdayCalendar.get(Calendar.MONTH) : todayCalendar.get(Calendar.MONTH);
            mDay = isBirthdayMode ? birthdayCalendar.get(Calendar.DAY_OF_MONTH) : todayCalendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog();

            Calendar selectedDate = Calendar.getInstance(datePickerDialog.getTimeZone());
            selectedDate.set(Calendar.YEAR, mYear);
            selectedDate.set(Calendar.MONTH, mMonth);
            selectedDate.set(Calendar.DAY_OF_MONTH, mDay);

            // The picker gets a copy trimmed to midnight, so the initial date carries no time of
            // day and selectedDate is left as it was.
            Calendar calendar = (Calendar) selectedDate.clone();
            Utils.trimToMidnight(calendar);
            datePickerDialog.initialize(this, calendar);
            // The older picker style is used below API 23.
            datePickerDialog.setVersion(Build.VERSION.SDK_INT < 23 ? DatePickerDialog.Version.VERSION_1 : DatePickerDialog.Version.VERSION_2);

            // Show the picker as a dialog fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            datePickerDialog.show(fragmentManager, "DatePickerDialog");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.age_calculator_file);

        // Any failure while setting up the banner is swallowed so the rest of the screen still
        // builds.
        try {
            adManager = new AdView(this);
            FrameLayout adContainer = this.findViewById(R.id.ad_view_container);

            AdBanners.loadCollapsibleBanner(this, adManager, adContainer);
        } catch (Exception ignored) {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Screen size is stored in these static fields before the margin and size calls that
        // follow.
        ScreenScaler.screenHeight = getResources().getDisplayMetrics().heightPixels;
        ScreenScaler.screenWidth = getResources().getDisplayMetrics().widthPixels;

        ScreenScaler.applyMargins(findViewById(R.id.bDayContainer), 30,0);
        ScreenScaler.applyMargins(findViewById(R.id.todayContainer), 30,30);

        ScreenScaler.applyMargins(findViewById(R.id.container1), 42,42);
        ScreenScaler.applyMargins(findViewById(R.id.NMContainer), 30,42);

        ScreenScaler.setViewSize(findViewById(R.id.btCalc), 694, 148);
        ScreenScaler.setViewSize(findViewById(R.id.tvYTitle), 326, 95);
        ScreenScaler.setViewSize(findViewById(R.id.tvMTitle), 326, 95);
        ScreenScaler.setViewSize(findViewById(R.id.tvDTitle), 326, 95);
        ScreenScaler.setViewSize(findViewById(R.id.tvExtra), 387, 148);
        ScreenScaler.setViewSize(findViewById(R.id.tvUpcoming), 387, 148);
        ScreenScaler.setViewSize(findViewById(R.id.todayContainer), 984, 141);
        ScreenScaler.setViewSize(findViewById(R.id.bDayContainer), 984, 141);


        ScreenScaler.setViewSize(findViewById(R.id.ivCaln), 60, 60);
        ScreenScaler.setViewSize(findViewById(R.id.ivCaln2), 60, 60);
        ScreenScaler.setViewSize(findViewById(R.id.dayBg), 484, 242);
        ScreenScaler.setViewSize(findViewById(R.id.monthBg), 484, 242);
        ScreenScaler.setViewSize(findViewById(R.id.tvNMTitle), 482, 125);
        ScreenScaler.setViewSize(findViewById(R.id.tvNDTitle), 482, 125);
        ScreenScaler.setViewSize(findViewById(R.id.yearsBg), 326, 183);
        ScreenScaler.setViewSize(findViewById(R.id.monthBG), 326, 183);
        ScreenScaler.setViewSize(findViewById(R.id.daysBG), 326, 183);


        tvToday = findViewById(R.id.tvToday);
        tvBirthday = findViewById(R.id.tvBday);
        tvYears = findViewById(R.id.tvYears);
        tvMonths = findViewById(R.id.tvMonths);
        tvDays = findViewById(R.id.tvDays);
        tvNextMonths = findViewById(R.id.tvNextMonths);
        tvNextDays = findViewById(R.id.tvNextDays);
        // The two tab views are ImageViews whose images updateIcons swaps.
        ivLeft = findViewById(R.id.tvExtra);
        ivRight = findViewById(R.id.tvUpcoming);
        recyclerView = findViewById(R.id.rvAge);

        findViewById(R.id.todayContainer).setOnClickListener(this);
        findViewById(R.id.bDayContainer).setOnClickListener(this);

        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        ImageView btCalc = findViewById(R.id.btCalc);
        btCalc.setOnClickListener(this);

        // StateListDrawable uses the first state set that matches, so the empty catch-all set must
        // be added last; a pressed button shows age_cal2 and every other state shows age_cal1.
        StateListDrawable drawable = new StateListDrawable();

        drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.age_cal2));
        drawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.age_cal1));
        drawable.addState(new int[]{}, getResources().getDrawable(R.drawable.age_cal1));

        btCalc.setImageDrawable(drawable);

        // isBirthdayMode is still false here, so at start only today's label and todayMillis are
        // set.
        updateDateLabels();

    }

    /**
     * Swaps both tab images to the pair matching the list shown: the 1 images for totals, the 2
     * images for upcoming birthdays.
     */
    public final void updateIcons(boolean isExtra) {
        if (isExtra) {
            ivLeft.setImageResource(R.drawable.age_left1);
            ivRight.setImageResource(R.drawable.age_right1);
        } else {
            ivLeft.setImageResource(R.drawable.age_left2);
            ivRight.setImageResource(R.drawable.age_right2);
        }
    }

    /** The picked date goes to the birthday or to today, whichever container opened the picker. */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        (isBirthdayMode ? birthdayCalendar : todayCalendar).set(year, monthOfYear, dayOfMonth);
        // monthOfYear goes straight into Calendar.set, which takes 0-based months like those the
        // picker was opened with; isBirthdayMode still holds its value from when the picker
        // opened, so the matching label is refreshed.
        updateDateLabels();
    }

    public final void updateDateLabels() {
        // US English is fixed, so day and month names do not follow the device locale, e.g. Sun,
        // 10 Mar 2024.
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy", Locale.US);
        if (isBirthdayMode) {
            birthdayMillis = birthdayCalendar.getTimeInMillis();
            tvBirthday.setText(format.format(birthdayCalendar.getTime()));
        } else {
            todayMillis = todayCalendar.getTimeInMillis();
            tvToday.setText(format.format(todayCalendar.getTime()));
        }
    }

    public AdView adManager;
    @Override
    public final void onDestroy() {
        AdBanners.destroyBanner(adManager);
        super.onDestroy();
    }
    @Override
    public final void onPause() {
        // The banner is paused before the activity's own pause and resumed after its resume.
        AdBanners.pauseBanner(adManager);
        super.onPause();
    }
    @Override
    public final void onResume() {
        super.onResume();
        AdBanners.resumeBanner(adManager);
    }
}
