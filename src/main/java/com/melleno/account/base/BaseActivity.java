package com.melleno.account.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

/**
 * Base of the first generation's screens (SetPwd, Search, Settings): the older version's base
 * under the names these screens call.
 */
public class BaseActivity extends com.melleno.account.activity.base.BaseActivity {

    public View findView(int id) {
        return findViewById(id);
    }

    public Intent newIntent(Class<?> cls) {
        return new Intent(this, cls);
    }

    public void setRightButton(String text) {
        setRightButtonText(text);
    }

    public void showError(String text, boolean longTime) {
        Toast.makeText(this, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showInfo(String text) {
        showTip(text);
    }

    public void showMessage(String text) {
        showTip(text);
    }

    public void postDelayed(Runnable runnable, int delayMillis) {
        getWindow().getDecorView().postDelayed(runnable, delayMillis);
    }

    /**
     * Cancels a task that has not finished; null is ignored.
     */
    public void cancelTask(AsyncTask<?, ?, ?> task) {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }
}
