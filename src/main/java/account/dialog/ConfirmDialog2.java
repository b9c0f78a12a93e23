/*
 * Configurable confirmation dialog: a caller constructs it with a page, sets its public fields
 * (title, up to three step labels, subtitle, description, button texts, flags and optional
 * actions) and then shows it. When prepareViews runs it looks up every view in the layout named by
 * getLayoutId, shows or hides each one according to those fields, tints a subtitle or description
 * blue when it has an action, and attaches DialogClickListener2 instances numbered 0 to 4 to the
 * subtitle, description, background, cancel and sure views. The cancelable flag gates hide(), so a
 * dialog with it set to false ignores that way of closing.
 */
package account.dialog;

import android.view.View;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

import java.util.List;

import app.account.callback.BasePage;
import app.dialog.DialogAction;
import app.dialog.DialogAnimator;
import app.hello.HelloPageAction;
import kotlin.jvm.functions.Function0;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDialog2 extends DialogAnimator {
    public ColorTextView tvStep2;
    public ColorTextView tvCancel;
    public ColorTextView tvSure;
    public ColorTextView tvStep3;
    public ColorTextView tvSubTitle;
    public View arrowStep2;
    public ColorTextView tvDesc;
    public ColorTextView tvTitle;
    public ColorTextView tvStep1;
    public View arrowStep1;
    /**
     * Container for the step row; it is shown only when there are at least two steps.
     */
    public View layoutStep;
    /**
     * Shown only when non-empty; it must not be null because prepareViews calls length() on it.
     */
    public String title;
    /**
     * Raw list whose elements are cast to CharSequence. Only indices 0 to 2 are ever displayed, so
     * a fourth or later step is ignored.
     */
    public List steps;
    public String subTitle;
    public String desc;
    public String sureText;
    public String cancelText;
    /**
     * When true, only the cancel view's visibility changes; its text and click listener are still
     * set.
     */
    public boolean hideCancel;
    /**
     * Has effect only when desc is non-empty and descAction is null, because descAction's blue
     * colour takes precedence.
     */
    public boolean descInRed;
    /**
     * Read by hide(); when false, hide() does nothing.
     */
    public boolean cancelable = true;
    /**
     * The constructor sets these to DialogChoice.CONFIRM and DialogChoice.CANCEL; prepareViews
     * does not read them.
     */
    public Lambda onSure;
    public Lambda onCancel;
    /**
     * When non-null and subTitle is non-empty, the subtitle is coloured blue and given click
     * listener 0.
     */
    public Function0 subTitleAction;
    /**
     * When non-null and desc is non-empty, the description is coloured blue and given click
     * listener 1.
     */
    public Function0 descAction;

    /**
     * Reads the configuration fields as they are when it runs, so a field changed after this point
     * does not change the visible dialog.
     */
    @Override
    public final void prepareViews() {
        List list;
        // Every lookup uses the inherited dialog, and all eleven views are assigned before any of
        // them is checked, so a missing id fails only later, at that view's null check.
        this.tvTitle = (ColorTextView)IntentHelper.findViewById(this.dialog, R.id.mTvTitle);
        this.layoutStep = IntentHelper.findViewById(this.dialog, R.id.mLayoutStep);
        this.tvStep1 = (ColorTextView)IntentHelper.findViewById(this.dialog, R.id.mTvStep1);
        this.arrowStep1 = IntentHelper.findViewById(this.dialog, R.id.mArrowStep1);
        this.tvStep2 = (ColorTextView)IntentHelper.findViewById(this.dialog, R.id.mTvStep2);
        this.arrowStep2 = IntentHelper.findViewById(this.dialog, R.id.mArrowStep2);
        this.tvStep3 = (ColorTextView)IntentHelper.findViewById(this.dialog, R.id.mTvStep3);
        this.tvSubTitle = (ColorTextView)IntentHelper.findViewById(this.dialog, R.id.mTvSubTitle);
        this.tvDesc = (ColorTextView)IntentHelper.findViewById(this.dialog, R.id.mTvDesc);
        this.tvCancel = (ColorTextView)IntentHelper.findViewById(this.dialog, R.id.mTvCancel);
        this.tvSure = (ColorTextView)IntentHelper.findViewById(this.dialog, R.id.mTvSure);
        // The nested null checks run in layout order: title, step row, subtitle, description,
        // buttons. The first null view throws an uninitialized-property exception that names it,
        // and any view updated before that point keeps its new state.
        ColorTextView colorTextView1 = this.tvTitle;
        if (colorTextView1 != null) {
            // An empty title hides the title view but its text is still set on the next line.
            colorTextView1.setVisibility((this.title.length() > 0) ? View.VISIBLE : View.GONE);
            ColorTextView colorTextView2 = this.tvTitle;
            if (colorTextView2 != null) {
                colorTextView2.setText(this.title);
                View view1 = this.layoutStep;
                if (view1 != null) {
                    list = this.steps;
                    // With fewer than two steps the whole row is hidden. For example, a single
                    // step [a] shows nothing, because one step alone is never displayed.
                    view1.setVisibility((list.size() >= 2) ? View.VISIBLE : View.GONE);
                    TextView textView1 = (TextView)this.tvStep1;
                    if (textView1 != null) {
                        list = this.steps;
                        textView1.setVisibility((list.size() >= 2) ? View.VISIBLE : View.GONE);
                        TextView textView2 = this.tvStep1;
                        if (textView2 != null) {
                            list = this.steps;
                            // Example: steps [a, b] sets step 1 to "a" and step 2 to "b", shows
                            // both with the first arrow, and clears step 3 to "" with the second
                            // arrow hidden.
                            textView2.setText((list.size() >= 2) ? (CharSequence)this.steps.get(0) : (CharSequence)"");
                            View view2 = this.arrowStep1;
                            if (view2 != null) {
                                list = this.steps;
                                view2.setVisibility((list.size() >= 2) ? View.VISIBLE : View.GONE);
                                TextView textView3 = this.tvStep2;
                                if (textView3 != null) {
                                    list = this.steps;
                                    textView3.setVisibility((list.size() >= 2) ? View.VISIBLE : View.GONE);
                                    TextView textView4 = this.tvStep2;
                                    if (textView4 != null) {
                                        list = this.steps;
                                        textView4.setText((list.size() >= 2) ? (CharSequence)this.steps.get(1) : (CharSequence)"");
                                        View view3 = this.arrowStep2;
                                        if (view3 != null) {
                                            list = this.steps;
                                            // The second arrow and the third step need at least
                                            // three entries, so a two-step list ends after step 2
                                            // with no trailing arrow.
                                            view3.setVisibility((list.size() >= 3) ? View.VISIBLE : View.GONE);
                                            TextView textView5 = this.tvStep3;
                                            if (textView5 != null) {
                                                list = this.steps;
                                                textView5.setVisibility((list.size() >= 3) ? View.VISIBLE : View.GONE);
                                                TextView textView6 = this.tvStep3;
                                                if (textView6 != null) {
                                                    list = this.steps;
                                                    textView6.setText((list.size() >= 3) ? (CharSequence)this.steps.get(2) : (CharSequence)"");
                                                    // A non-empty subtitle is shown with its text. Only
                                                    // then can subTitleAction make it clickable, so an
                                                    // action with an empty subtitle has no effect.
                                                    if (this.subTitle.length() > 0) {
                                                        TextView textView7 = this.tvSubTitle;
                                                        if (textView7 != null) {
                                                            textView7.setText(this.subTitle);
                                                            View view4 = (View)this.tvSubTitle;
                                                            if (view4 != null) {
                                                                view4.setVisibility(View.VISIBLE);
                                                                if (this.subTitleAction != null) {
                                                                    TextView textView8 = this.tvSubTitle;
                                                                    if (textView8 != null) {
                                                                        BasePage basePage1 = this.page;
                                                                        // The colour is resolved through the page passed to
                                                                        // the constructor.
                                                                        textView8.setTextColor(basePage1.getColorValue(R.color.blue));
                                                                        View view5 = this.tvSubTitle;
                                                                        if (view5 != null) {
                                                                            // Index 0 marks the subtitle tap for
                                                                            // DialogClickListener2.
                                                                            view5.setOnClickListener(new DialogClickListener2(this, 0));
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
                                                                        throw null;
                                                                    }
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
                                                            throw null;
                                                        }
                                                    } else {
                                                        // An empty subtitle is hidden, and no colour or
                                                        // listener is applied to it.
                                                        TextView textView7 = this.tvSubTitle;
                                                        if (textView7 != null) {
                                                            textView7.setVisibility(View.GONE);
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
                                                            throw null;
                                                        }
                                                    }
                                                    // The description follows the same rule as the
                                                    // subtitle: it is hidden when empty and shown with
                                                    // its text otherwise.
                                                    if (this.desc.length() == 0) {
                                                        TextView textView7 = this.tvDesc;
                                                        if (textView7 != null) {
                                                            textView7.setVisibility(View.GONE);
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                                                            throw null;
                                                        }
                                                    } else {
                                                        View view7 = (View)this.tvDesc;
                                                        if (view7 != null) {
                                                            view7.setVisibility(View.VISIBLE);
                                                            TextView textView8 = this.tvDesc;
                                                            if (textView8 != null) {
                                                                textView8.setText(this.desc);
                                                                // descAction is checked first. With an action, the
                                                                // text is blue and clickable (index 1) and descInRed
                                                                // is never consulted.
                                                                if (this.descAction != null) {
                                                                    TextView textView9 = this.tvDesc;
                                                                    if (textView9 != null) {
                                                                        BasePage basePage1 = this.page;
                                                                        textView9.setTextColor(basePage1.getColorValue(R.color.blue));
                                                                        View view8 = this.tvDesc;
                                                                        if (view8 != null) {
                                                                            view8.setOnClickListener(new DialogClickListener2(this, 1));
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                                                                        throw null;
                                                                    }
                                                                } else if (this.descInRed) {
                                                                    TextView textView9 = this.tvDesc;
                                                                    if (textView9 != null) {
                                                                        BasePage basePage1 = this.page;
                                                                        textView9.setTextColor(basePage1.getColorValue(R.color.red));
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                                                                        throw null;
                                                                    }
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                                                            throw null;
                                                        }
                                                    }
                                                    TextView textView10 = this.tvCancel;
                                                    if (textView10 != null) {
                                                        // Both button labels are always set, including the
                                                        // defaults from the constructor when the caller did
                                                        // not change them.
                                                        textView10.setText(this.cancelText);
                                                        TextView textView11 = this.tvSure;
                                                        if (textView11 != null) {
                                                            textView11.setText(this.sureText);
                                                            // Only hides the cancel view. Its click listener at
                                                            // index 3 is still attached below.
                                                            if (this.hideCancel) {
                                                                View view11 = (View)this.tvCancel;
                                                                if (view11 != null) {
                                                                    view11.setVisibility(View.GONE);
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("mTvCancel");
                                                                    throw null;
                                                                }
                                                            }
                                                            // Index 2 marks a tap on the background behind the
                                                            // dialog body.
                                                            getDialogBackgroundView().setOnClickListener((View.OnClickListener)new DialogClickListener2(this, 2));
                                                            // Giving the body its own listener makes it
                                                            // clickable, so taps on the body are handled there
                                                            // and do not reach the view behind it.
                                                            getDialogBodyView().setOnClickListener((View.OnClickListener)new EmptyClickListener());
                                                            TextView textView12 = this.tvCancel;
                                                            if (textView12 != null) {
                                                                // Index 3 marks the cancel tap and index 4 the sure
                                                                // tap. Both listeners share this dialog as their
                                                                // target.
                                                                textView12.setOnClickListener(new DialogClickListener2(this, 3));
                                                                TextView textView13 = this.tvSure;
                                                                if (textView13 != null) {
                                                                    textView13.setOnClickListener(new DialogClickListener2(this, 4));
                                                                    // The normal path ends here only after every view
                                                                    // has been configured and every listener attached.
                                                                    return;
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("mTvSure");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("mTvCancel");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mTvSure");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("mTvCancel");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("mTvStep3");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("mTvStep3");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mArrowStep2");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mTvStep2");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mTvStep2");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mArrowStep1");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mTvStep1");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTvStep1");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mLayoutStep");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
            throw null;
        }
    }

    @Override
    public final int getLayoutId() {
        // The layout resource that holds all the ids prepareViews looks up.
        return R.layout.a2_confirm_dialog;
    }

    @Override
    public final void hide() {
        // When cancelable is false this is a no-op, so the dialog stays open; DialogTask builds
        // such a dialog with a single button.
        if (this.cancelable)
            hideWithAction(DialogAction.DEFAULT_ACTION);
    }

    public ConfirmDialog2(BasePage page) {
        // Passes the page to DialogAnimator, which keeps it in the page field used in prepareViews
        // for colours.
        super(page, 1);
        // Empty defaults hide the title, step row, subtitle and description unless the caller sets
        // them before the dialog is shown.
        this.title = "";
        this.steps = CollectionsKt.emptyList();
        this.subTitle = "";
        this.desc = "";
        // Button labels default to page string resources, fetched through getDecodedString, and
        // callers may overwrite them.
        this.sureText = page.getDecodedString(R.string.dialog_001);
        this.cancelText = page.getDecodedString(R.string.dialog_002);
        this.hideCancel = false;
        this.descInRed = false;
        this.onSure = DialogChoice.CONFIRM;
        this.onCancel = DialogChoice.CANCEL;
        // With no actions set, the subtitle and description are never clickable.
        this.subTitleAction = null;
        this.descAction = null;
    }
}
