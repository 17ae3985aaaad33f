/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text. The constructor fixes the key and IV and obtains one Cipher from the "BC" provider. Each
 * encrypt call reinitializes that shared Cipher before using it.
 */
package crypto;

import android.util.Base64;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

    public final String ALGORITHM = "AES";
    public final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public Key secretKey;
    public Cipher cipher;
    public String keyString;
    public byte[] iv;

    /**
     * Key and IV bytes come from the strings in the platform default charset. AES needs 16, 24 or
     * 32 key bytes and CBC a 16-byte IV, and a wrong length only shows up in encrypt, when init
     * fails.
     */
    public AesEncryptor(String sk, String i) {
        keyString = sk;
        iv = i.getBytes();
        secretKey = new SecretKeySpec(keyString.getBytes(), ALGORITHM);
        try {
            cipher = Cipher.getInstance(TRANSFORMATION, "BC");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (NoSuchPaddingException e) {
            throw new IllegalStateException(e);
        } catch (NoSuchProviderException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String message) {
        byte[] results = null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            results = cipher.doFinal(message.getBytes());
        } catch (Exception e) {
            // Any failure, including a bad key or IV length, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // Base64.DEFAULT breaks long output into lines and ends it with a newline, so the returned
        // text contains line breaks.
        return Base64.encodeToString(results, Base64.DEFAULT);
    }
}
