/*
 * Looks up a row's three text views and favorite icon once when the holder is created, so
 * AccountAdapter can rebind recycled rows without searching the view tree again.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

public final class AccountHolder extends ViewHolder {

    public final ColorTextView nameText;
    public final ColorTextView subText;
    public final ColorTextView tagText;
    public final View favoriteView;


    public AccountHolder(View view) {
        super(view);
        // The casts throw ClassCastException if the layout gives these ids to views that are not
        // ColorTextView.
        View findViewById = view.findViewById(R.id.mTvText1);
        nameText = (ColorTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.mTvText2);
        subText = (ColorTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.mTvText3);
        tagText = (ColorTextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.mViewFavorite);
        favoriteView = findViewById4;
    }
}
