/*
 * Lets the user edit a CustomizationSettings object received under the "EXTRAS_CUSTOMIZATION"
 * intent extra, then returns it under the same key when the screen finishes. onCreate reads the
 * settings, fills three spinners from string-array resources and wires three switches, pointing
 * all six controls at this activity's listener methods. onItemSelected and onCheckedChanged write
 * each change straight into the shared settings field. finish packs that field into an OK result,
 * so the caller sees the edits only after this activity closes.
 */
package com.rd.customize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import customization.CustomizationSettings;

import util.EnumOrdinals;

/**
 * Acts as the single listener for every spinner and switch on the screen, so the callbacks tell
 * the controls apart by view id.
 */
public class CustomizeActivity extends base.BaseActivity implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Shared by onCreate, both listener callbacks and finish; it is the object handed back to the
     * caller, so every edit must land here.
     */
    public CustomizationSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qu_customize);

        // The layout's toolbar is installed only when the theme supplies no action bar, because
        // AppCompat throws if setSupportActionBar is called while the window already has one.
        if (getSupportActionBar() == null) {
            Toolbar r_toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(r_toolbar);
        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.show();
        }

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // When an intent is present, the settings come from its parcelable extra; a fresh default
        // object is used only when getIntent returns null.
        Intent l_intent = getIntent();
        if(l_intent != null) {
            settings = l_intent.getParcelableExtra("EXTRAS_CUSTOMIZATION");
        } else {
            settings = new CustomizationSettings();
        }


        Spinner r_spinnerAnimationType = (Spinner) findViewById(R.id.spinnerAnimationType);
        setupSpinner(r_spinnerAnimationType, R.array.animation_type);
        // Each listener is attached before the stored value is applied, so applying that value may
        // call back and write the same value into settings again; the switches below follow the
        // same order.
        r_spinnerAnimationType.setOnItemSelectedListener(this);
        r_spinnerAnimationType.setSelection(EnumOrdinals.ordinal(this.settings.animationType));

        Spinner r_spinnerOrientation = (Spinner) findViewById(R.id.spinnerOrientation);
        setupSpinner(r_spinnerOrientation, R.array.orientation);
        r_spinnerOrientation.setOnItemSelectedListener(this);
        r_spinnerOrientation.setSelection(EnumOrdinals.ordinal(this.settings.orientation));

        Spinner r_spinnerRtl = (Spinner) findViewById(R.id.spinnerRtl);
        setupSpinner(r_spinnerRtl, R.array.rtl);
        r_spinnerRtl.setOnItemSelectedListener(this);
        r_spinnerRtl.setSelection(EnumOrdinals.ordinal(this.settings.rtl));

        Switch r_switchInteractiveAnimation = (Switch) findViewById(R.id.switchInteractiveAnimation);
        r_switchInteractiveAnimation.setOnCheckedChangeListener(this);
        r_switchInteractiveAnimation.setChecked(this.settings.interactiveAnimation);

        Switch r_switchAutoVisibility = (Switch) findViewById(R.id.switchAutoVisibility);
        r_switchAutoVisibility.setOnCheckedChangeListener(this);
        r_switchAutoVisibility.setChecked(this.settings.autoVisibility);

        Switch r_switchFadeOnIdle = (Switch) findViewById(R.id.switchFadeOnIdle);
        r_switchFadeOnIdle.setOnCheckedChangeListener(this);
        r_switchFadeOnIdle.setChecked(this.settings.fadeOnIdle);
    }

    // Spinner positions are stored as 1-based values.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each case stores the spinner position plus one, so choosing position 3 in the animation
        // spinner stores animationType 4.
        switch (parent.getId()) {
            case R.id.spinnerAnimationType: {
                switch (position) {
                    // An unexpected position falls through to case 0 and stores 1.
                    default:
                    case 0: {
                        this.settings.animationType = 1;
                        break;
                    }

                    case 1: {
                        this.settings.animationType = 2;
                        break;
                    }

                    case 2: {
                        this.settings.animationType = 3;
                        break;
                    }

                    case 3: {
                        this.settings.animationType = 4;
                        break;
                    }

                    case 4: {
                        this.settings.animationType = 5;
                        break;
                    }

                    case 5: {
                        this.settings.animationType = 6;
                        break;
                    }

                    case 6: {
                        this.settings.animationType = 7;
                        break;
                    }

                    case 7: {
                        this.settings.animationType = 8;
                        break;
                    }

                    case 8: {
                        this.settings.animationType = 9;
                        break;
                    }

                    case 9: {
                        this.settings.animationType = 10;
                        break;
                    }
                }

                break;
            }

            case R.id.spinnerOrientation: {
                switch (position) {
                    // Any position outside 0..1 stores 1, the same as position 0.
                    default:
                    case 0: {
                        this.settings.orientation = 1;
                        break;
                    }

                    case 1: {
                        this.settings.orientation = 2;
                        break;
                    }
                }

                break;
            }

            case R.id.spinnerRtl: {
                switch (position) {
                    case 0: {
                        this.settings.rtl = 1;
                        break;
                    }

                    // Unlike the other spinners, an unexpected position here stores 2, the value
                    // for position 1 rather than the value for position 0.
                    default:
                    case 1: {
                        this.settings.rtl = 2;
                        break;
                    }

                    case 2: {
                        this.settings.rtl = 3;
                        break;
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The closed spinner uses item_spinner_selected and the open list uses item_spinner_drop_down;
     * a null spinner is skipped entirely.
     */
    public final void setupSpinner(Spinner spinner, int resId) {
        if (spinner != null) {
            ArrayAdapter<CharSequence> l_adapter = ArrayAdapter.createFromResource(this, resId, R.layout.item_spinner_selected);
            l_adapter.setDropDownViewResource(R.layout.item_spinner_drop_down);
            spinner.setAdapter(l_adapter);

            // SRC_ATOP recolors the background drawable's pixels with gray_500 while keeping its
            // shape.
            spinner.getBackground().setColorFilter(getResources().getColor(R.color.gray_500), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * The result is set on every call to finish, so the caller always gets RESULT_OK with the
     * current settings, whether or not anything was edited.
     */
    @Override
    public void finish() {
        Intent result = new Intent();

        result.putExtra("EXTRAS_CUSTOMIZATION", this.settings);

        setResult(Activity.RESULT_OK, result);

        super.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes its checked state into the matching boolean; ids not listed here are
        // ignored.
        switch (buttonView.getId()) {
            case R.id.switchInteractiveAnimation: {
                this.settings.interactiveAnimation = isChecked;
                break;
            }

            case R.id.switchAutoVisibility: {
                this.settings.autoVisibility = isChecked;
                break;
            }

            case R.id.switchFadeOnIdle: {
                this.settings.fadeOnIdle = isChecked;
                break;
            }
        }
    }
}
