package lib.core.app.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.Group;

import text.Segment;

/**
 * Helpers the older version's screens share: the side bar's letter index, the account count, the
 * clear buttons of input fields, the soft keyboard and the root screen's back key.
 */
public class ActivityHelper {

    /**
     * The side bar's alphabet: index 0 is its top entry, A-Z are 1-26, anything else is 27.
     * A Chinese name counts by the initial of its pinyin.
     */
    private static final String LETTERS = "\u2606ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public static int letterIndex(String name) {
        if (TextUtils.isEmpty(name)) {
            return LETTERS.length() - 1;
        }
        String first = Segment.getInstance().segment(name.substring(0, name.offsetByCodePoints(0, 1))).get(0);
        int index = LETTERS.indexOf(Character.toUpperCase(first.charAt(0)));
        return index >= 1 ? index : LETTERS.length() - 1;
    }

    public static int countAccounts(Database database) {
        int count = 0;
        if (database == null || database.getGroupList() == null) {
            return count;
        }
        for (Group group : database.getGroupList()) {
            if (group.getAccountList() != null) {
                count += group.getAccountList().size();
            }
        }
        return count;
    }

    /**
     * The clear icon shows only while the field holds text; a tap on it empties the field.
     */
    public static void bindClearButton(final EditText editText, final View clearButton) {
        clearButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void close(Context context) {
        hideKeyboard((Activity) context);
    }

    public static void release(Context context) {
        hideKeyboard((Activity) context);
    }

    /**
     * Back on the root screen sends the app to the background instead of closing it.
     */
    public static boolean handleBack(Activity activity) {
        return activity.moveTaskToBack(true);
    }

    /**
     * The action taken when the user comes back to the app.
     */
    public static void clearCache(Activity activity) {
        CacheUtils.clear();
    }

    public static void onPageShown(Activity activity) {
    }

    public static void check(Context context) {
        onPageShown((Activity) context);
    }

    public static void clear(Context context) {
        clearCache((Activity) context);
    }

    public static int getAccountCount(Database database) {
        return countAccounts(database);
    }

    public static void bindClearIcon(EditText editText, ImageView clearIcon) {
        bindClearButton(editText, clearIcon);
    }
}
