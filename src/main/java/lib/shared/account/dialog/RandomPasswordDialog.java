/*
 * The constructor wires the views, and refresh() is the one place that derives state. It reads the
 * slider and the switches, joins the chosen sets into a pool, draws the password and updates the
 * texts and the confirm button. Every switch change, slider move and refresh-icon tap calls it,
 * and so does the end of the constructor. Confirm hands over the stored password field, so the
 * listener gets the password last shown.
 */
package lib.shared.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.melleno.account.R;

import java.security.SecureRandom;

/**
 * The older version's random password dialog: four switches for the character sets (each shows
 * its set), a length slider, the password drawn with SecureRandom from the chosen sets, a refresh
 * icon, and confirm, which closes the dialog and hands the password to the listener. With no set
 * switched on there is no password and confirm is disabled.
 */
public class RandomPasswordDialog extends Dialog {

    public interface Listener {
        void onPassword(String password);
    }

    static final String DIGITS = "0123456789";
    static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
    static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    static final String SYMBOLS = "!@#$%^&*()-_=+[]{};:,.?/";
    static final int MIN_LENGTH = 4;
    static final int MAX_LENGTH = 32;
    static final int DEFAULT_LENGTH = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Index i of switches, sets and the constructor's ids array all refer to the same character
     * set.
     */
    private final Switch[] switches = new Switch[4];
    private final String[] sets = {DIGITS, LOWER, UPPER, SYMBOLS};
    private final TextView passwordText;
    private final TextView lengthText;
    private final SeekBar lengthBar;
    private final Button confirmButton;
    private String password = "";

    public RandomPasswordDialog(Context context, Listener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_random_password_dialog);
        passwordText = findViewById(R.id.mTvDialogPassword);
        lengthText = findViewById(R.id.mTvDialogLength);
        lengthBar = findViewById(R.id.mSbDialogLength);
        confirmButton = findViewById(R.id.mBtnDialogConfirm);

        int[] ids = {R.id.mSwDialogDigits, R.id.mSwDialogLower, R.id.mSwDialogUpper, R.id.mSwDialogSymbols};
        CompoundButton.OnCheckedChangeListener regenerate = (button, checked) -> refresh();
        for (int i = 0; i < ids.length; i++) {
            switches[i] = findViewById(ids[i]);
            switches[i].setText(sets[i]);
            // Digits, lower and upper start on. The listener is attached only after setChecked, so
            // no refresh runs here while the later switches are still null.
            switches[i].setChecked(i < 3);
            switches[i].setOnCheckedChangeListener(regenerate);
        }
        // Progress 0 to 28 maps to length 4 to 32, so the default progress of 12 is length 16.
        // Both calls come before the listener is attached, so they trigger no refresh.
        lengthBar.setMax(MAX_LENGTH - MIN_LENGTH);
        lengthBar.setProgress(DEFAULT_LENGTH - MIN_LENGTH);
        lengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.mIvDialogRefresh).setOnClickListener(v -> refresh());
        findViewById(R.id.mBtnDialogCancel).setOnClickListener(v -> dismiss());
        confirmButton.setOnClickListener(v -> {
            dismiss();
            listener.onPassword(password);
        });
        // Needed once here, because none of the setup calls above reached a listener.
        refresh();
    }

    /** Draws a new password from the chosen sets at the chosen length. */
    private void refresh() {
        int length = MIN_LENGTH + lengthBar.getProgress();
        lengthText.setText(String.valueOf(length));
        StringBuilder chars = new StringBuilder();
        for (int i = 0; i < switches.length; i++) {
            if (switches[i].isChecked()) {
                chars.append(sets[i]);
            }
        }
        StringBuilder builder = new StringBuilder();
        // An empty pool skips the loop, since nextInt(0) would throw. The password is then empty
        // and confirm is disabled.
        if (chars.length() > 0) {
            for (int i = 0; i < length; i++) {
                // Each position is drawn independently from the joined pool (62 characters with
                // the three default sets), so a chosen set may be absent from the result.
                builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
            }
        }
        password = builder.toString();
        passwordText.setText(password);
        confirmButton.setEnabled(chars.length() > 0);
    }
}
