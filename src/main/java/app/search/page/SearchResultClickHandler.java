/*
 * Runs the action for a tapped search result, whose position arrives as a Number. The kind set at
 * construction picks the action. Kind 0 hides the soft keyboard of the page's search field and
 * opens an account detail dialog, and every other kind opens a tag picker dialog. Both look up the
 * account in the page's searchResults list, not in an adapter, so that list and the shown rows
 * must share positions.
 */
package app.search.page;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.account.action.TagPickerDialog;
import app.account.detail.AccountDetailDialog;
import app.dialog.DialogAnimator;
import com.melleno.account.json.Account;
import search.model.SearchResult;

import java.util.ArrayList;

public final class SearchResultClickHandler extends Lambda implements Function1 {
    public final int kind;
    public final SearchPage fragment;

    public SearchResultClickHandler(SearchPage fragment, int kind) {
        // Arity 1 matches Function1, because invoke takes one argument.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                int position = ((Number) value).intValue();
                SearchPage instance = this.fragment;
                
                View editText = instance.getSearchEditText();
                Object service = editText.getContext().getSystemService("input_method");
                // getSystemService may return null or an unrelated type, so the manager is used
                // only when it really is an InputMethodManager. Flag 0 puts no restriction on
                // hiding.
                InputMethodManager imManager = service instanceof InputMethodManager ? (InputMethodManager) service : null;
                
                if (imManager != null) {
                    imManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }

                ArrayList list = instance.searchResults;
                // An unset list raises the uninitialized-property error naming mSearchResultList.
                // The throw null after it is never reached.
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSearchResultList");
                    throw null;
                }

                Account account = ((SearchResult) list.get(position)).account;
                DialogAnimator.showDefault(new AccountDetailDialog(instance, account));
                return Unit.INSTANCE;

            default:
                // A position outside the list makes get throw IndexOutOfBoundsException before any
                // dialog is built.
                int position2 = ((Number) value).intValue();
                SearchPage instance2 = this.fragment;
                
                ArrayList list2 = instance2.searchResults;
                if (list2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSearchResultList");
                    throw null;
                }

                Account account2 = ((SearchResult) list2.get(position2)).account;
                DialogAnimator.showDefault(new TagPickerDialog(instance2, account2));
                return Unit.INSTANCE;
        }
    }
}
