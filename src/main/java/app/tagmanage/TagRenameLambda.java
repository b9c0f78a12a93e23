/*
 * Handles the text returned by the rename dialog for one tag; only caseIndex 0 does work, and
 * every other value returns Unit. Case 0 ignores empty input and an unchanged name, and shows a
 * toast when another tag on the page already has the new name. Otherwise it renames the tag object
 * in place, redraws its adapter row, saves the main store's current list, and rewrites the
 * matching name on stored accounts. It then dispatches an ImportSession through the page registry.
 * Owner and tag are held as Object and cast inside case 0, so callers must pass a TagManagePage
 * and a Tag.
 */
package app.tagmanage;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.util.ArgChecks;

import account.storage.AccountTagStore;
import account.storage.ImportSession;
import account.storage.StoreMode;

import app.registry.AppComponents;


import app.account.detail.ItemAdapter;

import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.Tag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TagRenameLambda extends Lambda implements Function1 {
    public final int caseIndex;
    public final Object owner;
    public final Object tag;

    public TagRenameLambda(Object obj, int i, Object obj2) {
        super(1);
        this.caseIndex = i;
        this.owner = obj;
        this.tag = obj2;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                TagManagePage tagManagePage = (TagManagePage) this.owner;
                tagManagePage.getClass();
                // Empty input returns without any feedback.
                if (str.length() != 0) {
                    Tag tag = (Tag) this.tag;
                    // The old name is kept in str2 before the tag is changed because the account
                    // sweep below matches on it.
                    String str2 = tag.tagName;
                    // An unchanged name skips everything, including the duplicate scan, which
                    // would otherwise match the tag itself and show the toast.
                    if (!Intrinsics.areEqual(str2, str)) {
                        ArrayList arrayList = tagManagePage.tags;
                        if (!arrayList.isEmpty()) {
                            Iterator it2 = arrayList.iterator();
                            while (it2.hasNext()) {
                                // The new name is already used by another tag
                                if (Intrinsics.areEqual(((Tag) it2.next()).tagName, str)) {
                                    ArgChecks.showToast(tagManagePage, tagManagePage.getFormattedString(R.string.tag_manage_page_003, str));
                                    return Unit.INSTANCE;
                                }
                            }
                        }
                        // The Tag is changed in place, so the page's list and any other holder of
                        // this same object see the new name at once.
                        tag.tagName = str;
                        // indexOf finds the row to redraw; -1 skips the adapter update, but saving
                        // still goes ahead.
                        int tagExcludeIndex = arrayList.indexOf(tag);
                        if (tagExcludeIndex != -1) {
                            ItemAdapter tagAdapter = tagManagePage.tagAdapter;
                            if (tagAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
                                throw null;
                            }
                            tagAdapter.notifyItemChanged(tagExcludeIndex);
                        }
                        AppComponents appComponents = AppComponents.instance;
                        AccountTagStore tagStore = appComponents.getMainDispatcher();
                        Intrinsics.checkNotNullParameter(str2, "oldTagName");
                        tag.tagName = str;
                        // Nothing is added or removed here; the main store's current list is saved
                        // as it stands with StoreMode.MainCoroutine.
                        tagStore.saveAccounts(tagStore.currentList(), StoreMode.MainCoroutine);
                        AccountTagStore tagStore2 = appComponents.getUnconfinedDispatcher();
                        List accountList = tagStore2.loadAccounts();
                        Iterator it3 = accountList.iterator();
                        // Rename the tag on every account that carries the old name
                        while (it3.hasNext()) {
                            // Renaming "Work" to "Job" changes each account tag named exactly
                            // "Work" and leaves the others alone; the match is case-sensitive.
                            for (Tag tagVar : (List<Tag>) ((Account) it3.next()).tagList) {
                                if (Intrinsics.areEqual(tagVar.tagName, str2)) {
                                    tagVar.tagName = str;
                                }
                            }
                        }
                        // All accounts are saved in a single call with StoreMode.IoDispatcher
                        // after every edit is made.
                        tagStore2.saveAccounts(accountList, StoreMode.IoDispatcher);
                        ImportSession importSession = new ImportSession();
                        // After a rename the page registry receives a new ImportSession along with
                        // this page, not an object carrying the tag.
                        appComponents.getPageRegistry().dispatch(importSession, tagManagePage);
                    }
                }
                return Unit.INSTANCE;
            // Index 1 has no action and returns Unit directly.
            case 1:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
