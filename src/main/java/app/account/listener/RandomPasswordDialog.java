/*
 * Random password dialog shown from the account edit fragment. prepareViews looks up its views,
 * restores the saved length and character-set switches from preferences, and attaches
 * PasswordOptionListener callbacks. Only then does it produce the first password. generatePassword
 * builds a character pool from the enabled sets plus two picked characters per set. It repeats and
 * shuffles the pool, fills up to the slider length, then shuffles again and trims. The view fields
 * stay null until prepareViews runs, and every method that reads them throws
 * UninitializedPropertyAccessException if called earlier.
 */
package app.account.listener;

import app.dialog.DialogAnimator;

import account.edit.EditAccountFragment;
import account.edit.TagTextAppender;

import account.dialog.EmptyClickListener;
import account.dialog.IntentHelper;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

import kotlin.text.StringsKt;

import app.codec.Base64XorCodec;

import android.view.View;

import java.security.SecureRandom;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;
import com.melleno.account.lib.view.BigButton;
import com.melleno.account.lib.view.SeekBar;
import com.melleno.account.lib.view.SwitchButton;

public final class RandomPasswordDialog extends DialogAnimator {
	/**
	 * This and the following view fields are null until prepareViews assigns them from the dialog
	 * layout.
	 */
	public ColorTextView lengthText;
	public SeekBar lengthSlider;
	public SwitchButton uppercaseSwitch;
	public SwitchButton lowercaseSwitch;
	public SwitchButton numberSwitch;
	public SwitchButton symbolSwitch;
	public SwitchButton confusionSwitch;
	public BigButton bigButton;
	public ColorTextView passwordText;
	public View refreshView;
	public final TagTextAppender presenter;
	/**
	 * Last generated password; empty at construction and whenever no character set is enabled.
	 */
	public String password;
	/**
	 * One static SecureRandom shared by all dialogs for both character picks and shuffling.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * The page null check runs after super, so the base class receives the page before it is
	 * validated.
	 */
	public RandomPasswordDialog(EditAccountFragment editAccountFragment, TagTextAppender tagTextAppender) {
		super(editAccountFragment, 0);
        Intrinsics.checkNotNullParameter(editAccountFragment, "page");
		this.presenter = tagTextAppender;
        this.password = "";
	}

	@Override // app.dialog.DialogAnimator
	public final int getLayoutId() {
		return R.layout.random_password_dialog;
	}

	/**
	 * Guarded accessor; fails with UninitializedPropertyAccessException if used before
	 * prepareViews.
	 */
	public final SeekBar getLengthSlider() {
		SeekBar arrayOfBytes = this.lengthSlider;
		if (arrayOfBytes != null) {
			return arrayOfBytes;
		}
		Intrinsics.throwUninitializedPropertyAccessException("mLengthSlider");
		throw null;
	}

	/**
	 * Formats the slider's current value into a string resource and shows it; called by
	 * prepareViews and on each slider value change.
	 */
	public final void updateLengthText() {
		ColorTextView textView = this.lengthText;
		if (textView != null) {
			SeekBar seekbar = getLengthSlider();
			int currentValue = seekbar.getCurrentValue();
			textView.setText(this.page.getFormattedString(R.string.random_password_dialog_002, new Object[]{currentValue}));
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("mTvLength");
			throw null;
		}
	}

