package com.melleno.account.activity;

/**
 * The edit action of a search result's account dialog.
 */
final class AccountMenuListener implements Runnable {

    private final SearchAccountActivity host;
    private final int position;

    AccountMenuListener(SearchAccountActivity host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void run() {
        host.openEditGroupAccount(position);
    }
}
