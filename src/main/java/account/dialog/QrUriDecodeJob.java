package account.dialog;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Decodes the QR code of the picture picked in QrScanDialog (started by QrPermissionResult kind 1
 * on the IO dispatcher): the image is read through the ContentResolver, scaled down when large, and
 * its pixels go through zxing's QRCodeReader. The text, or "" when no code is found, is then handed
 * to QrImageDecodeJob on the main thread.
 */
public final class QrUriDecodeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /** Longest side, in pixels, the picture is decoded at. */
    private static final int MAX_SIDE = 2048;

    public final QrScanDialog host;
    public final Uri uri;
    private int label;

    public QrUriDecodeJob(QrScanDialog qrScanDialog, Uri uri, Continuation completion) {
        super(2, completion);
        this.host = qrScanDialog;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((QrUriDecodeJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                String text = decode();
                label = 1;
                Object handed = BuildersKt.withContext(Dispatchers.getMain(), new QrImageDecodeJob(host, text, null), this);
                if (handed == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return handed;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new QrUriDecodeJob(host, uri, completion);
    }

    /** The text of the QR code in the picture, or "" when the picture cannot be read or holds none. */
    public final String decode() {
        ContentResolver resolver = host.page.getActivity().getContentResolver();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return "";
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.recycle();
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (Exception e) {
            // No code found (NotFoundException), a damaged one, or an unreadable picture.
            return "";
        }
    }
}
