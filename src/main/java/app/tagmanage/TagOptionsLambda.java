/*
 * Runs the follow-up steps for one tag chosen from the tag menu, and caseIndex picks the step.
 * Case 0 opens an EditDialog prefilled with the tag's name, and the entered text goes to
 * TagRenameLambda case 0. Case 1 opens a destructive BottomConfirmDialog whose default action is a
 * new instance with case 2, and any other index deletes the tag. Deletion removes it from the
 * page's list and adapter, from the stored tag list and from stored accounts' tag lists, then
 * dispatches a TagRequest and refreshes the empty view.
 */
package app.tagmanage;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import account.dialog.BottomConfirmDialog;
import account.dialog.EditDialog;

import app.dialog.DialogAnimator;

import account.storage.AccountTagStore;
import account.storage.StoreMode;
import account.storage.TagRequest;

import app.registry.AppComponents;

import kotlin.collections.CollectionsKt;

import app.account.detail.ItemAdapter;

import app.account.callback.BasePage;

import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.Tag;

import java.util.ArrayList;
import java.util.List;

public final class TagOptionsLambda extends Lambda implements Function0 {
    public final int caseIndex;
    public final TagManagePage owner;
    public final Tag tag;

    public TagOptionsLambda(TagManagePage tagManagePage, Tag tag, int i) {
        super(0);
        this.caseIndex = i;
        this.owner = tagManagePage;
        this.tag = tag;
    }

    @Override // functions.Action
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                BasePage owner = this.owner;
                owner.getClass();
                EditDialog editDialog = new EditDialog(owner);
                editDialog.title = owner.getDecodedString(R.string.tag_manage_page_004);
                editDialog.setContent(this.tag.tagName);
                editDialog.sureLabel = owner.getDecodedString(R.string.edit_account_page_005);
                editDialog.descClickable = true;
                // The dialog caps the new name at 50 characters.
                editDialog.maxLength = 50;
                // dialogStyle carries the callback that receives the entered text; TagRenameLambda
                // case 0 checks it and applies it to this same tag.
                editDialog.dialogStyle = new TagRenameLambda(owner, 0, this.tag);
                DialogAnimator.showDefault(editDialog);
                return Unit.INSTANCE;
            case 1:
                TagManagePage owner2 = this.owner;
                owner2.getClass();
                BottomConfirmDialog bottomConfirmDialog = new BottomConfirmDialog(owner2);
                bottomConfirmDialog.title = owner2.getFormattedString(R.string.home_page_034, this.tag.tagName);
                bottomConfirmDialog.description = owner2.getDecodedString(R.string.tag_manage_page_006);
                bottomConfirmDialog.sureText = owner2.getDecodedString(R.string.home_page_035);
                // Confirming does not delete here; it builds a fresh instance with caseIndex 2, so
                // the default branch below runs only after the user accepts.
                bottomConfirmDialog.defaultAction = new TagOptionsLambda(owner2, this.tag, 2);
                bottomConfirmDialog.destructive = true;
                DialogAnimator.showDefault(bottomConfirmDialog);
                return Unit.INSTANCE;
            default:
                TagManagePage owner3 = this.owner;
                ArrayList arrayList = owner3.tags;
                Tag tagVar = this.tag;
                // indexOf uses Tag equality; when the tag is no longer in the list it returns -1
                // and nothing happens, so a repeated confirmation for the same tag does nothing.
                int position = arrayList.indexOf(tagVar);
                if (position != -1) {
                    arrayList.remove(position);
                    ItemAdapter tagAdapter = owner3.tagAdapter;
                    if (tagAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
                        throw null;
                    }
                    // The index was found before removal, so it names the row the tag occupied.
                    tagAdapter.notifyItemRemoved(position);
                    AppComponents appComponents = AppComponents.instance;
                    AccountTagStore accountStore = appComponents.getMainDispatcher();
                    Intrinsics.checkNotNullParameter(tagVar, "tag");
                    // The stored tag list is reloaded and the tag removed by equality, then saved
                    // with StoreMode.TagDelete, apart from the page's own list.
                    List tagList = accountStore.loadTags();
                    tagList.remove(tagVar);
                    accountStore.saveAccounts(tagList, StoreMode.TagDelete);
                    AccountTagStore tagStore = appComponents.getUnconfinedDispatcher();
                    List accountList = tagStore.loadAccounts();
                    // Strip the deleted tag from every account
                    for (Account account : (List<Account>) accountList) {
                        // Account tags are matched by tagName, not by object equality, so any tag
                        // carrying the same name is dropped, and the filtered copy replaces
                        // account.tagList as a new read-only list.
                        Iterable iterable = account.tagList;
                        ArrayList arrayList2 = new ArrayList();
                        for (Object obj : iterable) {
                            Tag tagVar2 = (Tag) obj;
                            if (!Intrinsics.areEqual(tagVar2.tagName, tagVar.tagName)) {
                                arrayList2.add(obj);
                            }
                        }
                        account.tagList = CollectionsKt.toList(arrayList2);
                    }
                    // All loaded accounts are written back in one save with StoreMode.TagClear,
                    // including those that never carried the tag.
                    tagStore.saveAccounts(accountList, StoreMode.TagClear);
                    TagRequest tagRequest = new TagRequest(tagVar);
                    appComponents.getPageRegistry().dispatch(tagRequest, owner3);
                    // This runs after the removal, so the empty view reflects the shortened list.
                    owner3.updateEmptyView();
                }
                return Unit.INSTANCE;
        }
    }
}
