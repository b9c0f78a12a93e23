package account.dialog;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checks an activation code: the code must be the HMAC-SHA1 of the message (the installation id,
 * or the id plus "TOP") under the key this signer was made with. verify returns normally only on
 * a match and throws otherwise.
 */
public final class MacSigner {
    private static final String ALGORITHM = "HmacSHA1";

    private final byte[] key;

    public MacSigner(byte[] key) {
        this.key = key.clone();
    }

    public void verify(byte[] code, byte[] message) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(key, ALGORITHM));
        byte[] expected = mac.doFinal(message);
        if (code.length == 0 || !MessageDigest.isEqual(expected, code)) {
            throw new SignatureException("activation code does not match");
        }
    }
}
