/*
 * Encrypts or decrypts a byte array in one call with AES; both directions share a helper that sets
 * up a Cipher in the requested mode.
 */
package com.elrotor.xhn.social_sdk_library;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a given key, IV and transformation (such as "AES/CBC/PKCS5Padding").
 */
public final class AesUtil {
    private AesUtil() {
    }

    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv, String transformation) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key, iv, transformation);
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv, String transformation) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key, iv, transformation);
    }

    private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        // The key must have an AES length (16, 24 or 32 bytes); any failure in getInstance, init
        // or doFinal is thrown on to the caller.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
