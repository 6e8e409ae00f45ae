package com.ixleria.common.rest;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of short texts such as the "enc:" values and the token signing key kept in
 * the settings. The text form is Base64 of the random IV followed by the AES cipher text.
 */
public class EncryptionHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * CBC needs an IV of one AES block, which is 16 bytes.
     */
    private static final int IV_LENGTH = 16;
    private static final SecretKeySpec KEY =
            new SecretKeySpec("ixleria-cwf-key1".getBytes(StandardCharsets.US_ASCII), "AES");

    public static String quickEncrypt(String value) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV per call makes the same text encrypt differently each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // Layout is the IV then the cipher text. A 5-byte value pads to 16 bytes, so the output is
        // 32 bytes, or 44 Base64 characters.
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return Base64.getEncoder().encodeToString(result);
    } // END - method quickEncrypt

    public static String quickDecrypt(String value) throws Exception {
        byte[] data = Base64.getDecoder().decode(value);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 bytes are the IV; decoded input shorter than that makes IvParameterSpec
        // throw.
        cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(data, 0, IV_LENGTH));
        byte[] decrypted = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(decrypted, StandardCharsets.UTF_8);
    } // END - method quickDecrypt

} // END - class EncryptionHelper
