package core.common.app.sort;

import core.common.app.model.SearchResult;

import java.util.Comparator;

import lib.core.app.data.AccountData;

/**
 * Pinned accounts first, then the order the account lists use (letter, then name), then the
 * group name.
 */
public class SearchResultComparator implements Comparator<SearchResult> {

    @Override
    public int compare(SearchResult a, SearchResult b) {
        int result = AccountData.ACCOUNT_ORDER.compare(a.getAccount(), b.getAccount());
        if (result != 0) {
            return result;
        }
        return String.valueOf(a.getGroupName()).compareTo(String.valueOf(b.getGroupName()));
    }
}
