/*
 * Applies a one-argument update to the fragment's edited account, chosen by the type code: store a
 * picked dynamic password and refresh the hint, or replace the tag list and redraw. The third type
 * only answers whether a row index is an interior row.
 */
package account.edit;

import com.melleno.account.json.DynamicPassword;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageUpdateFunction extends Lambda implements Function1 {
    public final int type;
    public final EditAccountFragment page;

    public PageUpdateFunction(EditAccountFragment page, int type) {
        super(1);
        this.type = type;
        this.page = page;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (type) {
            case 0:
                DynamicPassword dynamicPassword = (DynamicPassword) obj;
                Intrinsics.checkNotNullParameter(dynamicPassword, "it");
                this.page.editingAccount.dynamicPassword = dynamicPassword;
                page.updatePasswordHint();
                return Unit.INSTANCE;
            case 1:
                List tagList = (List) obj;
                Intrinsics.checkNotNullParameter(tagList, "it");
                // toMutableList builds a new list, so later changes to the account's tags, such as
                // clearing them, leave the caller's list untouched.
                page.editingAccount.tagList = CollectionsKt.toMutableList(tagList);
                page.refreshDisplayText();
                return Unit.INSTANCE;
            default:
                int it = ((Number) obj).intValue();
                // True only for indices strictly between the first and last rows. With 5 rows,
                // indices 1 to 3 give true, while 0 and 4 give false; with fewer than three rows
                // it is always false.
                boolean isScrollable = (it > 0 && it < page.itemViews.size() - 1);
                return isScrollable;
        }
    }
}
