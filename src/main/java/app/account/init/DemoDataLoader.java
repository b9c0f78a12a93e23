/*
 * Seeds storage with demo data as a coroutine body. It builds three tags from decoded string
 * resources and saves them through the main dispatcher component. It then builds three accounts
 * and saves them through the unconfined dispatcher component. Each account holds one of those same
 * Tag objects, taken in order, and only the second account carries a DynamicPassword. invoke makes
 * a fresh instance through create, runs invokeSuspend on it at once and returns Unit.
 */
package app.account.init;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import app.account.callback.BasePage;

import app.codec.Base64XorCodec;

import app.registry.AppComponents;

import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.AccountItem;
import com.melleno.account.json.DynamicPassword;
import com.melleno.account.json.Tag;

import java.util.List;

public final class DemoDataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Page that supplies every decoded string; create hands it to each new instance.
     */
    public final InitPage owner;

    public DemoDataLoader(InitPage initPage, Continuation continuation) {
        super(2, continuation);
        this.owner = initPage;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((DemoDataLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any data is built.
        ResultKt.throwOnFailure(obj);
        BasePage basePage = this.owner;
        Tag tag = new Tag(basePage.getDecodedString(R.string.demo_001), null, false, false, false, false, false, false, 254, null);
        Tag tag2 = new Tag(basePage.getDecodedString(R.string.demo_002), null, false, false, false, false, false, false, 254, null);
        List<Tag> tagListDemo = CollectionsKt.listOf(tag, tag2, new Tag(basePage.getDecodedString(R.string.demo_003), null, false, false, false, false, false, false, 254, null));
        AppComponents appComponents = AppComponents.instance;
        // Tags are saved before any account is built; the accounts below reuse these Tag objects
        // by index 0, 1 and 2.
        appComponents.getMainDispatcher().saveTagList(tagListDemo);

        // The first demo account has five fields and the first tag; the last field pair, demo_020
        // and demo_021, is shared by all three accounts.
        Account account1 = new Account(
                basePage.getDecodedString(R.string.demo_004),
                CollectionsKt.arrayListOf(
                        new AccountItem(basePage.getDecodedString(R.string.demo_005), basePage.getDecodedString(R.string.demo_006)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_007), basePage.getDecodedString(R.string.demo_008)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_009), basePage.getDecodedString(R.string.demo_010)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_011), basePage.getDecodedString(R.string.demo_012)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_020), basePage.getDecodedString(R.string.demo_021))
                ),
                CollectionsKt.arrayListOf(tagListDemo.get(0)),
                true, 1767200461000L,
                null, null, 96, null
        );

        // The password starts from defaults and is then filled in: type 2, period 30 and 6 digits,
        // with secret and algorithm decoded by Base64XorCodec.
        DynamicPassword password = new DynamicPassword(0, null, null, 0L, 0, null, 63, null);
        password.type = 2;
        password.secret = Base64XorCodec.decodeString("");
        password.algorithm = Base64XorCodec.decodeString("");
        password.period = 30L;
        password.digits = 6;
        // The second account alone receives this password; AccountDetailDialog adds a password row
        // for an account only when its secret is non-empty.
        Account account2 = new Account(
                basePage.getDecodedString(R.string.demo_013),
                CollectionsKt.arrayListOf(
                        new AccountItem(basePage.getDecodedString(R.string.demo_005), basePage.getDecodedString(R.string.demo_014)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_007), basePage.getDecodedString(R.string.demo_008)),
                        new AccountItem(basePage.getDecodedString(R.string.demo_020), basePage.getDecodedString(R.string.demo_021))
                ),
                CollectionsKt.arrayListOf(tagListDemo.get(1)),
                false, 1767200461000L,
                password, null, 64, null);
        // The third account uses its own field names, demo_016 and demo_018, plus the shared last
        // field and the third tag.
        List<Account> dataList = CollectionsKt.listOf(
                account1,
                account2,
                new Account(
                        basePage.getDecodedString(R.string.demo_015),
                        CollectionsKt.arrayListOf(
                                new AccountItem(basePage.getDecodedString(R.string.demo_016), basePage.getDecodedString(R.string.demo_017)),
                                new AccountItem(basePage.getDecodedString(R.string.demo_018), basePage.getDecodedString(R.string.demo_019)),
                                new AccountItem(basePage.getDecodedString(R.string.demo_020), basePage.getDecodedString(R.string.demo_021))
                        ),
                        CollectionsKt.arrayListOf(tagListDemo.get(2)),
                        false, 1767200461000L,
                        null,
                        null, 96, null
                )
        );
        // Accounts go through the unconfined dispatcher component, while tags went through the
        // main one.
        appComponents.getUnconfinedDispatcher().saveAccountList(dataList);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each new instance keeps the same owner page, so repeated runs decode strings from the
        // same page.
        return new DemoDataLoader(this.owner, continuation);
    }
}
