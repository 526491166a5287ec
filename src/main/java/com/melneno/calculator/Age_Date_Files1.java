/*
 * Adds or subtracts a typed number of days from a chosen start date and shows the resulting date
 * and its weekday. The start date sits in r_input, formatted with a pattern read from shared
 * preferences, and is set to today on start or picked from a DatePickerDialog. The signed day
 * count is built in r_result by digit buttons, a minus button and a clear button. Every change to
 * r_result fires DateTextWatcher, which re-parses r_input and calls updateResults, and picking a
 * date calls updateResults directly. Both paths rely on formatter, which onCreate must create
 * first.
 */
package com.melneno.calculator;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.ads.AdBanners;
import com.google.android.gms.ads.AdView;

public class Age_Date_Files1 extends Activity {
	public AdView adView;
	
	public EditText r_input;
	public TextView r_result;
	
	/**
	 * Default pattern only; onCreate replaces it with the stored preference value.
	 */
	public String myDateFormate = "dd/MM/yyyy";
	
	public SharedPreferences prfs;
	
	public SimpleDateFormat formatter;

	/**
	 * Date the picker opens on, first today and then the last picked date; month_x is zero-based
	 * as Calendar uses it.
	 */
	public int year_x,month_x,day_x;
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DIALOG_ID = 0;
	
	public TextView r_sub;
	public TextView r_clear;
	
	public TextView more;
	public TextView op_result_date;
	public TextView op_anotherdaytxt;
	
	public TextView s_0;
	public TextView s_1;
	public TextView s_2;
	public TextView s_3;
	public TextView s_4;
	public TextView s_5;
	public TextView s_6;
	public TextView s_7;
	public TextView s_8;
	public TextView s_9;
	
