package account.storage;

import app.util.ArgChecks;

public final class TagRemoveAction extends ArgChecks {
}
