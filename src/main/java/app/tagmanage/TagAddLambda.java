/*
 * Supplies two callbacks for the tag management page, and caseIndex picks one: case 0 takes a name
 * typed for a new tag, and any other value takes the position of a tapped tag. Adding ignores
 * empty names and shows a toast for names already in the page's tags list. Otherwise it appends
 * the tag, updates the adapter and empty view, saves it through the store from getMainDispatcher,
 * and dispatches a TagHolder through the page registry. The tap case opens a bottom menu whose two
 * items run TagOptionsLambda cases 0 and 1 for that tag.
 */
package app.tagmanage;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.collections.ArraysKt;

import app.util.ArgChecks;

import account.dialog.MenuDialog;
import account.dialog.MenuItem;

import app.dialog.DialogAnimator;

import account.storage.AccountTagStore;
import account.storage.StoreMode;
import account.storage.TagHolder;

import app.account.detail.ItemAdapter;

import app.registry.AppComponents;

import com.melleno.account.R;
import com.melleno.account.json.Tag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TagAddLambda extends Lambda implements Function1 {
    /**
     * Fixed at construction, this chooses which branch invoke runs, so callers must send the
     * argument type that branch casts to: a String for 0, a Number otherwise.
     */
    public final int caseIndex;
    public final TagManagePage owner;

    public TagAddLambda(TagManagePage tagManagePage, int i) {
        super(1);
        this.caseIndex = i;
        this.owner = tagManagePage;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        ArrayList arrayList;
        switch (this.caseIndex) {
            case 0:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                TagManagePage owner = this.owner;
                // An empty name returns Unit with no toast and no change.
                if (str.length() != 0) {
                    arrayList = owner.tags;
                    if (!arrayList.isEmpty()) {
                        // The scan compares names with exact, case-sensitive equality, so "Work"
                        // does not block adding "work".
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            // A tag with this name already exists
                            if (Intrinsics.areEqual(((Tag) it2.next()).tagName, str)) {
                                ArgChecks.showToast(owner, owner.getFormattedString(R.string.tag_manage_page_003, str));
                                return Unit.INSTANCE;
                            }
                        }
                    }
                    Tag tag = new Tag(str, null, false, false, false, false, false, false, 254, null);
                    arrayList.add(tag);
                    ItemAdapter tagAdapter = owner.tagAdapter;
                    if (tagAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
                        throw null;
                    }
                    // Position is the adapter's item count minus one, the end where the tag was
                    // appended; items of size 3 report the insert at index 2.
                    int position = tagAdapter.items.size() - 1;
                    tagAdapter.notifyItemInserted(position);
                    owner.updateEmptyView();
                    AppComponents appComponents = AppComponents.instance;
                    AccountTagStore mainDispatcherVar = appComponents.getMainDispatcher();
                    // The stored tag list is loaded separately from the page's in-memory list,
                    // extended with the same tag object, and written back with StoreMode.TagSave.
                    List tagList = mainDispatcherVar.loadTags();
                    tagList.add(tag);
                    mainDispatcherVar.saveAccounts(tagList, StoreMode.TagSave);
                    TagHolder tagHolder = new TagHolder(tag);
                    // The new tag, wrapped in a TagHolder, goes to the page registry along with
                    // this page.
                    appComponents.getPageRegistry().dispatch(tagHolder, owner);
                }
                return Unit.INSTANCE;
            default:
                // Any caseIndex other than 0 treats the argument as a position in the page's tags
                // list, and an index outside it throws from get.
                int iIntValue = ((Number) obj).intValue();
                TagManagePage owner2 = this.owner;
                Tag tag2 = (Tag) owner2.tags.get(iIntValue);
                MenuDialog bottomMenuDialog = new MenuDialog(owner2);
                // The first item opens rename through TagOptionsLambda case 0; the second, passed
                // true, opens the delete confirmation through case 1, and both capture the same
                // tag.
                MenuItem[] menuitems = new MenuItem[]{new MenuItem(owner2.getDecodedString(R.string.tag_manage_page_004), false, new TagOptionsLambda(owner2, tag2, 0)), new MenuItem(owner2.getDecodedString(R.string.tag_manage_page_005), true, new TagOptionsLambda(owner2, tag2, 1))};
                bottomMenuDialog.items = ArraysKt.asList(menuitems);
                DialogAnimator.showDefault(bottomMenuDialog);
                return Unit.INSTANCE;
        }
    }
}
