/*
 * Turns a text seed and text data into uppercase hex AES ciphertext and back. encryptString and
 * decryptString reject blank input, turn the seed into key bytes with deriveKey, run encryptBytes
 * or decryptBytes, and convert with bytesToHex or hexToBytes. deriveKey picks its method by
 * Android API level, so decryption works only when the same seed yields the same key bytes as it
 * did at encryption.
 */
package com.obdera.dlconfig.dlutil.crypto;

import android.os.Build;

import app.util2.StringUtils;

import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * 加密字符串
     *
     * @param seed 密钥
     * @param data 数据
     * @return 结果
     * @throws Exception
     */
    public static String encryptString(final String seed, final String data) throws BadPaddingException, Exception {
        // Blank input fails with a bare Exception that has no message. Strings become bytes in the
        // platform default charset, and decryptString builds its result text the same way.
        if (StringUtils.isBlank(seed) || StringUtils.isBlank(data)) {
            throw new Exception();
        }
        return bytesToHex(encryptBytes(deriveKey(seed.getBytes()), data.getBytes()));
    }

    /**
     * 解密字符串
     *
     * @param seed 密钥
     * @param data 数据
     * @return 解密结果
     * @throws Exception
     */
    public static String decryptString(String seed, String data) throws Exception {
        if (StringUtils.isBlank(seed) || StringUtils.isBlank(data)) {
            throw new Exception();
        }
        return new String(decryptBytes(deriveKey(seed.getBytes()), hexToBytes(data)));
    }

    private static byte[] hexToBytes(String hex) {
        int m = 0;
        // A trailing odd character is ignored. For example, "7F0A" gives {0x7F, 0x0A}, and "FF"
        // wraps to -1 on the byte cast.
        int byteLen = hex.length() / 2; // 每两个字符描述一个字节
        byte[] ret = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            m = i * 2 + 2;
            int intVal = Integer.valueOf(hex.substring(i * 2, m), 16);
            ret[i] = Byte.valueOf((byte) intVal);
        }
        return ret;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(sb, bytes[i]);
        }
        return sb.toString();
    }

    private static void appendHexByte(StringBuffer sb, byte b)
    {
        // The shift keeps the sign bits of a negative byte and the mask drops them, so byte -1
        // (0xFF) prints "FF".
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 0x0F));
        sb.append("0123456789ABCDEF".charAt(b & 0x0F));
    }

    /**
     * 加密字节
     *
     * @param keyBytes 密钥
     * @param data     被加密字节
     * @return 结果
     * @throws Exception
     */
    private static byte[] encryptBytes(byte[] keyBytes, byte[] data) throws BadPaddingException, Exception {
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        // Plain "AES" leaves the mode and padding to the provider, so decryptBytes must use the
        // same string. keyBytes must be a valid AES key length, or init throws.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * 解密字节
     *
     * @param keyBytes 密钥
     * @param data     被解密字节
     * @return 结果
     * @throws Exception
     */
    private static byte[] decryptBytes(byte[] keyBytes, byte[] data) throws Exception {
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * 生成密钥
     *
     * @param seed 种子
     * @return 密钥字节
     * @throws Exception
     */
    public static byte[] deriveKey(byte[] seed) throws Exception {
        //Android 9以上
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // The key is the seed encrypted under itself. The seed must therefore already be a
            // valid AES key length, and the ciphertext length becomes the key size used
            // afterwards.
            return encryptBytes(seed, seed);
        }

        // Below API 17 the default SHA1PRNG is used. From 17 to 23 the one from provider "Crypto"
        // is used, and from 24 to 27 a CryptoProvider instance is passed in directly.
        SecureRandom secureRandom = null;
        final KeyGenerator generator = KeyGenerator.getInstance("AES");
        if (Build.VERSION.SDK_INT < 17) {
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        }
        //如果版本在17到23之间
        else if (Build.VERSION.SDK_INT >= 17 && Build.VERSION.SDK_INT <= 23) {
            //设置这个 随机数生成器的 底层provider是Crypto
            secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");

        }
        //如果大于23，小于28
        else if (Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < 28) {
            secureRandom = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        }

        // The seed is set before the generator draws any bytes, so the 128-bit key comes from the
        // seed.
        secureRandom.setSeed(seed);
        generator.init(128, secureRandom);
        SecretKey key = generator.generateKey();

        return key.getEncoded();
    }

    /**
     * Maps SecureRandom.SHA1PRNG to an implementation class by name. deriveKey passes it in
     * directly and does not add it to the global provider list.
     */
    private static class CryptoProvider extends Provider {
        /**
         * Creates a Provider and puts parameters
         */
        private CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
