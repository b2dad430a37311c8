package cn.com.elrotor.mobile.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the account fields that the server takes encrypted (a new password and its
 * phone number): RSA/ECB/PKCS1Padding with the server's public key, Base64 (no wrap).
 */
public final class RSAUtilsV2 {
    /** The server's public key (X.509, Base64); its private key is the server's. */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCxlNE2wbxJX2Mkm3Z/3Xrl/oWRQZdNjPunddNnewCLgcFPRLddApfyeFpGsL/L/4Wz13cKMcg7mPFDYoNXWBvv9LDYSaiKYZrRkCzHmD5miAcW3n6WKy2BNd7zhRjIfB3wXPlbg2RLJx6bp+WKRCktfzt6Chlw50cXMlUmxz2hwIDAQAB";

    private RSAUtilsV2() {
    }

    /** text encrypted; null when text is null. */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
