package app.codec;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.util.Base64;

// Text that starts with the marker prefix is Base64 of its bytes XOR-ed with the key
public abstract class Base64XorCodec {
    public static final byte[] keyBytes;

    static {
        byte[] sk = "".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(sk, "getBytes(...)");
        keyBytes = sk;
    }

    public static String decodeString(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        String prefix = "";
        if (!StringsKt.startsWith(input, prefix, false)) {
            return input;
        }
        try {
            String base64Content = StringsKt.removePrefix(input, prefix);
            byte[] decodedBytes = Base64.decode(base64Content, 2);
            for (int i = 0; i < decodedBytes.length; i++) {
                decodedBytes[i] = (byte) (keyBytes[i % keyBytes.length] ^ decodedBytes[i]);
            }
            String result = new String(decodedBytes, Charsets.UTF_8);
            String p1 = "";
            String withoutP1 = StringsKt.replace(result, p1, "", false);
            String p2 = "";
            String withoutP2 = StringsKt.replace(withoutP1, p2, "", false);
            String p3 = "";
            String withoutP3 = StringsKt.replace(withoutP2, p3, "", false);
            String p4 = "";
            return StringsKt.replace(withoutP3, p4, "", false);
        } catch (Exception e) {
            return input;
        }
    }

    public static CharSequence decodeSequence(CharSequence sequence) {
        if (!StringsKt.startsWith(sequence, "\u0430\u0456\u0441", false)) {
            return sequence;
        }
        try {
            CharSequence content = StringsKt.startsWith(sequence, "\u0430\u0456\u0441", false)
                    ? sequence.subSequence(3, sequence.length())
                    : sequence.subSequence(0, sequence.length());
            String base64Content = content.toString();
            byte[] decodedBytes = Base64.decode(base64Content, 2);
            for (int i = 0; i < decodedBytes.length; i++) {
                decodedBytes[i] = (byte) (keyBytes[i % keyBytes.length] ^ decodedBytes[i]);
            }
            String result = new String(decodedBytes, Charsets.UTF_8);
            String p1 = "";
            String withoutP1 = StringsKt.replace(result, p1, "", false);
            String p2 = "";
            String withoutP2 = StringsKt.replace(withoutP1, p2, "", false);
            String p3 = "";
            String withoutP3 = StringsKt.replace(withoutP2, p3, "", false);
            String p4 = "";
            return StringsKt.replace(withoutP3, p4, "", false);
        } catch (Exception e) {
            return sequence;
        }
    }
}
