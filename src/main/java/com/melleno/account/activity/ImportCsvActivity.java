/*
 * Lists CSV files found in several external-storage folders and turns a chosen one into account
 * groups for import. initViews fills the shared fileEntries list through listFiles2. A tap imports
 * in append mode, and a long press opens a menu to import with replace, share, rename or delete.
 * importFile parses the file row by row into Group, Account and Item objects and stops at the
 * first invalid row with a message. Otherwise it hands the groups to a confirmation dialog built
 * with ReplaceImportListener or AppendImportListener. The adapter and every file action read
 * fileEntries by list position, so any change to the list must be followed by
 * notifyDataSetChanged.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Group;
import com.melleno.account.data.v2.json.Item;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.core.app.compare.AccountComparator;
import lib.core.app.model.ExternalFileItem;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.FilePathUtils;
import lib.core.app.util.IntentUtils;
import lib.core.ui.adapter.BaseListAdapter;
import lib.core.ui.inject.BindView;
import lib.core.ui.dialog.BaseDialog;
import lib.core.ui.dialog.InputDialog;
import lib.core.ui.dialog.ListDialog;
import lib.core.ui.dialog.MessageDialog;
import lib.core.ui.util.UiUtils;
import lib.csv.format.CsvFormat;
import lib.csv.reader.CsvReader;

public class ImportCsvActivity extends BaseActivity {

	@BindView(R.id.mListView)
	private ListView listView;

	/**
	 * Backing list of the adapter. Rename replaces an entry's file in place and delete removes an
	 * entry, so positions held by open dialogs refer to this list.
	 */
	private List<ExternalFileItem> fileEntries;
	private FileListAdapter adapter;

	public static void start(Activity activity) {
		Intent intent = IntentUtils.createIntent(activity, ImportCsvActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.import_csv_activity);
		UiUtils.initWindow(this, getWindow());
		initTitle(getString(R.string.import_csv_activity_001), true);
		setEmptyText(getString(R.string.import_csv_activity_002));

		fileEntries = new ArrayList<>();
		adapter = new FileListAdapter(fileEntries);
		listView.setAdapter(adapter);
		// A plain tap imports in append mode (replace is false).
		listView.setOnItemClickListener((parent, view, position, id) -> importFile(position, false));
		// showOptions always returns true, so the long press is consumed.
		listView.setOnItemLongClickListener((parent, view, position, id) -> showOptions(position));

		// Each folder gets its own type number. The adapter passes that number to getDisplayPath
		// to show where a file came from.
		fileEntries.addAll(listFiles2(1, ""));
		fileEntries.addAll(listFiles2(2, "AccountBackup"));
		fileEntries.addAll(listFiles2(3, "/tencent/QQfile_recv"));
		fileEntries.addAll(listFiles2(4, "/tencent/TIMfile_recv"));
		fileEntries.addAll(listFiles2(5, "/tencent/MicroMsg/Download"));
		adapter.notifyDataSetChanged();
		// The empty or content view is chosen once, after all five folders have been scanned.
		if (fileEntries.isEmpty()) {
			showEmptyView();
		} else {
			showContentView();
		}
	}

	@Override
	public void onPageResume() {
		super.onPageResume();
		ActivityHelper.check(context);
	}

	/**
	 * Returns an empty list when the path resolves to an empty string or when listFiles returns
	 * null, as it does for a non-directory or an I/O error.
	 */
	private List<ExternalFileItem> listFiles2(int fileType, String path) {
		List<ExternalFileItem> result = new ArrayList<>();
		String absPath = FilePathUtils.getExternalPath(path);
		if (TextUtils.isEmpty(absPath)) {
			return result;
		}
		File file = new File(absPath);
		File[] files = file.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				if (pathname.exists() && pathname.isFile()) {
					String fileName = pathname.getName();
					// The match is case-sensitive and can fall anywhere in the name: "a.csv.bak"
					// is accepted, "A.CSV" is not.
					if ((fileName != null) && !"".equals(fileName) && fileName.contains(".csv")) {
						return true;
					}
				}
				return false;
			}
		});
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				result.add(new ExternalFileItem(fileType, files[i]));
			}
		}
		return result;
	}

	private class FileListAdapter extends BaseListAdapter<ExternalFileItem> {

		public FileListAdapter(List<ExternalFileItem> data) {
			super(data, R.layout.import_csv_activity_item);
		}

		@Override
		protected void bindView(BaseListAdapter<ExternalFileItem>.ViewHolder holder, ExternalFileItem item, int position) {
			TextView tvFileName = (TextView) holder.getView(R.id.mTvFileName);
			TextView tvFilePath = (TextView) holder.getView(R.id.mTvFilePtah);
			tvFileName.setText(item.getFile().getName());
			tvFilePath.setText(FilePathUtils.getDisplayPath(context, item.getType()));
		}
	}

	/**
	 * Kept as a field so renameFile can dismiss the dialog only after a successful rename, because
	 * auto-dismiss is turned off.
	 */
	InputDialog inputDialog;

	/**
	 * Keeps the old extension: renaming "bank.csv" to "home" gives "home.csv". On an empty name,
	 * an existing target or a failed renameTo it shows a toast and leaves the dialog open.
	 */
	private void renameFile(int position, String fileName) {
		File oldFile = fileEntries.get(position).getFile();
		if (oldFile == null) {
			return;
		}
		if (TextUtils.isEmpty(fileName)) {
			showWarningToast(getString(R.string.import_csv_activity_025));
			return;
		}
		String oldFileName = oldFile.getName();
		int idx = oldFileName.lastIndexOf(".");
		// Suffix runs from the last dot. Every listed name contains ".csv", so a dot exists.
		String suffix = oldFileName.substring(idx, oldFileName.length());
		File newFile = new File(oldFile.getParentFile(), fileName + suffix);
		if (newFile.exists()) {
			showWarningToast(getString(R.string.import_csv_activity_026));
			return;
		}
		if (!oldFile.renameTo(newFile)) {
			showErrorToast(getString(R.string.import_csv_activity_027));
			return;
		}
		inputDialog.dismissDialog();
		// The existing entry is updated rather than replaced, so its type and display path stay
		// the same.
		fileEntries.get(position).setFile(newFile);
		adapter.notifyDataSetChanged();
	}

	private void deleteFile(int position) {
		File file = fileEntries.get(position).getFile();
		if (file == null) {
			return;
		}
		if (!file.delete()) {
			showErrorToast(getString(R.string.import_csv_activity_029));
			return;
		}
		// The entry is removed only after the file delete succeeded. Once the last one is gone,
		// the empty view is shown.
		fileEntries.remove(position);
		adapter.notifyDataSetChanged();
		if (fileEntries.isEmpty()) {
			showEmptyView();
		}
	}

	private void confirmDelete(int position) {
		File file = fileEntries.get(position).getFile();
		if (file == null) {
			return;
		}
		String msg = getString(R.string.import_csv_activity_028, file.getName());
		BaseDialog<MessageDialog> dialog = new MessageDialog(context,
				getString(R.string.import_csv_activity_033), msg, new MessageDialog.OnClickListener() {
					@Override
					public void onCancelClick(MessageDialog dialog, View view) {
					}

					@Override
					public void onSureClick(MessageDialog dialog, View view) {
						// Uses the position captured when the menu item was chosen.
						deleteFile(position);
					}
				});
		dialog.show();
	}

	private void showRenameDialog(int position) {
		File file = fileEntries.get(position).getFile();
		if (file == null) {
			return;
		}
		String oldFileName = file.getName();
		int idx = oldFileName.lastIndexOf(".");
		// Base name without the extension, for example "bank" from "bank.csv". It serves as both
		// hint and initial text.
		String oldName = oldFileName.substring(0, idx);
		inputDialog = new InputDialog(context, getString(R.string.import_csv_activity_006));
		inputDialog.setListener(new InputDialog.OnInputDialogListener() {
			@Override
			public void onInputCancel() {
				inputDialog.dismissDialog();
			}

			@Override
			public void onInputBtnClick(String text) {
				// An unchanged name just closes the dialog without touching the disk.
				if (oldName.equals(text)) {
					inputDialog.dismissDialog();
					return;
				}
				renameFile(position, text);
			}
		});
		// Auto-dismiss is off so the dialog stays open after a failed rename, letting the user
		// correct the name.
		inputDialog.setAutoDismiss(false);
		inputDialog.setHint(oldName);
		// The limit applies to the base name only; the suffix is appended afterwards.
		inputDialog.setMaxLength(20);
		inputDialog.setText(oldName);
		inputDialog.setShowKeyboard(true);
		inputDialog.show();

	}

	private void showMessage(String msg) {
		MessageDialog dialog = new MessageDialog(context, getString(R.string.import_csv_activity_032), msg);
		dialog.hideCancelButton();
		dialog.show();
	}

	final void shareFile(int position) {
		File file = fileEntries.get(position).getFile();
		if (file == null) {
			return;
		}
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// getUriForFile throws IllegalArgumentException when the file is not under a path
			// configured for this authority. The catch below turns that into an error toast.
			Uri contentUri = FileProvider.getUriForFile(ImportCsvActivity.this, getPackageName() + ".file.provider", file);
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			// Lets the receiving app read the content URI.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.setType("*/*");//此处可发送多种文件
			startActivity(Intent.createChooser(shareIntent, getString(R.string.import_csv_activity_023)));
		} catch (Exception e) {
			e.printStackTrace();
			showErrorToast(getString(R.string.import_csv_activity_024));
		}
	}

	final boolean showOptions(int position) {
		// An out-of-range position shows nothing, but the press is still reported as handled.
		if (position >= 0 && position < fileEntries.size()) {
			// The order must match the switch cases 0 to 4: import with replace, import with
			// append, share, rename, delete.
			String[] formats = new String[]{
					getString(R.string.import_csv_activity_003),
					getString(R.string.import_csv_activity_004),
					getString(R.string.import_csv_activity_005),
					getString(R.string.import_csv_activity_006),
					getString(R.string.import_csv_activity_007),};
			ListDialog dialog = new ListDialog(context, formats, new ListDialog.OnClickListener() {
				@Override
				public void onItemClick(ListDialog dialog, int p, String item) {
					switch (p) {
						case 0:
							importFile(position, true);
							break;
						case 1:
							importFile(position, false);
							break;
						case 2:
							shareFile(position);
							break;
						case 3:
							showRenameDialog(position);
							break;
						case 4:
							confirmDelete(position);
							break;
						default:
							break;
					}
				}
			});
			dialog.show();
		}
		return true;
	}

	private void confirmReplace(List<Group> groups, int importNum) {
		if (groups == null) {
			return;
		}
		String msg = getString(R.string.import_csv_activity_019);
		// importNum is the number of parsed accounts, shown as a sub-message under the
		// confirmation text.
		String msgNum = getString(R.string.import_csv_activity_020, importNum);
		MessageDialog dialog = new MessageDialog(context,
				getString(R.string.import_csv_activity_003), msg, new ReplaceImportListener(this, groups));
		dialog.setSubMessage(msgNum);
		dialog.show();
	}

	private void confirmAppend(List<Group> groups, int importNum) {
		if (groups == null) {
			return;
		}
		String msg = getString(R.string.import_csv_activity_022);
		String msgNum = getString(R.string.import_csv_activity_020, importNum);
		MessageDialog dialog = new MessageDialog(context,
				getString(R.string.import_csv_activity_004), msg, new AppendImportListener(this, groups));
		dialog.setSubMessage(msgNum);
		dialog.show();
	}

	/**
	 * With groupSize zero it shows a success toast, opens MainActivity and finishes. Any other
	 * value is put into a result dialog handled by ImportResultListener.
	 */
	final void showImportResult(int groupSize) {
		String msg;
		if (groupSize == 0) {
			showSuccessToast(getString(R.string.import_csv_activity_030));
			MainActivity.launch(context);
			finish();
			return;
		} else {
			msg = getString(R.string.import_csv_activity_031, groupSize);
		}
		BaseDialog<MessageDialog> dialog = new MessageDialog(context,
				getString(R.string.import_csv_activity_030), msg, new com.melleno.account.activity.ImportResultListener(ImportCsvActivity.this));
		// The dialog can be closed by touching outside it, and the cancel button is hidden, so
		// only the confirm button remains.
		dialog.setCancelOutside(true);
		MessageDialog messageDialog = (MessageDialog) dialog;
		messageDialog.hideCancelButton();
		messageDialog.show();
	}

	/**
	 * Each row holds a group name (1 to 10 chars), a "T"-prefixed number, a name and an account
	 * (up to 200 each), then items "key_@X@_value". Keys may be up to 20 chars, values up to 200,
	 * with at most 30 items. Rows whose names match by UiUtils.isSame share one group.
	 */
	private void importFile(int position, boolean replace) {
		if (position < 0 || position >= fileEntries.size()) {
			return;
		}
		// message shown when parsing fails at the current step; null means the generic error
		String errorMsg = null;
		try {
			List<Group> groups = new ArrayList<>();
			InputStreamReader inputStreamReader = new InputStreamReader(
					new FileInputStream(fileEntries.get(position).getFile()), "GB2312");
			CsvReader reader = new CsvReader(inputStreamReader, CsvFormat.DEFAULT);
			List<String> nextCsz = reader.readRow();
			// the first five rows are header lines
			int startLine = 5;
			int accountNum = 0;
			int end = 0;
			while (nextCsz != null) {
				// startLine counts down from 5, so the first five rows are skipped whatever they
				// contain.
				if (startLine-- > 0) {
					nextCsz = reader.readRow();
					continue;
				}
				// Drops empty cells from the end only. "g,T1,n,a,," becomes four cells, while an
				// empty cell in the middle remains and fails the item checks.
				end = nextCsz.size() - 1;
				while (end >= 0 && TextUtils.isEmpty(nextCsz.get(end))) {
					nextCsz.remove(end--);
				}
				// A row with no filled cell, such as a trailing empty row, is skipped.
				if (nextCsz.isEmpty()) {
					nextCsz = reader.readRow();
					continue;
				}
				int len = nextCsz.size();
				String name = nextCsz.get(0).trim();
				if (TextUtils.isEmpty(name) || name.length() > 10) {
					// accountNum + 1 is the number of the account this row would become, not the
					// file line.
					showMessage(getString(R.string.import_csv_activity_008, (accountNum + 1), 10));
					return;
				}
				Group group = null;
				for (int i = 0; i < groups.size(); i++) {
					Group temp = groups.get(i);
					if (UiUtils.isSame(name, temp.getName())) {
						group = temp;
						break;
					}
				}
				// The group is created before the length check, so a row holding only a name adds
				// an empty group with no account.
				if (group == null) {
					group = new Group(name, new ArrayList());
					groups.add(group);
				}

				if (len < 2) {
					nextCsz = reader.readRow();
					continue;
				}
				List<Account> accounts = group.getAccountList();
				if (accounts == null) {
					accounts = new ArrayList<>();
					group.setAccountList(accounts);
				}
				Account account = new Account();
				accounts.add(account);
				accountNum++;
				// Set before parsing so the catch block can report it. For "Tx", Long.parseLong
				// throws NumberFormatException and message 009 for this account is shown.
				errorMsg = getString(R.string.import_csv_activity_009, accountNum);
				String lockNum = nextCsz.get(1).trim();//T222
				if (TextUtils.isEmpty(lockNum) || !lockNum.contains("T")) {
					showMessage(errorMsg);
					return;
				}
				// Drops only the first character: "T222" gives 222. The check above only needs a
				// "T" somewhere, so "1T2" passes it, but then parseLong("T2") throws and is
				// reported through errorMsg.
				account.setTop(Long.parseLong(lockNum.substring(1)));

				errorMsg = getString(R.string.import_csv_activity_010, accountNum, 200);
				if (len < 3) {
					showMessage(errorMsg);
					return;
				}
				String value = nextCsz.get(2).trim();
				if (TextUtils.isEmpty(value)
						|| value.length() > 200) {
					showMessage(errorMsg);
					return;
				}
				account.setName(value);

				errorMsg = getString(R.string.import_csv_activity_011, accountNum, 200);
				if (len < 4) {
					showMessage(errorMsg);
					return;
				}
				value = nextCsz.get(3).trim();
				if (TextUtils.isEmpty(value)
						|| value.length() > 200) {
					showMessage(errorMsg);
					return;
				}
				account.setAccount(value);

				// While errorMsg is null, an exception falls back to the generic error toast.
				errorMsg = null;
				int i = 4;
				List<Item> itemList = account.getItemList();
				if (itemList == null) {
					itemList = new ArrayList<>();
					account.setItemList(itemList);
				}
				while (i < len) {
					value = nextCsz.get(i).trim();
					// Column 4 is item 1: i = 4 gives 1.
					int curItemIndex = i - 3;
					errorMsg = getString(R.string.import_csv_activity_013, accountNum, curItemIndex);
					if (TextUtils.isEmpty(value) || !value.contains("_@X@_")) {// Key_@X@_Value
						showMessage(errorMsg);
						return;
					}
					String[] keyAndVal = value.split("_@X@_");
					// "user_@X@_bob" splits into two parts. "a_@X@_b_@X@_c" gives three parts and
					// "key_@X@_" gives one, because split drops trailing empty strings, so both
					// are rejected.
					if (keyAndVal.length != 2) {
						showMessage(errorMsg);
						return;
					}
					errorMsg = null;
					if (TextUtils.isEmpty(keyAndVal[0])
							|| keyAndVal[0].length() > 20) {
						showMessage(getString(R.string.import_csv_activity_014, accountNum, curItemIndex, 20));
						return;
					}
					if (TextUtils.isEmpty(keyAndVal[1])
							|| keyAndVal[1].length() > 200) {
						showMessage(getString(R.string.import_csv_activity_015, accountNum, curItemIndex, 200));
						return;
					}
					itemList.add(new Item(keyAndVal[0], keyAndVal[1]));
					// Checked after adding, so 30 items pass and the 31st stops the import.
					if (itemList.size() > 30) {
						showTipDialog(getString(R.string.import_csv_activity_016, accountNum, 30));
						return;
					}
					i++;
				}
				nextCsz = reader.readRow();
			}
			// A file with only header rows or name-only rows reaches here with zero accounts.
			if (accountNum <= 0) {
				showMessage(getString(R.string.import_csv_activity_017));
				return;
			}
			for (int i = 0; i < groups.size(); i++) {
				List<Account> accountList = groups.get(i).getAccountList();
				if (accountList != null) {
					// Each group's accounts are sorted with AccountComparator before the
					// confirmation dialog is shown.
					Collections.sort(accountList, new AccountComparator());
				}
			}
			if (replace) {
				confirmReplace(groups, accountNum);
				return;
			}
			confirmAppend(groups, accountNum);
		} catch (Exception e) {
			e.printStackTrace();
			// Shows the message of the step that was being parsed, or the generic error if none
			// was set.
			if (TextUtils.isEmpty(errorMsg)) {
				showErrorToast(getString(R.string.import_csv_activity_018));
			} else {
				showMessage(errorMsg);
			}
		}
	}

}
