/*
 * loadPublicKey turns Base64 X.509 text into a PublicKey for encrypt to use. The output uses
 * NO_WRAP, so it has no line breaks.
 */
package com.obdera.dlnet.mivonix;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密：公钥为Base64的X.509编码，密文以Base64返回
 */
public class RsaUtil {

    public static PublicKey loadPublicKey(String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    public static String encrypt(String text, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding limits the UTF-8 input to the key size in bytes minus 11, for
        // example 245 bytes with a 2048-bit key. Longer text throws.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
