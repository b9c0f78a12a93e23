package com.melleno.lib.app.base;

/**
 * Base of the first generation's start screen: the older version's base, which gives it context.
 */
public class BaseActivity extends com.melleno.account.activity.base.BaseActivity {
}
