package com.melleno.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes the trimmed text of the search box as the keyword and runs the search again.
 */
final class SearchTextWatcher implements TextWatcher {

    private final SearchAccountActivity host;

    SearchTextWatcher(SearchAccountActivity host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        host.keyword = s.toString().trim();
        host.refresh();
    }
}
