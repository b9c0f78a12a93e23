package app.codec;

import kotlin.jvm.internal.Intrinsics;

import OO0OOoO00O.OOO0OOOO0o0_2;
import OO0OOoO00O.OOO0OOOOOoO_2;
import OO0OOoO00O.OOOO0OOOOOOo_2;

import android.util.Base64;

// Text that starts with the marker prefix is Base64 of its bytes XOR-ed with the key
public abstract class Base64XorCodec {
    public static final byte[] keyBytes;

    static {
        byte[] sk = "".getBytes(OOOO0OOOOOOo_2.OOOO0OOOOOOo);
        Intrinsics.checkNotNullExpressionValue(sk, "getBytes(...)");
        keyBytes = sk;
    }

    public static String decodeString(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        String prefix = "";
        if (!OOO0OOOO0o0_2.OO0OOOo0O0(input, prefix, false)) {
            return input;
        }
        try {
            String base64Content = OOO0OOOOOoO_2.OO0OOOooO0(input, prefix);
            byte[] decodedBytes = Base64.decode(base64Content, 2);
            for (int i = 0; i < decodedBytes.length; i++) {
                decodedBytes[i] = (byte) (keyBytes[i % keyBytes.length] ^ decodedBytes[i]);
            }
            String result = new String(decodedBytes, OOOO0OOOOOOo_2.OOOO0OOOOOOo);
            String p1 = "";
            String withoutP1 = OOO0OOOO0o0_2.OO0OOOo0OO(result, p1, "");
            String p2 = "";
            String withoutP2 = OOO0OOOO0o0_2.OO0OOOo0OO(withoutP1, p2, "");
            String p3 = "";
            String withoutP3 = OOO0OOOO0o0_2.OO0OOOo0OO(withoutP2, p3, "");
            String p4 = "";
            return OOO0OOOO0o0_2.OO0OOOo0OO(withoutP3, p4, "");
        } catch (Exception e) {
            return input;
        }
    }

    public static CharSequence decodeSequence(CharSequence sequence) {
        if (!OOO0OOOOOoO_2.OO0OOOoo0(sequence, "")) {
            return sequence;
        }
        try {
            CharSequence content = OOO0OOOOOoO_2.OO0OOOoo0(sequence, "")
                    ? sequence.subSequence(3, sequence.length())
                    : sequence.subSequence(0, sequence.length());
            String base64Content = content.toString();
            byte[] decodedBytes = Base64.decode(base64Content, 2);
            for (int i = 0; i < decodedBytes.length; i++) {
                decodedBytes[i] = (byte) (keyBytes[i % keyBytes.length] ^ decodedBytes[i]);
            }
            String result = new String(decodedBytes, OOOO0OOOOOOo_2.OOOO0OOOOOOo);
            String p1 = "";
            String withoutP1 = OOO0OOOO0o0_2.OO0OOOo0OO(result, p1, "");
            String p2 = "";
            String withoutP2 = OOO0OOOO0o0_2.OO0OOOo0OO(withoutP1, p2, "");
            String p3 = "";
            String withoutP3 = OOO0OOOO0o0_2.OO0OOOo0OO(withoutP2, p3, "");
            String p4 = "";
            return OOO0OOOO0o0_2.OO0OOOo0OO(withoutP3, p4, "");
        } catch (Exception e) {
            return sequence;
        }
    }
}
