package com.melleno.account.activity;

import com.melleno.account.R;
import com.melleno.account.base.BaseActivity;

/**
 * The laboratory screen that the first generation's settings open: its title and nothing more.
 */
public class LaboratoryActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.laboratory_activity);
        initTitle(getString(R.string.laboratory_activity_001), true);
    }
}
