/*
 * Searches the stored accounts by keyword and lets the user view, edit, copy or delete the
 * matches. A background task loads every account and lower-cases its text once. Each edit of the
 * keyword then reruns applyFilter, which rebuilds filteredAccounts from allAccounts by name,
 * account or extra-field value, sorts the result and calls refreshView. The adapter reads
 * filteredAccounts directly and highlights the keyword in each row. Results that come back from
 * EditActivity are merged into both lists, and RESULT_OK is set so the calling screen knows its
 * data changed.
 */
package com.melleno.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melleno.account.R;
import com.melleno.account.base.BaseActivity;
import com.melleno.account.activity.helper.AccountComparator;
import com.melleno.account.util.AccountDao;
import com.melleno.account.util.AppUtil;
import com.melleno.account.data.v1.db.AccountV1;
import com.melleno.account.view.SideBar;
import com.melleno.lib.dialog.AlertDialog;
import com.melleno.lib.dialog.CustomDialog;
import lib.core.ui.dialog.ListDialog;
import lib.core.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity
        implements View.OnClickListener{
    private TextView tipsText;
    /**
     * Every loaded account, kept unsorted; it is the source that each filter pass reads from.
     */
    private List<AccountV1>allAccounts;
    /**
     * The list the adapter is given by reference in initView, so any change here must be followed
     * by refreshView to reach the screen.
     */
    private List<AccountV1> filteredAccounts;
    private EditText keywordEdit;
    private ListView listView;
    private AccountAdapter resultAdapter;
    private AccountComparator comparator;
    private int highlightColor;//搜索关键字高亮显示颜色
    private String keyword;//关键字
    private LoadAccountsTask loadTask;
    private View tipsLayout;

    /**
     * The lists are created here, before initView runs, so the adapter is built on the same
     * filteredAccounts instance that the other methods later change.
     */
    public SearchActivity(){
        comparator = new AccountComparator();
        allAccounts = new ArrayList<>();
        filteredAccounts = new ArrayList<>();
    }
    /**添加一个账号**/
    private void addAccount(AccountV1 account){
        // The lower-cased copies must be refreshed before the account is stored, because the
        // filter and the highlighting read them rather than the original text.
        account.updateLowCaseString();
        allAccounts.add(account);
        // The new account is shown even if it does not match the current keyword; the next
        // applyFilter pass rebuilds the list and may drop it.
        filteredAccounts.add(account);
        Collections.sort(filteredAccounts,comparator);
        refreshView();
    }
    /**添加详情item**/
    private void addDetailItem(String name, final String value, LinearLayout layout){
        View item=LayoutInflater.from(context)
                .inflate(R.layout.main_activity_detail_dialog_item,null);
        TextView itemText=(TextView)item.findViewById(R.id.mTvItem);
        // The row text is name and value joined by a full-width colon; tapping the row copies only
        // the value, and an empty value copies nothing.
        itemText.setText(name+"："+value);
        item.findViewById(R.id.mLayoutItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(value))
                    AppUtil.copyText(context,value);
            }
        });
        layout.addView(item);
    }
    /**更新一个账号**/
    private void updateAccount(AccountV1 account){
        account.updateLowCaseString();
        for(int i=0;i<filteredAccounts.size();i++){
            // Accounts are matched by getId(). The filtered copy and the full copy are replaced
            // separately, since either list may be the only one that holds the account.
            if(filteredAccounts.get(i).getId()==account.getId()) {
                filteredAccounts.set(i,account);
                break;
            }
        }
        for(int i=0;i<allAccounts.size();i++){
            if(allAccounts.get(i).getId()==account.getId()) {
                allAccounts.set(i,account);
                break;
            }
        }
        // Only the filtered list is re-sorted, because a change to the name may move the row;
        // allAccounts does not need any order.
        Collections.sort(filteredAccounts,comparator);
        refreshView();
    }
    /**移除一个账号**/
    private void removeAccount(int pos){
        // remove(int) returns the removed element, which is then removed from allAccounts as an
        // object, so both lists drop the same account.
        allAccounts.remove(filteredAccounts.remove(pos));
        refreshView();
    }
    /**长按列表项**/
    private void showItemMenu(final int position){
        String[]menu={"修改账号","删除该账号","复制内容并新建"};
        ListDialog dialog=new ListDialog(context, menu, new ListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                // Menu indexes follow the menu array: 0 edits, 1 deletes and 2 copies into a new
                // account, all acting on the tapped filtered position.
                switch (pos){
                    case 0://修改
                        editAccount(position);
                        break;
                    case 1://删除
                        confirmDelete(position);
                        break;
                    case 2://复制信息
                        copyAccount(position);
                        break;
                }
            }
        });
        dialog.show();
    }
    /**关键字过滤**/
    private void applyFilter(){
        // The keyword is trimmed and lower-cased so that it can be compared with the lower-cased
        // copies built by updateLowCaseString.
        keyword=keywordEdit.getText().toString().trim().toLowerCase();
        filteredAccounts.clear();
        // An empty keyword leaves the result list empty, and refreshView then shows the prompt to
        // type a keyword instead of listing every account.
        if(TextUtils.isEmpty(keyword)) {
            refreshView();
            return;
        }
        int totalCount=allAccounts.size();
        int detailCount;
        JSONObject obj;
        JSONObject detailObj;
        for (int i=0;i<totalCount;i++){
            //判定主要内容
            if(allAccounts.get(i).getLowCaseName().contains(keyword)
                    ||allAccounts.get(i).getLowCaseAccount().contains(keyword)){
                filteredAccounts.add(allAccounts.get(i));
                continue;
            }
            //在额外信息中寻找
            obj= JSON.parseObject(allAccounts.get(i).getLowCaseExtra());
            detailCount=obj.size();
            for(int j=0;j<detailCount;j++){
                detailObj=obj.getJSONObject(j + 3 + "");
                // A missing key is skipped, so a gap in the numbering does not stop the search of
                // the remaining entries.
                if(detailObj==null)
                    continue;
                // Only the value of an extra field is searched, not its name. The break stops the
                // account from being added twice when several values match.
                if(detailObj.getString("value").contains(keyword)){
                    filteredAccounts.add(allAccounts.get(i));
                    break;
                }
            }
        }
        Collections.sort(filteredAccounts,comparator);
        refreshView();
    }

    /**
     * Builds a dialog with rows for the account, the password and each extra field. Any parse or
     * lookup failure is caught and shown as a data-parse error instead of opening the dialog.
     */
    private void showDetail(int position){
        try {
            AccountV1 account=filteredAccounts.get(position);
            View content= LayoutInflater.from(context).inflate(R.layout.main_activity_detail_dialog,null);
            LinearLayout detailContainer= (LinearLayout) content.findViewById(R.id.mLayoutDetailContainer);
            ScrollView detailScv=(ScrollView) content.findViewById(R.id.mScvDetailContainer);
            CustomDialog detailDialog=new CustomDialog(context,account.getName(),null,null);
            detailDialog.getContentHolder().setContentView(content);
            addDetailItem("账号",account.getAccount(),detailContainer);
            addDetailItem("密码",account.getPassword(),detailContainer);
            // The original extra text is parsed here, not the lower-cased copy, so the detail rows
            // keep the user's casing.
            JSONObject obj= JSON.parseObject(account.getExtra());
            int detailCount=obj.size();
            JSONObject detailObj;
            for(int i=0;i<detailCount;i++){
                detailObj=obj.getJSONObject(i+3+"");
                addDetailItem(detailObj.getString("name"),detailObj.getString("value"),detailContainer);
            }
            // With more than six extra fields, the scroll area is held at 300dp so that the dialog
            // does not grow past the screen.
            if(detailCount>6) {
                detailScv.getLayoutParams().height=AppUtil.dpToPx(context,300);
            }
            detailDialog.show();
        }catch (Exception e){
            e.printStackTrace();
            showError("数据解析错误");
        }
    }

    private void editAccount(int position){
        Intent intent=newIntent(EditActivity.class);
        intent.putExtra("Account",filteredAccounts.get(position));
        // Request code 2 tells onActivityResult to treat the returned account as an update.
        startActivityForResult(intent,2);
    }

    private void confirmDelete(final int position){
        AlertDialog alertDialog=new AlertDialog(context, "删除警告", "账号删除后将无法找回，确定删除该账号？",
                new AlertDialog.MessageDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // The position is read again at confirm time. The account is deleted from
                        // storage first, and the lists change only if that delete succeeds.
                        AccountV1 account=filteredAccounts.get(position);
                        if(AccountDao.deleteAccount(context,account)) {
                            removeAccount(position);
                            setResult(RESULT_OK);
                            showSuccess("删除成功");
                        }else
                            showError("删除失败,请重试");
                    }
                });
        alertDialog.show();
    }

    private void copyAccount(int position){
        AccountV1 account=filteredAccounts.get(position);
        // A fresh AccountV1 is built from the four content fields, so no id is carried over and
        // EditActivity receives it as a new account.
        AccountV1 account1=new AccountV1(account.getName(),account.getAccount(),account.getPassword(),account.getExtra());
        Intent intent=newIntent(EditActivity.class);
        intent.putExtra("Account",account1);
        // Request code 1 tells onActivityResult to add the returned account rather than replace
        // one.
        startActivityForResult(intent,1);
    }

    private void refreshView(){
        resultAdapter.notifyDataSetChanged();
        //控制搜索到的没有
        if(TextUtils.isEmpty(keyword)) {
            AppUtil.showView(tipsLayout);
            tipsText.setText("请输入关键字");
            tipsText.setTextColor(ContextCompat.getColor(context, R.color.lib_color_black_3));
        }else if (filteredAccounts.isEmpty()) {
            AppUtil.showView(tipsLayout);
            tipsText.setText("抱歉，无匹配记录");
            tipsText.setTextColor(ContextCompat.getColor(context, R.color.lib_color_black_2));
        }else
            AppUtil.hideViews(tipsLayout);
    }
    private class AccountAdapter extends BaseListAdapter<AccountV1>{
        AccountAdapter(Context context, List<AccountV1> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        protected void convert(ViewHolder holder, int position) {
            AccountV1 item= getItem(position);
            //名字
            TextView nameText=holder.getView(R.id.mTvName);
            // The lower-cased name is searched so the match ignores case, while the span is
            // applied to the original name at the same indexes. For example, with name "GitHub"
            // and keyword "hub", the span covers indexes 3 to 6 of "GitHub".
            int startIndex = item.getLowCaseName().indexOf(keyword);
            if(startIndex==-1)
                nameText.setText(item.getName());
            else{
                int endIndex=keyword.length()+startIndex;
                Spannable spannable=new SpannableString(item.getName());
                ForegroundColorSpan span=new ForegroundColorSpan(highlightColor);
                spannable.setSpan(span,startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameText.setText(spannable);
            }
            //账号
            TextView accountText=holder.getView(R.id.mTvAccount);
            startIndex = item.getLowCaseAccount().indexOf(keyword);
            if(startIndex==-1)
                accountText.setText(item.getAccount());
            else {
                int endIndex=keyword.length()+startIndex;
                Spannable spannable=new SpannableString(item.getAccount());
                ForegroundColorSpan span=new ForegroundColorSpan(highlightColor);
                spannable.setSpan(span,startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                accountText.setText(spannable);
            }
            //分类提示
            TextView keyText=holder.getView(R.id.mTvKey);
            keyText.setText(item.getKey());
            //控制分类显示
            if(position==0) {
                keyText.setVisibility(View.VISIBLE);
                return;
            }
            if(AppUtil.isEqual(item.getKey(),
                    getItem(position-1).getKey()))
                keyText.setVisibility(View.INVISIBLE);
            else
                keyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the load off the UI thread and hands the result to the UI thread, where allAccounts is
     * filled.
     */
    private class LoadAccountsTask extends AsyncTask<String,String,String> {
        private List<AccountV1> loadedAccounts;
        @Override
        protected String doInBackground(String... strings) {
            // Runs off the UI thread. Lower-cased copies are built once here so every keystroke's
            // filter can reuse them; allAccounts, which the UI thread filters, is filled afterwards.
            loadedAccounts=AccountDao.queryAccounts(context,true);
            int accountCount=loadedAccounts.size();
            for(int i=0;i<accountCount;i++)
                loadedAccounts.get(i).updateLowCaseString();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            allAccounts.clear();
            allAccounts.addAll(loadedAccounts);
            // A keyword typed while loading is applied to the loaded accounts.
            applyFilter();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.search_activity);

        // The highlight colour is read once here and reused for every span the adapter creates.
        highlightColor=getResources().getColor(R.color.lib_color_theme);
        tipsText=(TextView)findView(R.id.mTvSearchTips);
        keywordEdit=(EditText)findView(R.id.mEdtKeyword);
        tipsLayout=findViewById(R.id.mLayoutTips);
        listView=(ListView)findView(R.id.mListView);
        SideBar sideBar=(SideBar)findView(R.id.mSideBar);
        sideBar.setTipsTextView((TextView) findViewById(R.id.mTvSideBarTips));
        sideBar.setOnSlideListener(new SideBar.OnSlideListener() {
            @Override
            public void onSlide(String key) {
                AppUtil.hideKeyboard(keywordEdit);
                int count=filteredAccounts.size();
                for(int i=0;i<count;i++){
                    if(key.equals(filteredAccounts.get(i).getKey())){
                        listView.setSelection(i);
                        break;
                    }
                }
            }
        });
        findViewById(R.id.mBtnCancel).setOnClickListener(this);

        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter runs after every text change, including deletions, so the results
                // always match the field's current content.
                applyFilter();
            }
        });
        resultAdapter=new AccountAdapter(context,filteredAccounts,R.layout.main_activity_include_item);
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDetail(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showItemMenu(position);
                return true;
            }
        });
        //加载全部账号
        loadTask=new LoadAccountsTask();
        loadTask.execute();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any change in scroll state, such as a drag or a fling, closes the keyboard so
                // more results are visible.
                AppUtil.hideKeyboard(keywordEdit);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 1:
                if(resultCode==RESULT_OK) {
                    // The account is read from the returned intent only when the result is
                    // RESULT_OK; a cancelled edit leaves both lists as they are.
                    AccountV1 account = data.getParcelableExtra("Account");
                    addAccount(account);
                    setResult(RESULT_OK);
                }
                break;
            case 2:
                if(resultCode==RESULT_OK) {
                    AccountV1 account = data.getParcelableExtra("Account");
                    updateAccount(account);
                    setResult(RESULT_OK);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mBtnCancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the load so that onPostExecute does not update views of a destroyed activity.
        cancelTask(loadTask);
    }
}
