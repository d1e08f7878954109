package app.listeners;

import android.app.AlertDialog;
import android.widget.RadioGroup;

import com.quavalor.bodyfitness.Actvts.DashActvt;
import com.quavalor.bodyfitness.R;

import app.async.AppHelper;

/**
 * Saves the chosen level to "level" and closes the dialog. Any id other than level_one or
 * level_two is stored as "3".
 */
public final class LevelSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final DashActvt dash;
    public final AlertDialog dialog;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        String lvl;
        if (checkedId == R.id.level_one) {
            lvl = "1";
        } else if (checkedId == R.id.level_two) {
            lvl = "2";
        } else {
            lvl = "3";
        }
        // The pref is written before dismiss, so the choice is kept even if the dialog's dismissal
        // triggers other work.
        AppHelper.writeSecurePref(dash, "level", lvl);
        dialog.dismiss();
    }

    public LevelSelectListener(DashActvt dash, AlertDialog dialog) {
        this.dash = dash;
        this.dialog = dialog;
    }
}
