/*
 * Calls the static TutorialActivity.showTip with the host and the tapped position; the position
 * selects the tip in the order the titles are listed.
 */
package com.melleno.account.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped tutorial title shows its tip.
 */
final class TutorialItemClickListener implements AdapterView.OnItemClickListener {

    private final TutorialActivity host;

    TutorialItemClickListener(TutorialActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TutorialActivity.showTip(host, position);
    }
}
