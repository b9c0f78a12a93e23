/*
 * Settings screen that manages a fingerprint check, a screenshot switch, a default account and
 * password, a password change, backup, a tutorial and a reward icon. Taps on each row reach
 * onClick, which sends them to a toggle or dialog method. The two switches are always redrawn from
 * stored boolean preferences through the refresh methods. Turning a feature on writes its
 * preference at once, while turning it off goes through a confirmation dialog whose listener is
 * handed this activity. onCreate must build the SecurityChecker before the first fingerprint
 * refresh, and the PermissionHelper it creates is shared by the reward icon, the permission dialog
 * and the permission result callback.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import lib.core.app.data.AccountData;
import lib.common.security.fingerprint.core.SecurityChecker;
import lib.core.ui.inject.BindView;
import lib.core.ui.dialog.InputDialog;
import lib.core.ui.dialog.MessageDialog;
import lib.common.ui.dialog.PermissionDialog;
import lib.core.ui.util.PermissionHelper;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.AdUtils;
import lib.core.app.util.IntentUtils;
import lib.core.app.util.PreferenceUtils;
import lib.core.ui.util.UiUtils;

public class MoreActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener
{
    @BindView(R.id.mLayoutFingerprint)
    private View layoutFingerprint;
    @BindView(R.id.mSwFingerprint)
    private Switch swFingerprint;

    @BindView(R.id.mLayoutScreenShot)
    private View layoutScreenShot;
    @BindView(R.id.mSwScreenShot)
    private Switch swScreenShot;

    @BindView(R.id.mLayoutDefaultAccount)
    private View layoutDefaultAccount;
    @BindView(R.id.mTvDefaultAccount)
    TextView tvDefaultAccount;
    @BindView(R.id.mLayoutDefaultPassword)
    private View layoutDefaultPassword;
    @BindView(R.id.mTvDefaultPassword)
    TextView tvDefaultPassword;
    @BindView(R.id.mLayoutUpdatePassword)
    private View layoutUpdatePassword;

    @BindView(R.id.mLayoutBackup)
    private View layoutBackup;

    @BindView(R.id.mLayoutLaboratory)
    private View layoutLaboratory;

    @BindView(R.id.mLayoutTutorial)
    private View layoutTutorial;

    @BindView(R.id.mTvVersion)
    private TextView tvVersion;

    @BindView(R.id.mIvReward)
    private ImageView ivReward;

    /**
     * Copies of the stored default account and password, read once in onCreate; the input dialogs
     * prefill from these fields, not from the stored values.
     */
    String defaultAccount;
    String defaultPassword;

    /**
     * Null until onCreate builds it; refreshFingerprintSwitch and toggleFingerprint return early
     * while it is null.
     */
    private SecurityChecker securityChecker;

    /**
     * Set only by showUpdatePasswordDialog; unlike the other dialogs it is kept in a
     * package-visible field, so it stays reachable after show returns.
     */
    InputDialog inputDialog;

    /**
     * Created in onCreate and shared by the reward refresh in onResume, the PermissionDialog and
     * the permission result callback, so none of these may run before onCreate.
     */
    private PermissionHelper permissionHelper;

    final void refreshFingerprintSwitch()
    {
        if (securityChecker == null)
        {
            return;
        }
        // The switch shows on only when the checker reports availability and the flag under key
        // aag is true; the flag defaults to true when absent. For example, a stored true with an
        // unavailable checker still shows the switch off.
        swFingerprint.setChecked(securityChecker.isAvailable() && PreferenceUtils.getBoolean(activity, "aag", true));
    }

    final void refreshScreenShotSwitch()
    {
        // This flag also defaults to true when absent, so the switch shows on until false has been
        // stored.
        swScreenShot.setChecked(PreferenceUtils.getBoolean(activity, "BAE", true));
    }

    private void toggleFingerprint()
    {
        if (securityChecker == null)
        {
            return;
        }
        MessageDialog messageDialog;
        // Checks run in order: hardware first, then enrolled fingerprints, then the current switch
        // state, so the enable and disable paths are reached only when a sensor exists and at
        // least one fingerprint is enrolled.
        if (!securityChecker.isHardwareDetected())
        {
            String message = getString(R.string.more_activity_012);
            // Only an acknowledgement is offered here, so the cancel button is hidden.
            messageDialog = new MessageDialog(activity, getString(R.string.more_activity_001), message, new FingerprintUnsupportedListener(this));
            messageDialog.hideCancelButton();
        }
        else if (!securityChecker.hasEnrolledFingerprints())
        {
            String message = getString(R.string.more_activity_013);
            messageDialog = new MessageDialog(activity, getString(R.string.more_activity_001), message, new FingerprintNotEnrolledListener(this));
            messageDialog.setConfirmText(getString(R.string.more_activity_014));
        }
        else if (!swFingerprint.isChecked())
        {
            // Turning the feature on needs no confirmation: the flag is written, the switch is
            // redrawn from it and a success message is shown, and the branch returns before
            // messageDialog.show.
            PreferenceUtils.putBoolean(activity, "aag", true);
            refreshFingerprintSwitch();
            showSuccess(getString(R.string.more_activity_017));
            return;
        }
        else
        {
            String message = getString(R.string.more_activity_015);
            messageDialog = new MessageDialog(activity, getString(R.string.more_activity_001), message, new FingerprintDisableListener(this));
            messageDialog.setConfirmText(getString(R.string.more_activity_028));
        }
        // Each branch that reaches this call has assigned messageDialog.
        messageDialog.show();
    }

    private void toggleScreenShot()
    {
        // Mirrors toggleFingerprint: turning the feature off asks for confirmation through a
        // dialog, while turning it back on writes true to key BAE at once and redraws the switch.
        if (swScreenShot.isChecked())
        {
            String message = getString(R.string.more_activity_018);
            MessageDialog dialog = new MessageDialog(activity, getString(R.string.more_activity_002), message, new ScreenShotDisableListener(this));
            dialog.setConfirmText(getString(R.string.more_activity_028));
            dialog.show();
        }
        else
        {
            PreferenceUtils.putBoolean(activity, "BAE", true);
            refreshScreenShotSwitch();
            showSuccess(getString(R.string.more_activity_020));
        }
    }

    private void showDefaultAccountDialog()
    {
        InputDialog dialog = new InputDialog(activity, getString(R.string.more_activity_003), new DefaultAccountInputListener(this));
        dialog.setInputText(defaultAccount);
        // Input is capped at 200 characters and an empty value is accepted, so the default account
        // can be cleared.
        dialog.setMaxLength(200);
        dialog.setAllowEmpty(true);
        dialog.show();
    }

    private void showDefaultPasswordDialog()
    {
        InputDialog dialog = new InputDialog(activity, getString(R.string.more_activity_005), new DefaultPasswordInputListener(this));
        dialog.setInputText(defaultPassword);
        // Same limits as the account dialog: up to 200 characters, empty allowed.
        dialog.setMaxLength(200);
        dialog.setAllowEmpty(true);
        dialog.show();
    }

    private void showUpdatePasswordDialog()
    {
        // A password must already exist to be changed; when none is set only an error is shown and
        // no dialog opens.
        if (AccountData.isPasswordUnset())
        {
            showError(getString(R.string.more_activity_022));
            return;
        }
        String tips = AccountData.accountInfo.getTips();
        inputDialog = new InputDialog(activity, getString(R.string.more_activity_023), new UpdatePasswordInputListener(this));
        // Numeric keyboard, at most 8 characters, and a tap outside the dialog does not dismiss
        // it.
        inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The hint embeds the stored tips, or a fallback string when the tips are null or empty.
        inputDialog.setHint(getString(R.string.more_activity_026, TextUtils.isEmpty(tips) ? getString(R.string.more_activity_027) : tips));
        inputDialog.setCanceledOutside(false);
        inputDialog.setConfirmText(getString(R.string.more_activity_024));
        inputDialog.setMaxLength(8);
        inputDialog.show();
    }

    public static void start(Activity activity)
    {
        activity.startActivity(IntentUtils.createIntent(activity, MoreActivity.class));
    }

    @Override
    public void beforeFinish()
    {
        super.beforeFinish();
        // Hides the soft keyboard, which an input dialog may have raised, before the screen
        // closes.
        ActivityHelper.hideKeyboard(activity);
    }

    @Override
    protected void onCreate()
    {
        setContentView(R.layout.more_activity);
        setRightLayout(R.layout.z_show_reward);
        UiUtils.initWindow(this, getWindow());
        initTitle(getString(R.string.more_activity_010), true);
        setRightText(getString(R.string.more_activity_011));
        permissionHelper = new PermissionHelper(this);
        // Defaults are read into the fields before the labels are set below and before any dialog
        // can prefill from them.
        defaultAccount = AccountData.accountInfo.getDefaultAccount();
        defaultPassword = AccountData.accountInfo.getDefaultPassword();
        layoutFingerprint.setOnClickListener(this);
        layoutScreenShot.setOnClickListener(this);
        layoutDefaultAccount.setOnClickListener(this);
        layoutDefaultPassword.setOnClickListener(this);
        layoutUpdatePassword.setOnClickListener(this);
        layoutBackup.setOnClickListener(this);
        layoutLaboratory.setOnClickListener(this);
        layoutTutorial.setOnClickListener(this);
        layoutBackup.setOnLongClickListener(this);
        // The checker must be built and initialized before refreshFingerprintSwitch, which leaves
        // the switch untouched while the checker is null.
        securityChecker = new SecurityChecker(this);
        securityChecker.setEnabled(true);
        securityChecker.initialize();
        refreshFingerprintSwitch();
        refreshScreenShotSwitch();
        tvDefaultAccount.setText(defaultAccount);
        tvDefaultPassword.setText(defaultPassword);
        tvVersion.setText("v5.2.1");
    }

    @Override
    public void onClick(View view)
    {
        // Views are compared by identity with the bound rows; a view that matches none is ignored.
        if (view == layoutFingerprint)
        {
            toggleFingerprint();
        }
        else if (view == layoutScreenShot)
        {
            toggleScreenShot();
        }
        else if (view == layoutDefaultAccount)
        {
            showDefaultAccountDialog();
        }
        else if (view == layoutDefaultPassword)
        {
            showDefaultPasswordDialog();
        }
        else if (view == layoutUpdatePassword)
        {
            showUpdatePasswordDialog();
        }
        else if (view == layoutBackup)
        {
            // A short tap starts a backup with false as the flag; a long press passes true.
            BackupActivity.startBackup(activity, false);
        }
        else if (view == layoutLaboratory)
        {
            // The laboratory entry has no action.
        }
        else if (view == layoutTutorial)
        {
            TutorialActivity.start(activity);
        }
    }

    @Override
    public boolean onLongClick(View view)
    {
        if (view == layoutBackup)
        {
            BackupActivity.startBackup(activity, true);
        }
        // Returning true marks the long press as handled, so the backup row's click listener does
        // not also fire after it.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        // The result reaches the shared helper after the base class has handled it.
        permissionHelper.onRequestPermissionsResult(code, permissions, grantResults);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on each resume, so the reward icon is refreshed every time the screen returns to
        // the front, not only at creation.
        AdUtils.refreshReward(activity, permissionHelper, ivReward);
    }

    @Override
    protected void onConfirmAction()
    {
        super.onConfirmAction();

        // After the base handling, the confirm action opens a PermissionDialog built on the shared
        // helper.
        PermissionDialog dialog = new PermissionDialog(activity, permissionHelper);
        dialog.show();
    }
}
