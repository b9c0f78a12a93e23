/*
 * Holds one menu entry: its label, whether it is drawn red, and the function run when it is
 * chosen. equals, hashCode and toString all cover the same three fields, so two entries are equal
 * only when their labels, red flags and action objects match.
 */
package account.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuItem {
    public final String text;
    public final boolean isRed;
    public final Function0 action;

    public MenuItem(String str, boolean z, Function0 action) {
        this.text = str;
        this.isRed = z;
        this.action = action;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuItem)) {
            return false;
        }
        MenuItem menuItem = (MenuItem) obj;
        return Intrinsics.areEqual(this.text, menuItem.text) && this.isRed == menuItem.isRed && Intrinsics.areEqual(this.action, menuItem.action);
    }

    /**
     * Combines the fields as (text hash * 31 + red flag) * 31 + action hash. For a text hash of 5,
     * red true and an action hash of 2, this gives (155 + 1) * 31 + 2 = 4838.
     */
    public final int hashCode() {
        int hashCode = this.text.hashCode();
        boolean z = this.isRed;
        int i = z ? 1 : 0;
        return this.action.hashCode() + ((hashCode * 31) + i) * 31;
    }

    public final String toString() {
        StringBuilder sb2 = new StringBuilder("MenuItem(text=");
        sb2.append(this.text);
        sb2.append(", isRed=");
        sb2.append(this.isRed);
        sb2.append(", action=");
        sb2.append(this.action);
        sb2.append(')');
        return sb2.toString();
    }
}
