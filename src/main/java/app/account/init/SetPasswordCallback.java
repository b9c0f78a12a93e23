package app.account.init;

import runtime.coroutines.ContextHolder;
import runtime.coroutines.scope.CoroutineHolder;
import runtime.coroutines.task.BaseSwitchTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util.UiUtils;

/**
 * This coroutine step runs after the password is set, and it sends the init page on to the home
 * page.
 */
public final class SetPasswordCallback extends BaseSwitchTask implements Function2 {
    public final InitPage page;

    public SetPasswordCallback(InitPage initPage, ContextHolder kotlinCoroutines) {
        super(kotlinCoroutines);
        this.page = initPage;
    }

    @Override
    public final ContextHolder create(ContextHolder kotlinCoroutines, Object obj) {
        return new SetPasswordCallback(this.page, kotlinCoroutines);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((SetPasswordCallback) create((ContextHolder) obj2, (CoroutineHolder) obj)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // This runs before navigation, so if it throws, the home page is not opened.
        UiUtils.throwOnFailure(obj);
        InitPage initPage = this.page;
        initPage.runWithDialog(new InitPageTask(initPage, 0));
        return Unit.INSTANCE;
    }
}
