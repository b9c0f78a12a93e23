/*
 * Sets or changes the app's protect password in one of three modes chosen in initView. First-run
 * setup needs both an empty stored password and the isInit extra, and it can be skipped.
 * Set-without-old is used when no password is stored. Change mode asks for the current password.
 * submitPassword checks the fields in a fixed order, saves the new password and leaves the screen
 * in a way that depends on the mode.
 */
package com.melleno.account.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melleno.account.R;
import com.melleno.account.base.BaseActivity;
import com.melleno.account.util.AccountDao;
import com.melleno.account.util.AppUtil;

public class SetPwdActivity extends BaseActivity
        implements View.OnClickListener{
    private EditText oldPasswordEdit,newPasswordEdit,confirmPasswordEdit;
    /**
     * True only when no password is stored and the launching intent sets isInit; it decides
     * whether success continues to MainActivity.
     */
    private boolean isInit=false;//是否处于初始化设置模式
    private boolean isPasswordEmpty=false;
    /**
     * Read once in initView; the current-password check compares against this copy.
     */
    private String savedPassword;
    /**提交密码**/
    private void submitPassword(){
        //获取输入框值
        String oldPassword=oldPasswordEdit.getText().toString().trim();
        String newPassword=newPasswordEdit.getText().toString().trim();
        String confirmPassword=confirmPasswordEdit.getText().toString().trim();
        //判定是否为空
        if(!isInit&&!isPasswordEmpty){//修改密码，必须验证当前密码
            // The current password is required only in change mode, because the other two modes
            // hide its field.
            if(TextUtils.isEmpty(oldPassword)){
                showWarning("请输入当前密码");
                oldPasswordEdit.requestFocus();
                return;
            }
        }
        if(TextUtils.isEmpty(newPassword)){
            showWarning("请输入新的密码");
            newPasswordEdit.requestFocus();
            return;
        }
        if(TextUtils.isEmpty(confirmPassword)){
            showWarning("请输入二次确认密码");
            confirmPasswordEdit.requestFocus();
            return;
        }
        //校验长度
        if(!(newPassword.length()>=4 && newPassword.length()<=8)){
            showWarning("新的密码长度不对，请重新输入");
            return;
        }
        //比较两次密码是否一致
        if(!newPassword.equals(confirmPassword)){
            showWarning("两个新密码长度不一致，请重新输入");
            return;
        }
        //修改密码,判定原密码是否匹配
        if(!isInit&&!isPasswordEmpty&&!AppUtil.isEqual(savedPassword,oldPassword)) {
            showError("当前密码错误，请重试");
            oldPasswordEdit.setText("");
            oldPasswordEdit.requestFocus();
            return;
        }
        //设置密码
        if(!AccountDao.setProtectPassword(context,newPassword)){
            showError("设置失败");
            return;
        }
        // After first-run setup the app moves on to MainActivity. The other modes just close, and
        // only set-without-old sets RESULT_OK for the caller.
        if(isInit) {
            showSuccess("设置成功");
            startActivity(newIntent(MainActivity.class));
            finish();
        }
        else {
            if (isPasswordEmpty) {
                showSuccess("设置成功");
                setResult(RESULT_OK);
            } else
                showSuccess("修改成功");
            finish();
        }
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        startActivity(newIntent(MainActivity.class));
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.set_pwd_activity);

        savedPassword=AccountDao.getProtectPassword(context);
        isPasswordEmpty=TextUtils.isEmpty(AccountDao.getProtectPassword(context));
        isInit=isPasswordEmpty&&getIntent().getBooleanExtra("isInit",false);
        View oldPwdLayout=findView(R.id.mLayoutOldPwd);
        oldPasswordEdit=(EditText)findView(R.id.mEdtOldPwd);
        View clearOldPwdBtn=findView(R.id.mIbtClearOldPwd);
        newPasswordEdit=(EditText)findView(R.id.mEdtNewPwd);
        View clearNewPwdBtn=findView(R.id.mIbtClearNewPwd);
        confirmPasswordEdit=(EditText)findView(R.id.mEdtNewPwdAgain);
        View clearNewPwdAgainBtn=findView(R.id.mIbtClearNewPwdAgain);
        //初始化模式
        if(isInit) {
            initTitle("设置保护密码", false);
            setRightButton("跳过");
            oldPwdLayout.setVisibility(View.GONE);
        }else if(isPasswordEmpty){
            /**作为修改密码的界面，如果判定没有密码，那么将会把输入项转变为作为初始化密码**/
            initTitle("设置保护密码",true);
            oldPwdLayout.setVisibility(View.GONE);
        }else {
            initTitle("修改保护密码",true);
            oldPwdLayout.setVisibility(View.VISIBLE);
        }
        //设置清除按钮
        AppUtil.bindClearButton(oldPasswordEdit,clearOldPwdBtn);
        AppUtil.bindClearButton(newPasswordEdit,clearNewPwdBtn);
        AppUtil.bindClearButton(confirmPasswordEdit,clearNewPwdAgainBtn);

        findViewById(R.id.mBtnDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mBtnDone://确定
                submitPassword();
                break;
        }
    }
}
