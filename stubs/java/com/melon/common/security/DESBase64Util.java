package com.melon.common.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * DES-encrypts a text and gives it as Base64, and back (DataCache keeps the password this way).
 */
public class DESBase64Util {

    /** 库内置的 DES 密钥（8 字节） */
    private static final String KEY = "mlnCmn18";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static String encodeInfo(String info) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(info.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decodeInfo(String info) {
        // 未保存过时读到的是空串
        if (info.isEmpty()) {
            return "";
        }
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(info, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DES"));
        return cipher;
    }
}
