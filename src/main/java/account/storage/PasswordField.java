package account.storage;

import app.util.ArgChecks;

public final class PasswordField extends ArgChecks {
}
