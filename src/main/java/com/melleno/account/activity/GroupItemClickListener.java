package com.melleno.account.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a group row of MoveToGroupActivity moves the checked accounts to that group.
 */
public class GroupItemClickListener implements AdapterView.OnItemClickListener {

    private final MoveToGroupActivity host;

    public GroupItemClickListener(MoveToGroupActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.selectGroup(position);
    }
}
