/*
 * Zero-argument callback for HomePage: type 0 starts VipPageActivity through BasePage.startPage,
 * and any other type fires an ACTION_VIEW intent from the host activity for a URI produced by
 * Base64XorCodec.
 */
package app.home;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.account.callback.BasePage;
import app.codec.Base64XorCodec;
import app.vip.page.VipPageActivity;

import android.content.Intent;
import android.net.Uri;

public final class OpenUrlAction extends Lambda implements Function0 {

    public final HomePage mPage;

    public final int type;

    public OpenUrlAction(HomePage homePage, int i) {
        super(0);
        this.mPage = homePage;
        this.type = i;
    }

    @Override
    public Object invoke() {
        switch ( this.type ) {
            default:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Base64XorCodec.decodeString("")));
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // URI.
                this.mPage.getActivity().startActivity(intent);
                break ;
            case 0:
                VipPageActivity vipPage = new VipPageActivity();
                BasePage.startPage(mPage, vipPage);
        }
        return Unit.INSTANCE;
    }


}
