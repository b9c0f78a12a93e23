package app.account.init;

import coroutines.CoroutineHolder;

import tasks.BaseSwitchTask;

import results.TaskResult;

import collections.ActionItems;

import functions.Suspendable;

import continuation.ContextHolder;

import app.util.ArgChecks;

import app.account.callback.BasePage;

import app.codec.Base64XorCodec;

import app.registry.AppComponents;

import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.AccountItem;
import com.melleno.account.json.DynamicPassword;
import com.melleno.account.json.Tag;

import java.util.List;

public final class DemoDataLoader extends BaseSwitchTask implements Suspendable {
    public final InitPage owner;

    public DemoDataLoader(InitPage initPage, ContextHolder continuation) {
        super(continuation);
        this.owner = initPage;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((DemoDataLoader) create((ContextHolder) continuation, (CoroutineHolder) scope)).seedDemoData(TaskResult.INSTANCE);
        return TaskResult.INSTANCE;
    }

    @Override
    public final Object seedDemoData(Object obj) {
        ArgChecks.throwOnFailure(obj);
        BasePage basePage = this.owner;
        Tag tag = new Tag(basePage.getDecodedString(R.string.demo_001), null, false, false, false, false, false, false, 254, null);
        Tag tag2 = new Tag(basePage.getDecodedString(R.string.demo_002), null, false, false, false, false, false, false, 254, null);
        List<Tag> tagListDemo = ActionItems.listOf(tag, tag2, new Tag(basePage.getDecodedString(R.string.demo_003), null, false, false, false, false, false, false, 254, null));
        AppComponents appComponents = AppComponents.INSTANCE;
        appComponents.getMainDispatcher().saveTagList(tagListDemo);

        Account account1 = new Account(
                basePage.getDecodedString(R.string.demo_004),
                ActionItems.arrayListOf(
                        new AccountItem(basePage.getDecodedString(R.string.demo_005), basePage.getDecodedString(R.string.demo_006)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_007), basePage.getDecodedString(R.string.demo_008)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_009), basePage.getDecodedString(R.string.demo_010)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_011), basePage.getDecodedString(R.string.demo_012)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_020), basePage.getDecodedString(R.string.demo_021))
                ),
                ActionItems.arrayListOf(tagListDemo.get(0)),
                true, 1767200461000L,
                null, null, 96, null
        );

        DynamicPassword password = new DynamicPassword(0, null, null, 0L, 0, null, 63, null);
        password.type = 2;
        password.secret = Base64XorCodec.decode("");
        password.algorithm = Base64XorCodec.decode("");
        password.period = 30L;
        password.digits = 6;
        Account account2 = new Account(
                basePage.getDecodedString(R.string.demo_013),
                ActionItems.arrayListOf(
                        new AccountItem(basePage.getDecodedString(R.string.demo_005), basePage.getDecodedString(R.string.demo_014)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_007), basePage.getDecodedString(R.string.demo_008)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_020), basePage.getDecodedString(R.string.demo_021))
                ),
                ActionItems.arrayListOf(tagListDemo.get(1)),
                false, 1767200461000L,
                password, null, 64, null);
        List<Account> dataList = ActionItems.listOf(
                account1,
                account2,
                new Account(
                        basePage.getDecodedString(R.string.demo_015),
                        ActionItems.arrayListOf(
                                new AccountItem(basePage.getDecodedString(R.string.demo_016), basePage.getDecodedString(R.string.demo_017)),
                                new AccountItem(basePage.getDecodedString(R.string.demo_018), basePage.getDecodedString(R.string.demo_019)),
                                new AccountItem(basePage.getDecodedString(R.string.demo_020), basePage.getDecodedString(R.string.demo_021))
                        ),
                        ActionItems.arrayListOf(tagListDemo.get(2)),
                        false, 1767200461000L,
                        null,
                        null, 96, null
                )
        );
        appComponents.getUnconfinedDispatcher().saveAccountList(dataList);
        return TaskResult.INSTANCE;
    }

    @Override
    public final ContextHolder create(ContextHolder continuation, Object value) {
        return new DemoDataLoader(this.owner, continuation);
    }
}
