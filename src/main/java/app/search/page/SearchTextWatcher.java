/*
 * Forwards the search field's text to SearchPage.onKeywordChanged after each edit. The before and
 * on-change callbacks do nothing.
 */
package app.search.page;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchPage fragment;

    public SearchTextWatcher(SearchPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // String.valueOf turns a null Editable into the text "null" instead of throwing.
        String newText = String.valueOf(s);
        this.fragment.onKeywordChanged(newText);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
