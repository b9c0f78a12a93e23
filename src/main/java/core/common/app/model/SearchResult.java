package core.common.app.model;

import com.melleno.account.data.v2.json.Account;

/**
 * One search hit: the account itself (not a copy) and the name of its group.
 */
public class SearchResult {

    private final String groupName;
    private final Account account;

    public SearchResult(String groupName, Account account) {
        this.groupName = groupName;
        this.account = account;
    }

    public String getGroupName() {
        return groupName;
    }

    public Account getAccount() {
        return account;
    }
}
