package app.account.init

import androidx.lifecycle.lifecycleScope
import app.account.util.DelayThenRunAction
import com.melleno.account.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun InitPage.initPageTask2() {
    withContext(Dispatchers.IO) {
        DemoDataLoader(this@initPageTask2).seedDemoData()
    }

    showSucceedDialog(getDecodedString(R.string.init_page_016))
    hostPage.activity.lifecycleScope.launch(
        block = DelayThenRunAction(1000, DelayedInitAction(this@initPageTask2))
    )
}
