package app.account.util;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * RFC 4648 Base32 (A-Z, 2-7), the form of one-time-password secrets and activation codes.
 * Padding '=' and spaces are ignored; any other character makes the text invalid.
 */
public final class Base32Codec {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private Base32Codec() {
    }

    public static boolean isValid(String text) {
        String s = clean(text);
        if (s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (ALPHABET.indexOf(s.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidBase32(String text) {
        return isValid(text);
    }

    /** Decodes the text; throws IllegalArgumentException on a character outside the alphabet. */
    public static byte[] decode(String text) {
        String s = clean(text);
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < s.length(); i++) {
            int value = ALPHABET.indexOf(s.charAt(i));
            if (value < 0) {
                throw new IllegalArgumentException("Not a Base32 character: " + s.charAt(i));
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }

    private static String clean(String text) {
        return text.replace("=", "").replace(" ", "").toUpperCase(Locale.ROOT);
    }
}
