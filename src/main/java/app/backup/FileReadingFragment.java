/*
 * Page that starts a BackupImporter coroutine and routes dialogs through coroutine helpers.
 * registerPage binds the title bar and item view, wires back and click handling, retitles the page
 * in WebDAV mode, and consumes a stored path preference. Showing the page with refresh, or any
 * click, shows the loading dialog and then launches BackupImporter on the main dispatcher. launch
 * and showMergeMenu switch to the main thread to queue dialogs through DialogContinuation and
 * ClearContinuation. The other public fields start unset or empty, and the page itself writes only
 * path.
 */
package app.backup;

import android.view.View;
import androidx.lifecycle.LifecycleOwnerKt;
import app.account.callback.BasePage;
import com.melleno.account.R;
import com.melleno.account.json.BackupData;
import com.melleno.account.json.DataPackage;
import com.melleno.account.lib.view.TitleBar;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineStart;
import app.util.AppUtils;
import java.util.ArrayList;
import java.util.List;

public final class FileReadingFragment extends BasePage {
   
   /**
    * Fixed at construction. When true, registerPage replaces the title with the webdav_page_005
    * string.
    */
   public final boolean webDavMode;
   public String path;
   public String fileName;
   public String storedToken;
   public BackupData backupData;
   public DataPackage dataPackage;
   public String content;
   public int mode;
   public List pageItems;
   public TitleBar titleBar;
   public View itemView;
   
   public FileReadingFragment(boolean webDavMode) {
      this.webDavMode = webDavMode;
      this.path = "";
      this.fileName = "";
      this.content = "";
      // path, fileName and content start empty rather than null, and pageItems starts as an empty
      // list. The remaining references stay null until assigned.
      this.pageItems = new ArrayList<>();
   }
   
   public static Object launch(FileReadingFragment fragment, String text, String message, boolean showCancel,
           Continuation completion, int mask) {
	  // Kotlin default-argument mask: bit 2 defaults message to an empty string and bit 4 defaults
	  // showCancel to false. For example, mask 6 ignores both passed values and uses "" and false.
	  if ((mask & 2) != 0) message = "";
      if ((mask & 4) != 0) showCancel = false;
      // The null completion is fine here because withContext invokes the block with its own
      // continuation, which create then installs.
      Object result = BuildersKt.withContext(
              Dispatchers.getMain(),
              new DialogContinuation(fragment, text, message, showCancel, null),
              completion
      );
      // A suspended call returns the suspend marker unchanged so the caller suspends too. Any
      // completed result is reported as Unit.
      return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
   }
   
   public final Object showMergeMenu(final Continuation completion) {
      Object result = BuildersKt.withContext(Dispatchers.getMain(),
		  new ClearContinuation(this, null),
		  completion
      );
      // Same contract as launch: the suspend marker passes through, and anything else becomes
      // Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
   
   @Override
   public final void registerPage() {
      super.registerPage();
      View view = this.findViewById2(R.id.mTitleBar);
      Intrinsics.checkNotNull(view);
      this.titleBar = (TitleBar) view;
      view = this.findViewById2(R.id.mItemView);
      Intrinsics.checkNotNull(view);
      this.itemView = view;
      TitleBar titleBar;
      if (this.titleBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mTitleBar");
         throw null;
      } else {
         titleBar = this.titleBar;
      }
      
      titleBar.setBackToFinishPage(this);
      
      View itemView;
      if (this.itemView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mItemView");
         throw null;
      } else {
         itemView = this.itemView;
      }
      
      this.setOnClickListeners(itemView);
      if (this.webDavMode) {
         if (this.titleBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBar");
            throw null;
         } else {
            titleBar = this.titleBar;
         }
         
         titleBar.setTitle(this.getDecodedString(R.string.webdav_page_005));
      }
      
      // Take the stored value and clear it so it is only used once
      this.path = AppUtils.getPreference("\u0430\u0456\u0441BksTc0ZC", "");
      AppUtils.saveString("\u0430\u0456\u0441BksTc0ZC", "");
   }
   
   @Override
   public final void onPageShow(boolean refresh) {
      this.visible = true;
      // A show without refresh only marks the page visible and starts nothing.
      if (refresh) {
         BasePage.showLoadingDialog(this);
         // The job lives in the activity's lifecycle scope, so it is cancelled when that lifecycle
         // is destroyed.
         BuildersKt.launch(
                 LifecycleOwnerKt.getLifecycleScope(this.getActivity()),
                 Dispatchers.getMain(), CoroutineStart.DEFAULT,
                 new BackupImporter(this, null)
         );
      }
   }
   
   @Override
   public final int getLayoutId() {
      return R.layout.file_reading_page;
   }
   
   @Override
   public final void onClick(View view) {
	  // The view is only null-checked. Every click takes the same path as a refreshing onPageShow.
	  Intrinsics.checkNotNullParameter(view, "view");
      BasePage.showLoadingDialog(this);
      BuildersKt.launch(
              LifecycleOwnerKt.getLifecycleScope(this.getActivity()),
              Dispatchers.getMain(), CoroutineStart.DEFAULT,
              new BackupImporter(this, null)
      );
   }
}
