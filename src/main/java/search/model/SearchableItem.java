/*
 * Describes one searchable item by its name and full text, plus a list of match ranges that starts
 * empty and can be reassigned later. equals, hashCode and toString cover all three fields.
 */
package search.model;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SearchableItem {
    public final String fullText;

    public final String itemName;
    /**
     * Not final, yet part of equals and hashCode, so reassign it only while the item is not a key
     * in a hash-based set or map.
     */
    public List matchRanges;

    public SearchableItem(String itemName, String fullText) {
        List matchRanges = CollectionsKt.emptyList();
        Intrinsics.checkNotNullParameter(itemName, "itemName");
        Intrinsics.checkNotNullParameter(fullText, "fullText");
        this.itemName = itemName;
        this.fullText = fullText;
        this.matchRanges = matchRanges;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchableItem)) {
            return false;
        }
        SearchableItem searchableItem = (SearchableItem) other;
        if (!Intrinsics.areEqual(this.itemName, searchableItem.itemName) || !Intrinsics.areEqual(this.fullText, searchableItem.fullText) || !Intrinsics.areEqual(this.matchRanges, searchableItem.matchRanges)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as (itemName * 31 + fullText) * 31 + matchRanges; if each part hashes to 1,
        // that is (31 + 1) * 31 + 1 = 993.
        return this.matchRanges.hashCode() + ((this.fullText.hashCode() + (this.itemName.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "SearchableItem(itemName=" + this.itemName + ", fullText=" + this.fullText + ", matchRanges=" + this.matchRanges + ")";
    }
}