	/**
	 * Stores the picked date, writes it into r_input and recalculates the result from it.
	 */
	public DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
	      
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) 
		{
			year_x = selectedYear;
			month_x = selectedMonth;
			day_x= selectedDay;
			
	        
	        try
	        {
	        	Calendar caldatePicker = Calendar.getInstance();
		        caldatePicker.set(year_x, month_x, day_x);
		        
	        	Date d = caldatePicker.getTime();
	        	// Formatting and parsing again drops anything the pattern does not show, such as
	        	// the time of day with "dd/MM/yyyy", so the date matches what a later parse of
	        	// r_input gives.
	        	d = formatter.parse(formatter.format(d));
	        	r_input.setText(formatter.format(d));
			        
		        // If r_result is empty or only "-", parseInt fails inside updateResults and the
		        // old output stays on screen.
		        updateResults( d );
	        }
	        catch ( Exception e ) { }
		}
	};
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.age_date_file);
        
        try {
        	adView = new AdView(this);
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            // Ad loading errors are swallowed so the calculator still opens without a banner.
            AdBanners.loadNormalBanner(this, adView, adContainer);
        } catch (Exception e) {
        }
        
        
        

		 r_input = (EditText)findViewById(R.id.et1_day_date);
		 r_result = (TextView)findViewById(R.id.txt3_day_date);
		 op_anotherdaytxt = (TextView)findViewById(R.id.txt6_day_date);
		 op_result_date = (TextView)findViewById(R.id.txt5_day_date);
		 more = (TextView)findViewById(R.id.txt4_day_date);
		 
		 s_1 = (TextView)findViewById(R.id.number1_day_date);
		 s_2 = (TextView)findViewById(R.id.number2_day_date);
		 s_3 = (TextView)findViewById(R.id.number3_day_date);
		 s_4 = (TextView)findViewById(R.id.number4_day_date);
		 s_5 = (TextView)findViewById(R.id.number5_day_date);
		 s_6 = (TextView)findViewById(R.id.number6_day_date);
		 s_7 = (TextView)findViewById(R.id.number7_day_date);
		 s_8 = (TextView)findViewById(R.id.number8_day_date);
		 s_9= (TextView)findViewById(R.id.number9_day_date);
		 s_0 = (TextView)findViewById(R.id.number0_day_date);
		 
		 r_sub = (TextView)findViewById(R.id.number_minus_day_date);
		 r_clear = (TextView)findViewById(R.id.number_clear_day_date);
		 
		 prfs = getSharedPreferences("myPrefs",Activity.MODE_PRIVATE);
			myDateFormate = prfs.getString("myDateFormate", "dd/MM/yyyy");
			int FormateCount = prfs.getInt("selectedradiogroupno", 0);
		
		// All parsing and formatting of the start and result dates use this one formatter, so they
		// stay in the stored pattern.
		formatter = new SimpleDateFormat(myDateFormate);
			
		// Get current date by calender 

       final Calendar c = Calendar.getInstance();
       // Today's date is the dialog's starting point until the user picks another.
       year_x = c.get(Calendar.YEAR);
       month_x = c.get(Calendar.MONTH);
       day_x = c.get(Calendar.DAY_OF_MONTH);

        // No result is computed yet, because r_result is still empty.
        r_input.setText(formatter.format(new Date()));

        // Button listener to show date picker dialog
        
        r_input.setOnClickListener(new OpenDatePickerListener());
		
        
         
        // Recalculate the result whenever the number of days changes
        r_result.addTextChangedListener(new DateTextWatcher());
         
        // Button listener to append number 1 to display
        s_1.setOnClickListener(new AppendDigit1Listener());
         
        // Button listener to append number 2 to display
        s_2.setOnClickListener(new AppendDigit2Listener());
         
        // Button listener to append number 3 to display
        s_3.setOnClickListener(new AppendDigit3Listener());
    
        // Button listener to append number 4 to display
        s_4.setOnClickListener(new AppendDigit4Listener());
        
        // Button listener to append number 5 to display
        s_5.setOnClickListener(new AppendDigit5Listener());
        
        // Button listener to append number 6 to display
        s_6.setOnClickListener(new AppendDigit6Listener());
        
        // Button listener to append number 7 to display
        s_7.setOnClickListener(new AppendDigit7Listener());
        
     // Button listener to append number 8 to display
        s_8.setOnClickListener(new OnClickListener() {
	         
            @Override
            public void onClick(View v) {
                 
                // Each appended digit changes r_result and so fires DateTextWatcher; pressing 1
                // then 2 gives "12" and recalculates twice.
                r_result.setText(r_result.getText().toString() + "8" );
            }
        });
        
     // Button listener to append number 9 to display
        s_9.setOnClickListener(new OnClickListener() {
	         
            @Override
            public void onClick(View v) {
                 
                r_result.setText(r_result.getText().toString() + "9" );
            }
        });

        
        s_0.setOnClickListener(new OnClickListener() {
	         
            @Override
            public void onClick(View v) {
                 
                r_result.setText(r_result.getText().toString() + "0" );
            }
        });
        
      // Button listener to start a negative number of days
        r_sub.setOnClickListener(new OnClickListener() {
	         
            @Override
            public void onClick(View v) {
                 
            	// A minus sign can only start an empty entry, so the count has at most one leading
            	// sign, as in "-15".
            	if(r_result.getText().toString().length()<=0){
                    r_result.setText("-" );
            	}
            }
        });
        

       
        r_clear.setOnClickListener(new OnClickListener() {
	         
            @Override
            public void onClick(View v) {
                 
                // Emptying r_result fires the watcher's empty branch, which also clears the date
                // and weekday.
                r_result.setText("");
                more.setText("Result");
                
            }
        });
	}
	
	@Override
	public void onPause() 
	{
		// The banner is paused before the activity itself pauses.
		AdBanners.pauseBanner(adView);
		super.onPause();
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		AdBanners.resumeBanner(adView);
	}
	
	@Override
	public void onDestroy() {
		AdBanners.destroyBanner(adView);
		super.onDestroy();
	}

	@Override
 public Dialog onCreateDialog(int id) {
  // Called through showDialog; any id other than DIALOG_ID gets no dialog.
  switch (id) {
  case DIALOG_ID:
   // set date picker as current date
   return new DatePickerDialog(this, datePickerListener, 
                 year_x, month_x,day_x);
  }
  return null;
 }
 
 
 /**
  * Shifts d by the signed day count in r_result and shows the new date, its weekday and a label.
  * Any parse failure is swallowed and leaves the screen as it was.
  */
 public void updateResults( Date d )
 {
	 try {
		 
		 	Calendar caldatePicker = Calendar.getInstance();
			caldatePicker.setTime( d );
			
			
			// Calendar.add carries across months and years, so adding 5 to day 28 of a 30-day
			// month gives day 3 of the next month; a negative count goes backwards.
			caldatePicker.add( Calendar.DAY_OF_MONTH, Integer.parseInt( r_result.getText().toString() ) );
			
			// update date
			    d = caldatePicker.getTime();
			    
			    // Shown in the user's chosen pattern, the same one as the start date.
			    op_result_date.setText(formatter.format(d));

			    
			 // Displays the weekday of the result date
			    SimpleDateFormat dayDate = new SimpleDateFormat("EEEE");
			    op_anotherdaytxt.setText(dayDate.format(d));
			    
			    // Zero counts as "after", so 0 shows "Date After 0 Days" with the start date
			    // itself.
			    if ( Integer.parseInt( r_result.getText().toString() ) >= 0 ) {
			    	more.setText("Date After "+r_result.getText().toString()+" Days");
				}
			    else {
			    // For "-7" the label reads "Date Before 7 Days".
			    more.setText("Date Before "+Math.abs(Integer.parseInt( r_result.getText().toString()))+" Days");
			    }
			    
			    
	} catch (Exception e) {}
 } 
 
 /**
  * AppendDigit1Listener to AppendDigit7Listener each append their own digit to r_result, as the
  * inline listeners for 8, 9 and 0 do.
  */
 public class AppendDigit1Listener implements OnClickListener
 {
     @Override
     public void onClick(View v) 
     {
           
          r_result.setText(r_result.getText().toString() + "1" );
     }
 }
  
 public class AppendDigit2Listener implements OnClickListener
 {
     @Override
     public void onClick(View v) 
     {
           
          r_result.setText(r_result.getText().toString() + "2" );
     }
 }
  
 public class AppendDigit3Listener implements OnClickListener
 {
     @Override
     public void onClick(View v) 
     {
           
          r_result.setText(r_result.getText().toString() + "3" );
     }
 }
 
 public class AppendDigit4Listener implements OnClickListener
 {
     @Override
     public void onClick(View v) 
     {
           
          r_result.setText(r_result.getText().toString() + "4" );
     }
 }
 
 public class AppendDigit5Listener implements OnClickListener
 {
     @Override
     public void onClick(View v) 
     {
           
          r_result.setText(r_result.getText().toString() + "5" );
     }
 }
 
 public class AppendDigit6Listener implements OnClickListener
 {
     @Override
     public void onClick(View v) 
     {
           
          r_result.setText(r_result.getText().toString() + "6" );
     }
 }
 
 public class AppendDigit7Listener implements OnClickListener
 {
     @Override
     public void onClick(View v) 
     {
           
          r_result.setText(r_result.getText().toString() + "7" );
     }
 }
  
  /**
   * Recalculates on every edit of r_result; only onTextChanged does any work.
   */
  public class DateTextWatcher implements TextWatcher
  {
      @Override
      public void afterTextChanged(Editable s) 
      {
      }
  
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,int after) 
      {
     }
  
      @Override
      public void onTextChanged(CharSequence s, int start, int before,int count) 
      {
           // An empty or blank count clears the output and restores the "Result" label instead of
           // trying to parse it.
           if ( r_result.getText().toString().trim().equals( "" ) )
           {
        	   op_result_date.setText( "" );
        	   op_anotherdaytxt.setText( "" );
               
               more.setText("Result");
           }
           else 
          {
        	   try {
				// The start date is re-parsed from r_input's text each time, so the result always
				// follows the date shown on screen.
				updateResults( formatter.parse( r_input.getText().toString() ) );
				} catch ( Exception e ) { }
          }
      }
  }
  
  /**
   * Opens the date picker when the start date field is tapped.
   */
  public class OpenDatePickerListener implements OnClickListener
  {
      @Override
      public void onClick(View v) 
      {
           // Show the DatePickerDialog
           showDialog(DIALOG_ID);
           
      }
  }


}
