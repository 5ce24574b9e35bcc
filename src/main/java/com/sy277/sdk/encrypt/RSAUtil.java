/*
 * RSA-encrypts a UTF-8 string with a Base64 public key and returns the ciphertext as one-line
 * Base64.
 */
package com.sy277.sdk.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
    public static String encryptByPublic(String data, String publicKey) throws Exception {
        // The key must be Base64 of an X.509 SubjectPublicKeyInfo; any other key makes
        // generatePublic throw.
        byte[] key = android.util.Base64.decode(publicKey, android.util.Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
        // PKCS#1 v1.5 padding limits the input to the key size minus 11 bytes, for example 117
        // bytes with a 1024-bit key. Longer input makes doFinal throw.
        return new String(Base64.encodeBase64(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8))));
    }
}
