/*
 * One-argument callback used by HomePage's account and tag lists, where the argument is a list
 * index and type selects the effect: 0 opens AccountDetailDialog and 1 opens TagPickerDialog for
 * the account at that index in mPage.accounts, 2 forwards to onTagClick, 3 toggles home-filter
 * tags, and any other value starts an index-bar jump. Type 3 changes isHomeChecked on entries of
 * mPage.tags, saves the index, then refreshes the tag adapter and refilters accounts. The default
 * branch cancels any previous job in mPage.refreshJob before launching the next.
 */
package app.home;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import java.util.concurrent.CancellationException;

import account.dialog.ConfirmDialog2;

import androidx.lifecycle.LifecycleOwnerKt;

import app.account.action.TagPickerDialog;
import app.account.callback.BasePage;
import app.account.detail.AccountDetailDialog;
import app.codec.Base64XorCodec;
import app.dialog.DialogAnimator;
import app.tagmanage.TagManagePage;
import app.util.AppUtils;

import com.tencent.mmkv.MMKV;
import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.Tag;

import java.util.ArrayList;

public final class HomeClickAction extends Lambda implements Function1 {

    public final int type;

    public final HomePage mPage;

    public HomeClickAction(HomePage homePage, int i) {
        super(1);
        this.type = i;
        this.mPage = homePage;
    }

    @Override
    public Object invoke(Object object) {
        switch ( type ) {
            case 1:
                // The argument must be a Number or the cast throws; the index is not
                // range-checked, so it must be valid for the list it reads.
                int n = ((Number)object).intValue();
                DialogAnimator.showDefault(new TagPickerDialog(mPage, (Account) mPage.accounts.get(n)));
                break;
            case 0:
                n = ((Number)object).intValue();
                DialogAnimator.showDefault(new AccountDetailDialog(mPage, (Account) mPage.accounts.get(n)));
                break;
            case 2:
                n = ((Number)object).intValue();
                mPage.onTagClick(n);
                break;
            case 3:
                n = ((Number)object).intValue();
                mPage.createView.performHapticFeedback(1);
                ArrayList tags = mPage.tags;
                Tag tag = (Tag) tags.get(n);
                // TOTP and all-accounts tags take the plain tag-click path, the manager icon opens
                // TagManagePage, and every other tag toggles in the multi-select filter.
                if ( !tag.isTOTP && !tag.isAll ) {
                    if ( tag.isManagerIcon ) {
                        BasePage.startPage(mPage, new TagManagePage());
                    } else {
                        ((Tag) tags.get(0)).isHomeChecked = false;
                        int cur = mPage.firstTagIndex;
                        ((Tag) tags.get(cur)).isHomeChecked = false;
                        tag.isHomeChecked = !tag.isHomeChecked;
                        //没有任何选中的标签时保留当前标签
                        boolean anyChecked = false;
                        for ( Object item : tags ) {
                            if ( ((Tag) item).isHomeChecked ) {
                                anyChecked = true;
                                break;
                            }
                        }
                        // Restores the firstTagIndex tag when the toggle left nothing checked, so
                        // the filter never ends up empty.
                        if ( !anyChecked ) {
                            ((Tag) tags.get(cur)).isHomeChecked = true;
                        }
                        int checkedCount = 0;
                        for ( Object item : tags ) {
                            // Counts checked tags; the negative test only trips if the count wraps
                            // past Integer.MAX_VALUE.
                            if ( ((Tag) item).isHomeChecked && ++checkedCount < 0 ) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                        //首次多选时弹出提示
                        if ( checkedCount > 1 ) {
                            // A stored flag reading TRUE, also the default when absent, means the
                            // hint has not been shown; writing FALSE before showing makes it
                            // appear only once. Example: checking a second tag with the flag unset
                            // shows the dialog, a later multi-select does not.
                            String string = MMKV.defaultMMKV().getString(Base64XorCodec.decodeString(""), "TRUE");
                            if ( "TRUE".equals(string == null ? "TRUE" : string) ) {
                                MMKV.defaultMMKV().putString(Base64XorCodec.decodeString(""), "FALSE");
                                ConfirmDialog2 dialog = new ConfirmDialog2(mPage);
                                dialog.title = mPage.getDecodedString(R.string.home_page_015);
                                dialog.subTitle = mPage.getDecodedString(R.string.home_page_016);
                                dialog.sureText = mPage.getDecodedString(R.string.dialog_004);
                                dialog.hideCancel = true;
                                dialog.cancelable = false;
                                DialogAnimator.showDefault(dialog);
                            }
                        }
                        AppUtils.saveString("\u0430\u0456\u0441BksTc0WG", String.valueOf(n));
                        // Redraws the tags with their new checked states, then refilters accounts
                        // by them.
                        mPage.tagAdapter.notifyDataSetChanged();
                        mPage.filterAccounts();
                    }
                } else {
                    mPage.onTagClick(n);
                }
                break;
            default:
                n = ((Number)object).intValue();
                //取消上一个任务后重新启动
                Job job = mPage.refreshJob;
                if ( job != null ) {
                    // Cancels the pending jump so a quick series of index-bar touches does not run
                    // several jumps at once.
                    job.cancel((CancellationException) null);
                }
                // Launched in the activity's lifecycle scope, so the job is cancelled when the
                // activity is destroyed.
                mPage.refreshJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mPage.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IndexBarJump(mPage, n, null));
                break;
        }
        return Unit.INSTANCE;
    }


}
