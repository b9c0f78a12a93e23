/*
 * Holds one search hit: the account, the match ranges in its name, an item's text with its own
 * match ranges, and the matched item's name. It gives value-based equals, hashCode and toString
 * over all five fields.
 */
package search.model;

import kotlin.jvm.internal.Intrinsics;

import com.melleno.account.json.Account;

import java.util.List;

public final class SearchResult {
    public final List itemMatchRange;
    public final Account account;

    public final String itemText;
    public final String matchedItemName;
    public final List nameMatchRange;

    public SearchResult(Account account, List nameMatchRange, String itemText, List itemMatchRange, String matchedItemName) {
        // Only the two strings are checked for null; the account and both range lists are stored
        // as given.
        Intrinsics.checkNotNullParameter(itemText, "itemText");
        Intrinsics.checkNotNullParameter(matchedItemName, "matchedItemName");
        this.account = account;
        this.nameMatchRange = nameMatchRange;
        this.itemText = itemText;
        this.itemMatchRange = itemMatchRange;
        this.matchedItemName = matchedItemName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchResult)) {
            return false;
        }
        SearchResult searchResult = (SearchResult) other;
        // Equality needs all five fields to match; the account and the lists use their own equals,
        // and the strings use Intrinsics.areEqual.
        if (this.account.equals(searchResult.account) && this.nameMatchRange.equals(searchResult.nameMatchRange) && Intrinsics.areEqual(this.itemText, searchResult.itemText) && this.itemMatchRange.equals(searchResult.itemMatchRange) && Intrinsics.areEqual(this.matchedItemName, searchResult.matchedItemName)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded as h = h * 31 + next, in the order account, nameMatchRange, itemText,
        // itemMatchRange, matchedItemName. If every field hashes to 1, the result is 954305.
        return this.matchedItemName.hashCode() + ((this.itemMatchRange.hashCode() + ((this.itemText.hashCode() + ((this.nameMatchRange.hashCode() + (this.account.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "SearchResult(account=" + this.account + ", nameMatchRange=" + this.nameMatchRange + ", itemText=" + this.itemText + ", itemMatchRange=" + this.itemMatchRange + ", matchedItemName=" + this.matchedItemName + ")";
    }
}
