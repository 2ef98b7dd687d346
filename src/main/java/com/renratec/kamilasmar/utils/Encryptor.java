/*
 * Turns text into a single Base64 string and back, using a key derived from a shared string.
 * encrypt and decrypt are exact inverses for the same key: decrypt reads the IV from the first 12
 * bytes that encrypt placed there. Both build their cipher through cipher(), which derives the AES
 * key on each call, so no key state is kept between calls.
 */
package com.renratec.kamilasmar.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with the shared key (its SHA-256 is the AES key). The text is Base64 of a random
 * 12-byte IV followed by the cipher text; the API server uses the same scheme. A wrong key or
 * damaged text throws.
 */
public class Encryptor {
    /**
     * A 12-byte IV, the usual size for a GCM nonce; decrypt relies on this exact length to split
     * its input.
     */
    private static final int IV_LENGTH = 12;

    public static String encrypt(String key, String text) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV for every call, so encrypting the same text twice gives two different
        // strings.
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // copyOf keeps the IV and pads with zeros up to the full length, and arraycopy then fills
        // the space after it. A 5-byte text gives 21 sealed bytes (5 plus a 16-byte tag), 33 bytes
        // in total and 44 Base64 characters.
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(String key, String text) throws Exception {
        // Surrounding whitespace is removed first, because the Base64 decoder rejects it. Input
        // shorter than 12 bytes makes the length negative, and doFinal throws.
        byte[] in = Base64.getDecoder().decode(text.trim());
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, IV_LENGTH))
                .doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        // The SHA-256 of the UTF-8 key always gives 32 bytes, so any key string becomes a 256-bit
        // AES key.
        byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag is added to the output on encrypt and checked on decrypt; a mismatch makes
        // doFinal throw.
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
