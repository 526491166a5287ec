package listeners;

import android.widget.CompoundButton;

import com.almerel.video.magic.activity.PreviewStatusFiles;

/** The copyright dialog's ticks mark the template's licence terms: a tick stays ticked. */
public class FirstCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

    public FirstCheckBoxListener(PreviewStatusFiles activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!checked) button.setChecked(true);
    }
}
