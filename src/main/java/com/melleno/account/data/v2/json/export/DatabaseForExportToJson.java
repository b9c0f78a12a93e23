/*
 * A tree of plain beans mapped to JSON by property: the root holds a version and a list of groups,
 * each group holds a name and its accounts, and each account holds a name, its account text and
 * key/value items.
 */
package com.melleno.account.data.v2.json.export;

import java.util.List;

/**
 * The plain JSON export of the store: version and groups with their accounts and items; no
 * password, tips or defaults. ImportTextActivity's grouped JSON import reads it back.
 */
public class DatabaseForExportToJson {

    /**
     * A new export carries version 1 unless setVersion changes it.
     */
    private int version = 1;
    /**
     * Starts as null, not an empty list, until setGroupList is called.
     */
    private List<GroupJson> groupList;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<GroupJson> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupJson> groupList) {
        this.groupList = groupList;
    }

    /**
     * One group, nested in the root's groupList, with its name and the accounts listed under it.
     */
    public static class GroupJson {

        private String name;
        private List<AccountJson> accountList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AccountJson> getAccountList() {
            return accountList;
        }

        public void setAccountList(List<AccountJson> accountList) {
            this.accountList = accountList;
        }
    }

    /**
     * One account entry: its name, its account text and its items, kept in list order.
     */
    public static class AccountJson {

        private String name;
        private String account;
        private List<ItemJson> itemList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public List<ItemJson> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemJson> itemList) {
            this.itemList = itemList;
        }
    }

    /**
     * One key/value pair of an account; both sides are plain strings, so the value carries no
     * type.
     */
    public static class ItemJson {

        private String key;
        private String val;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
