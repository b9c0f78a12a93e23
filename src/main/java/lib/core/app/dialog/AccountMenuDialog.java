package lib.core.app.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's account dialog: the account's name as title, a row for the account and one
 * "key: value" row per item. Tapping a row copies its value to the clipboard and shows it in a
 * toast; the edit icon closes the dialog and runs the listener.
 */
public class AccountMenuDialog extends Dialog {

    public interface OnEditListener {
        void onEdit();
    }

    public AccountMenuDialog(Context context, Account account, OnEditListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_account_menu_dialog);
        ((TextView) findViewById(R.id.mTvDialogTitle)).setText(account.getName());

        List<String> rows = new ArrayList<>();
        List<String> values = new ArrayList<>();
        rows.add(account.getAccount());
        values.add(account.getAccount());
        if (account.getItemList() != null) {
            for (Item item : account.getItemList()) {
                rows.add(item.getKey() + ": " + item.getVal());
                values.add(item.getVal());
            }
        }
        ListView listView = findViewById(R.id.mLvDialogItems);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String value = values.get(position);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, value));
            Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.mIvDialogEdit).setOnClickListener(v -> {
            dismiss();
            listener.onEdit();
        });
    }
}
