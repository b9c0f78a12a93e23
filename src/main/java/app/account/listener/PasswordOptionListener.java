/*
 * Stores the password dialog's option changes in the default MMKV store and then refreshes that
 * dialog. One class serves every option control: the branch number given at construction picks
 * what invoke does. Switch branches save the switch state as "TRUE" or "FALSE", and the touch-up
 * branch saves the slider value as a decimal string; both then call
 * RandomPasswordDialog.generatePassword. The value-changed branch only rewrites the length label.
 * prepareViews in RandomPasswordDialog reads these values back on its next run.
 */
package app.account.listener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.codec.Base64XorCodec;

import com.tencent.mmkv.MMKV;
import com.melleno.account.lib.view.SwitchButton;

/**
 * Kotlin one-argument function object, so each instance can be passed wherever the dialog's views
 * expect a callback taking the changed view or value.
 */
public final class PasswordOptionListener extends Lambda implements Function1 {
	/**
	 * Selects the case in invoke; prepareViews passes 2 and 3 for the slider and 4, 5, 6, 0, 1 for
	 * the five switches.
	 */
	public final int branch;
	public final RandomPasswordDialog dialog;

	/**
	 * super(1) declares the lambda's arity of one argument to the Kotlin runtime.
	 */
	public PasswordOptionListener(RandomPasswordDialog randomPasswordDialog, int i) {
		super(1);
		this.branch = i;
        this.dialog = randomPasswordDialog;
	}

	@Override
	public final Object invoke(Object obj) {
		// Each case returns Unit.INSTANCE, which is the Kotlin Unit result expected of the
		// callback.
		switch (this.branch) {
			case 0:
				SwitchButton it = (SwitchButton) obj;
				// Throws if the callback is ever handed a null switch, before anything is stored.
				Intrinsics.checkNotNullParameter(it, "");
				RandomPasswordDialog randomPasswordDialog = this.dialog;
				// Stored as text because prepareViews reads it back with an exact, case-sensitive
				// "TRUE" comparison.
				String str = it.on ? "TRUE" : "FALSE";
				MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), str);
				// generatePassword reads the switches' on flags directly, not the stored value, so
				// the new password reflects the toggle at once; the saved value matters only when
				// the dialog is prepared again.
				randomPasswordDialog.generatePassword();
				return Unit.INSTANCE;
			case 1:
				SwitchButton it2 = (SwitchButton) obj;
				Intrinsics.checkNotNullParameter(it2, "");
				RandomPasswordDialog randomPasswordDialog2 = this.dialog;
				String str2 = it2.on ? "TRUE" : "FALSE";
				MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), str2);
				randomPasswordDialog2.generatePassword();
				return Unit.INSTANCE;
			case 2:
				((Number) obj).intValue();
				// updateLengthText reads the slider's current value itself, so the number passed
				// in is not needed here; no password is generated while dragging.
				this.dialog.updateLengthText();
				return Unit.INSTANCE;
			case 3:
				RandomPasswordDialog randomPasswordDialog3 = this.dialog;
				// Saved as a decimal string, for example 24 becomes "24", which prepareViews
				// parses with toIntOrNull.
				MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), String.valueOf(((Number) obj).intValue()));
				// Regenerates once, when the finger lifts, rather than on every intermediate
				// slider value.
				randomPasswordDialog3.generatePassword();
				return Unit.INSTANCE;
			case 4:
				SwitchButton it3 = (SwitchButton) obj;
				Intrinsics.checkNotNullParameter(it3, "");
				RandomPasswordDialog randomPasswordDialog4 = this.dialog;
				String str3 = it3.on ? "TRUE" : "FALSE";
				MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), str3);
				randomPasswordDialog4.generatePassword();
				return Unit.INSTANCE;
			case 5:
				SwitchButton it4 = (SwitchButton) obj;
				Intrinsics.checkNotNullParameter(it4, "");
				RandomPasswordDialog randomPasswordDialog5 = this.dialog;
				String str4 = it4.on ? "TRUE" : "FALSE";
				MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), str4);
				randomPasswordDialog5.generatePassword();
				return Unit.INSTANCE;
			// Reached by branch 6, the number switch, and by any other branch value not listed
			// above.
			default:
				SwitchButton it5 = (SwitchButton) obj;
				Intrinsics.checkNotNullParameter(it5, "");
				RandomPasswordDialog randomPasswordDialog6 = this.dialog;
				String str5 = it5.on ? "TRUE" : "FALSE";
				MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), str5);
				randomPasswordDialog6.generatePassword();
				return Unit.INSTANCE;
		}
	}
}
