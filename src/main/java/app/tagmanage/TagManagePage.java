/*
 * Screen for managing tags. registerPage binds the title bar, the big button and a RecyclerView.
 * It fills the shared tags list from the main dispatcher's tag list and shows an empty-state view
 * when that list has no items. Rows can be dragged to reorder through ClearViewCallback, with the
 * move handled by a MultiActionFunction on this page, and a click opens an edit dialog for a new
 * tag. The tags list itself is handed to ItemAdapter, so code that changes it must also notify the
 * adapter and call updateEmptyView.
 */
package app.tagmanage;

import account.dialog.DialogAction;
import account.dialog.EditDialog;
import account.edit.MultiActionFunction;

import app.account.callback.BasePage;
import app.account.detail.ItemAdapter;
import app.dialog.DialogAnimator;
import app.registry.AppComponents;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melleno.account.R;
import com.melleno.account.lib.view.BigButton;
import com.melleno.account.lib.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TagManagePage extends BasePage {
    public TitleBar titleBar;
    public BigButton bigButton;
    public RecyclerView tagList;
    public View emptyView;
    /**
     * Raw list owned by the page and given to the adapter; changes to it reach the screen only
     * after the adapter is notified.
     */
    public final ArrayList tags = new ArrayList();
    public ItemAdapter tagAdapter;


    @Override
    public final void registerPage() {
        // Each view is looked up by id and checked non-null at once, so a layout missing any of
        // them fails here rather than later.
        super.registerPage();
        // 查找视图
        View view = findViewById(R.id.mTitleBar);
        Intrinsics.checkNotNull(view);
        titleBar = (TitleBar) view;
        view = findViewById(R.id.mBigButton);
        Intrinsics.checkNotNull(view);
        bigButton = (BigButton) view;
        view = findViewById(R.id.mRecyclerViewTagList);
        Intrinsics.checkNotNull(view);
        tagList = (RecyclerView) view;
        view = findViewById(R.id.mIvEmpty);
        Intrinsics.checkNotNull(view);
        emptyView = view;
        // 初始化标题
        TitleBar titleBar = this.titleBar;
        if (titleBar != null) {
            titleBar.setBackToFinishPage(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBar");
            throw null;
        }
        // 初始化大按钮
        BigButton bigButton = this.bigButton;
        if (bigButton != null) {
            bigButton.setClickAction(new DialogAction(3, this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
            throw null;
        }
        // 初始化标签列表
        RecyclerView recyclerView = tagList;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerViewTagList");
            throw null;
        }
        // Mode 1 of TagAddLambda goes to the adapter, while onClick uses mode 0 for the dialog.
        TagAddLambda tagAddLambda = new TagAddLambda(this, 1);
        ItemAdapter itemAdapter = new ItemAdapter(tags, tagAddLambda);
        this.tagAdapter = itemAdapter;
        RecyclerView recyclerView2 = this.tagList;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(itemAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerViewTagList");
            throw null;
        }
        MultiActionFunction multiActionFunction = new MultiActionFunction(2, this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ClearViewCallback(multiActionFunction));
        RecyclerView recyclerView3 = this.tagList;
        if (recyclerView3 != null) {
            itemTouchHelper.attachToRecyclerView(recyclerView3);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerViewTagList");
            throw null;
        }
        // 加载数据
        ArrayList arrayList = tags;
        List tagList = AppComponents.instance.getMainDispatcher().getTagList();
        // Tags are loaded after the adapter and touch helper are attached, so the notify below is
        // what makes them appear.
        arrayList.addAll(tagList);
        // 刷新数据
        ItemAdapter itemAdapter2 = this.tagAdapter;
        if (itemAdapter2 != null) {
            itemAdapter2.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
            throw null;
        }
        // 刷新空白可视化ui
        updateEmptyView();
    }

    /** The page's own view lookup (BasePage.findViewById2), under the name registerPage uses. */
    public final View findViewById(int viewId) {
        return findViewById2(viewId);
    }

    public final void updateEmptyView() {
        View view = emptyView;
        if (view != null) {
            // 0 and 8 are View.VISIBLE and View.GONE. The empty view shows only while tags has no
            // items and takes no space otherwise.
            view.setVisibility(tags.isEmpty() ? 0 : 8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mIvEmpty");
            throw null;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.tag_manage_page;
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.big_button_bg;
    }

    /**
     * Opens the same dialog for any view passed in. TagAddLambda in mode 0 is stored in
     * dialogStyle, and DialogAnimator.showDefault displays the dialog.
     */
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        EditDialog editDialog = new EditDialog(this);
        editDialog.title = getDecodedString(R.string.tag_manage_page_002);
        editDialog.descClickable = true;
        editDialog.sureLabel = getDecodedString(R.string.edit_account_page_005);
        editDialog.maxLength = 50;
        editDialog.dialogStyle = new TagAddLambda(this, 0);
        DialogAnimator.showDefault(editDialog);
    }
}
