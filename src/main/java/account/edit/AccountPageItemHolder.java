/*
 * Inflates one editable key/value row, inserts it into a given LinearLayout at a chosen position,
 * and keeps references to its menu and sort icons, both text fields and its click area so that
 * callers can attach listeners and read the edits later. The bitmask constructor only works out
 * default arguments and hands off to the full constructor, which does all the view work. The row
 * is added to the layout before its fields are filled, so a holder exists only once that insertion
 * has succeeded.
 */
package account.edit;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorEditText;
import com.melleno.account.lib.color_view.ColorImageView;

import kotlin.jvm.internal.Intrinsics;

public final class AccountPageItemHolder {
    public final ColorImageView menuIcon;
    public final ColorImageView sortIcon;
    public final ColorEditText titleEdit;
    public final ColorEditText contentEdit;
    public final View clickView;
    /** clickView under the name EditAccountFragment uses. */
    public final View contentArea;

    // 默认参数版本：defaultsMask 的各位决定 key、value 是否取空串以及两个开关的取值
    public AccountPageItemHolder(LayoutInflater layoutInflater, LinearLayout mLayoutRoot, int index, String key, String value, int defaultsMask) {
        // Only bits 0x08, 0x10, 0x20 and 0x40 are read. For example, mask 0x48 gives an empty key,
        // keeps the given value, and sets isSelected false and isEnable true.
        this(layoutInflater, mLayoutRoot, index, (defaultsMask & 8) != 0 ? "" : key, (defaultsMask & 0x10) != 0 ? "" : value, (defaultsMask & 0x20) != 0, (defaultsMask & 0x40) != 0);
    }

    /**
     * @param isSelected     为 false 时标题输入框只读
     * @param isEnable       为 false 时排序图标半透明
     */
    public AccountPageItemHolder(LayoutInflater layoutInflater, LinearLayout mLayoutRoot, int index, String key, String value, boolean isSelected, boolean isEnable) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // Inflating with attachToRoot false and then calling addView with an explicit index places
        // the row at that index instead of appending it. An index of -1 appends, and an index past
        // the child count makes addView throw.
        View view = layoutInflater.inflate(R.layout.edit_account_page_item_view, mLayoutRoot, false);
        mLayoutRoot.addView(view, index);

        ColorImageView mIvMenu = view.findViewById(R.id.mIvMenu);
        this.menuIcon = mIvMenu;
        ColorImageView mIvSort = view.findViewById(R.id.mIvSort);
        this.sortIcon = mIvSort;
        ColorEditText mEditTextTitle = view.findViewById(R.id.mEditTextTitle);
        this.titleEdit = mEditTextTitle;
        ColorEditText mEditTextContent = view.findViewById(R.id.mEditTextContent);
        this.contentEdit = mEditTextContent;

        View mClickView = view.findViewById(R.id.mClickView);
        this.clickView = mClickView;
        this.contentArea = mClickView;


        // This only dims the icon, because setAlpha leaves the view clickable and touchable.
        mIvSort.setAlpha(isEnable ? 1.0f : 0.3f);
        mEditTextTitle.setText(key);
        mEditTextContent.setText(value);

        // Turning off focus, the cursor and long-press, and setting TYPE_NULL, together block the
        // keyboard, selection and paste. The key text itself stays visible.
        if (!isSelected) {
            mEditTextTitle.setFocusable(false);
            mEditTextTitle.setFocusableInTouchMode(false);
            mEditTextTitle.setCursorVisible(false);
            mEditTextTitle.setLongClickable(false);
            mEditTextTitle.setInputType(InputType.TYPE_NULL);
        }
    }
}
