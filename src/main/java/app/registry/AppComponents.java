package app.registry;

import account.dialog.PageRegistry;

import account.storage.AccountTagStore;
import account.storage.ViewState;

public final class AppComponents {
    public static final AppComponents instance = new AppComponents();
    public static PageRegistry pageRegistry;
    public static AccountTagStore mainDispatcher;
    public static ViewState ioDispatcher;
    public static AccountTagStore unconfinedDispatcher;

    public final PageRegistry getPageRegistry() {
        synchronized (this) {
            PageRegistry pm = pageRegistry;
            if (pm == null) {
                pm = new PageRegistry(5);
                pageRegistry = pm;
            }
            return pm;
        }
    }

    public final AccountTagStore getMainDispatcher() {
        synchronized (this) {
            AccountTagStore mainDispatcherObj = mainDispatcher;
            if (mainDispatcherObj == null) {
                mainDispatcherObj = new AccountTagStore(1);
                mainDispatcher = mainDispatcherObj;
            }
            return mainDispatcherObj;
        }
    }

    public final ViewState getIoDispatcher() {
        synchronized (this) {
            ViewState ioDispatcherObj = ioDispatcher;
            if (ioDispatcherObj == null) {
                ioDispatcherObj = new ViewState(0);
                ioDispatcher = ioDispatcherObj;
            }
            return ioDispatcherObj;
        }
    }

    public final AccountTagStore getUnconfinedDispatcher() {
        synchronized (this) {
            AccountTagStore unconfinedDispatcherObj = unconfinedDispatcher;
            if (unconfinedDispatcherObj == null) {
                unconfinedDispatcherObj = new AccountTagStore(0);
                unconfinedDispatcher = unconfinedDispatcherObj;
            }
            return unconfinedDispatcherObj;
        }
    }
}
