/*
 * Holds one labelled value row for the account detail list. Its flags tell ItemAdapter whether to
 * mask the value or style it as a dynamic password, and equality and hashing cover all five
 * fields.
 */
package app.account.detail;

import kotlin.jvm.internal.Intrinsics;

public final class Item {

    public final String itemName;

    /**
     * itemValue and isHidePassword are mutable and take part in hashCode, so changing them changes
     * the hash of an item already held in a hash-based collection.
     */
    public String itemValue;
    public final boolean isPassword;
    public boolean isHidePassword;
    public final boolean isDynamicPassword;

    // mask bits 4 and 8 reset the password flags; bit 16 clears isDynamicPassword
    public Item(String itemName, String itemValue, boolean isPassword, boolean isHidePassword, int mask) {
        Intrinsics.checkNotNullParameter(itemName, "itemName");
        Intrinsics.checkNotNullParameter(itemValue, "itemValue");
        // Example: mask 20 (bits 4 and 16) gives isPassword false and isDynamicPassword false,
        // while isHidePassword keeps its argument. Mask 0 keeps both password arguments and sets
        // isDynamicPassword true.
        boolean password = (mask & 4) != 0 ? false : isPassword;
        boolean hidePassword = (mask & 8) != 0 ? false : isHidePassword;
        boolean dynamicPassword = (mask & 16) == 0;
        this.itemName = itemName;
        this.itemValue = itemValue;
        this.isPassword = password;
        this.isHidePassword = hidePassword;
        this.isDynamicPassword = dynamicPassword;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Item)) {
            return false;
        }
        Item item = (Item) obj;
        return Intrinsics.areEqual(this.itemName, item.itemName) && Intrinsics.areEqual(this.itemValue, item.itemValue) && this.isPassword == item.isPassword && this.isHidePassword == item.isHidePassword && this.isDynamicPassword == item.isDynamicPassword;
    }

    @Override
    public final int hashCode() {
        // Folds the same five fields that equals compares, multiplying by 31 at each step and
        // counting booleans as 1 or 0, so equal items always hash alike.
        return (((((((this.itemName.hashCode() * 31) + this.itemValue.hashCode()) * 31) + (this.isPassword ? 1 : 0)) * 31) + (this.isHidePassword ? 1 : 0)) * 31) + (this.isDynamicPassword ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "Item(itemName=" + this.itemName + ", itemValue=" + this.itemValue + ", isPassword=" + this.isPassword + ", isHidePassword=" + this.isHidePassword + ", isDynamicPassword=" + this.isDynamicPassword + ")";
    }
}