	@Override // app.dialog.DialogAnimator
	public final void prepareViews() {
		Integer num;
		this.refreshView = IntentHelper.findView(this.dialog, R.id.mTvRefresh);
		this.passwordText = (ColorTextView) IntentHelper.findView(this.dialog, R.id.mTvRandomPassword);
		this.lengthText = (ColorTextView) IntentHelper.findView(this.dialog, R.id.mTvLength);
		this.lengthSlider = (SeekBar) IntentHelper.findView(this.dialog, R.id.mSeekBar);
		this.uppercaseSwitch = (SwitchButton) IntentHelper.findView(this.dialog, R.id.mSwitchUppercase);
		this.lowercaseSwitch = (SwitchButton) IntentHelper.findView(this.dialog, R.id.mSwitchLowercase);
		this.numberSwitch = (SwitchButton) IntentHelper.findView(this.dialog, R.id.mSwitchNumber);
		this.symbolSwitch = (SwitchButton) IntentHelper.findView(this.dialog, R.id.mSwitchSymbol);
		this.confusionSwitch = (SwitchButton) IntentHelper.findView(this.dialog, R.id.mSwitchConfusion);
		this.bigButton = (BigButton) IntentHelper.findView(this.dialog, R.id.mBigButton);

		getDialogBackgroundView().setOnClickListener(new ActionClickListener(this, 0));
		getDialogBodyView().setOnClickListener(new EmptyClickListener());
		View set = this.refreshView;
		if (set != null) {
			set.setOnClickListener(new ActionClickListener(this, 1));
			ColorTextView color = this.passwordText;
			if (color != null) {
				color.setOnClickListener(new ActionClickListener(this, 2));
				// Non-numeric or missing text gives null from toIntOrNull, for example "abc"
				// becomes null, then 0, then 16, while "24" stays 24.
				num = StringsKt.toIntOrNull(AppUtils.getPreference("", "0"));
				int coerceIn = num != null ? (int) num : 0;
				// a stored length of 0 (or none) falls back to 16 characters
				int newPixelState = coerceIn == 0 ? 16 : coerceIn;
				getLengthSlider().setCurrentValue(newPixelState);
				SwitchButton view = this.uppercaseSwitch;
				if (view != null) {
					// Uppercase, lowercase and number default to on, and symbol and confusion
					// default to off; any stored text other than exactly "TRUE" counts as off.
					view.setOn("TRUE".equals(AppUtils.getPreference("", "TRUE")));
					SwitchButton view2 = this.lowercaseSwitch;
					if (view2 != null) {
						view2.setOn("TRUE".equals(AppUtils.getPreference("", "TRUE")));
						SwitchButton view3 = this.numberSwitch;
						if (view3 != null) {
							view3.setOn("TRUE".equals(AppUtils.getPreference("", "TRUE")));
							SwitchButton view4 = this.symbolSwitch;
							if (view4 != null) {
								view4.setOn("TRUE".equals(AppUtils.getPreference("", "FALSE")));
								SwitchButton view5 = this.confusionSwitch;
								if (view5 != null) {
									view5.setOn("TRUE".equals(AppUtils.getPreference("", "FALSE")));
									updateLengthText();
									// Value changes only refresh the label (branch 2); touch-up
									// saves the length and regenerates (branch 3).
									getLengthSlider().setOnValueChangedListener(new PasswordOptionListener(this, 2));
									getLengthSlider().setOnTouchUpListener(new PasswordOptionListener(this, 3));
									SwitchButton view6 = this.uppercaseSwitch;
									if (view6 != null) {
										// Branches 4, 5, 6, 0 and 1 map to the uppercase,
										// lowercase, number, symbol and confusion switches.
										view6.setChangeCallback(new PasswordOptionListener(this, 4));
										SwitchButton view7 = this.lowercaseSwitch;
										if (view7 != null) {
											view7.setChangeCallback(new PasswordOptionListener(this, 5));
											SwitchButton view8 = this.numberSwitch;
											if (view8 != null) {
												view8.setChangeCallback(new PasswordOptionListener(this, 6));
												SwitchButton view9 = this.symbolSwitch;
												if (view9 != null) {
													view9.setChangeCallback(new PasswordOptionListener(this, 0));
													SwitchButton view10 = this.confusionSwitch;
													if (view10 != null) {
														view10.setChangeCallback(new PasswordOptionListener(this, 1));
														BigButton view11 = this.bigButton;
														if (view11 != null) {
															view11.setClickAction(new CopyTextAction(this, 1));
															// Runs last, after the slider and switches hold
															// their restored values, so the first password uses
															// them.
															generatePassword();
															return;
														} else {
															Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
															throw null;
														}
													} else {
														Intrinsics.throwUninitializedPropertyAccessException("mConfusionSwitch");
														throw null;
													}
												} else {
													Intrinsics.throwUninitializedPropertyAccessException("mSymbolSwitch");
													throw null;
												}
											} else {
												Intrinsics.throwUninitializedPropertyAccessException("mNumberSwitch");
												throw null;
											}
										} else {
											Intrinsics.throwUninitializedPropertyAccessException("mLowercaseSwitch");
											throw null;
										}
									} else {
										Intrinsics.throwUninitializedPropertyAccessException("mUppercaseSwitch");
										throw null;
									}
								} else {
									Intrinsics.throwUninitializedPropertyAccessException("mConfusionSwitch");
									throw null;
								}
							} else {
								Intrinsics.throwUninitializedPropertyAccessException("mSymbolSwitch");
								throw null;
							}
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("mNumberSwitch");
							throw null;
						}
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("mLowercaseSwitch");
						throw null;
					}
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("mUppercaseSwitch");
					throw null;
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("mTvPasswordText");
				throw null;
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("mRefreshView");
			throw null;
		}
	}

	// Each enabled character set is added to the pool and contributes two guaranteed characters.
	public final void generatePassword() {
        char randomChar;
        char randomChar2;
        int currentValue;
		// pool collects every enabled set's characters; result starts with the two per-set picks
		// so each enabled set appears at least twice before trimming.
		StringBuilder pool = new StringBuilder();
        StringBuilder result = new StringBuilder();
        SwitchButton uppercase = this.uppercaseSwitch;
		if (uppercase != null) {
			// The live on flag of the switch decides inclusion, not the stored preference.
			if (uppercase.on) {
				pool.append(Base64XorCodec.decodeString(""));
                String text = Base64XorCodec.decodeString("");
				int randomParam = Base64XorCodec.decodeString("").length();
				SecureRandom rand = RANDOM;

				// SecureRandom.nextInt needs a positive bound, so the decoded string used for the
				// pick must be non-empty.
				randomChar = text.charAt(rand.nextInt(randomParam));
				result.append(randomChar);
				randomChar2 = Base64XorCodec.decodeString("").charAt(rand.nextInt(Base64XorCodec.decodeString("").length()));
				result.append(randomChar2);
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("mUppercaseSwitch");
			throw null;
		}
		SwitchButton lowercase = this.lowercaseSwitch;
		if (lowercase != null) {
			if (lowercase.on) {
				pool.append(Base64XorCodec.decodeString(""));
				String text2 = Base64XorCodec.decodeString("");
				int firstList = Base64XorCodec.decodeString("").length();
				SecureRandom rand = RANDOM;
				randomChar = text2.charAt(rand.nextInt(firstList));
				result.append(randomChar);
				randomChar2 = Base64XorCodec.decodeString("").charAt(rand.nextInt(Base64XorCodec.decodeString("").length()));
				result.append(randomChar2);
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("mLowercaseSwitch");
			throw null;
		}
		SwitchButton number = this.numberSwitch;
		if (number != null) {
			if (number.on) {
				pool.append(Base64XorCodec.decodeString(""));
				String text3 = Base64XorCodec.decodeString("");
				int param3 = Base64XorCodec.decodeString("").length();
				SecureRandom rand = RANDOM;
				randomChar2 = text3.charAt(rand.nextInt(param3));
				result.append(randomChar2);
				randomChar2 = Base64XorCodec.decodeString("").charAt(rand.nextInt(Base64XorCodec.decodeString("").length()));
				result.append(randomChar2);
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("mNumberSwitch");
			throw null;
		}
			SwitchButton symbol = this.symbolSwitch;
			if (symbol != null) {
				if (symbol.on) {
					pool.append(Base64XorCodec.decodeString(""));
					String text4 = Base64XorCodec.decodeString("");
					int param5 = Base64XorCodec.decodeString("").length();
					SecureRandom rand = RANDOM;
					randomChar2 = text4.charAt(rand.nextInt(param5));
					result.append(randomChar2);
					randomChar2 = Base64XorCodec.decodeString("").charAt(rand.nextInt(Base64XorCodec.decodeString("").length()));
					result.append(randomChar2);
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("mSymbolSwitch");
				throw null;
			}
			SwitchButton confusion = this.confusionSwitch;
			if (confusion != null) {
				if (confusion.on) {
					pool.append(Base64XorCodec.decodeString(""));
					String text5 = Base64XorCodec.decodeString("");
					int param7 = Base64XorCodec.decodeString("").length();
					SecureRandom rand = RANDOM;
					randomChar2 = text5.charAt(rand.nextInt(param7));
					result.append(randomChar2);
					randomChar2 = Base64XorCodec.decodeString("").charAt(rand.nextInt(Base64XorCodec.decodeString("").length()));
					result.append(randomChar2);
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("mConfusionSwitch");
				throw null;
			}
			// With every switch off there is nothing to draw from, so a message is shown instead
			// of a password.
			if (pool.length() == 0) {
				ColorTextView textView = this.passwordText;
				if (textView != null) {
					textView.setText(this.page.getDecodedString(R.string.random_password_dialog_011));
					this.password = "";
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("mTvPasswordText");
					throw null;
				}
			} else {
				currentValue = getLengthSlider().getCurrentValue();
				// Doubling a non-empty pool always terminates; for example, a 10-character pool
				// and length 16 becomes 20 after one pass, enough for substring below.
				while (currentValue > pool.length()) {
					pool.append(pool.toString());
				}
				// Shuffling the pool makes the taken prefix random instead of following set order.
				shuffle(pool);
				// Fills the remainder after the picks; for example, length 16 with two sets
				// enabled gives 4 picks plus 12 pool characters, while 10 picks and length 8 take
				// 0 here.
				result.append(pool.substring(0, Math.max(0, currentValue - result.length())));
				// Second shuffle spreads the guaranteed picks, which were appended first, across
				// the whole password.
				shuffle(result);
				// With fewer characters than the sets guarantee (2 each), the password is cut to the length.
				result.setLength(Math.min(result.length(), currentValue));
				String generated = result.toString();
				Intrinsics.checkNotNullExpressionValue(generated, "toString(...)");
				this.password = generated;
				ColorTextView passwordView = this.passwordText;
				if (passwordView != null) {
					passwordView.setText(generated);
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("mTvPasswordText");
					throw null;
				}
			}

	}

	/**
	 * Fisher–Yates shuffle in place: each position i swaps with a uniformly chosen j in [0, i],
	 * giving every order equal chance.
	 */
	private static void shuffle(StringBuilder sb) {
		for (int i = sb.length() - 1; i > 0; i--) {
			int j = RANDOM.nextInt(i + 1);
			char c = sb.charAt(i);
			sb.setCharAt(i, sb.charAt(j));
			sb.setCharAt(j, c);
		}
	}
}
