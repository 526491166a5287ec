package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** The screens' base: a toolbar as the action bar, reached through {@link ActionBarHelper}. */
public class BaseActivity extends AppCompatActivity {

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBarHelper getActionBarHelper() {
        return getSupportActionBar() == null ? null : new ActionBarHelper(getSupportActionBar());
    }
}
