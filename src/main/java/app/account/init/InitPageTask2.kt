package app.account.init

import androidx.lifecycle.lifecycleScope
import app.account.util.DelayThenRunAction
import com.melleno.account.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun InitPage.initPageTask2() {
    withContext(Dispatchers.IO) {
        DemoDataLoader(this@initPageTask2, null).asBlock()(this)
    }

    showSucceedDialog(getDecodedString(R.string.init_page_016))
    hostPage.activity.lifecycleScope.launch(
        block = DelayThenRunAction(1000, SetPasswordCallback(this@initPageTask2, null).asBlock())
    )
}

/** A coroutine step written as a Java SuspendLambda, in the block form the coroutine builders take. */
@Suppress("UNCHECKED_CAST")
private fun Any.asBlock() = this as suspend CoroutineScope.() -> Unit

/**
 * The class form DialogTask builds and starts (through DelayThenRunAction) once the password is
 * saved: demo data, the success text, then SetPasswordCallback to the home page.
 */
class InitPageTask2(private val page: InitPage) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form the Java caller builds; the last argument stands for the coroutine's completion. */
    constructor(page: InitPage, completion: Continuation<*>?) : this(page)

    override suspend fun invoke(p1: CoroutineScope) = page.initPageTask2()
}
