/*
 * Loads an RSA public key from a classpath resource and turns single string values into ciphertext
 * and back. Both directions go through one private helper, which builds a cipher with the fixed
 * transformation, runs it once over the whole input and returns the bytes. The public methods
 * handle the UTF-8 and Base64 conversion around that helper.
 */
package com.zalritro.tokenized.cards.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA encryption of single card fields. The ciphertext travels in XML string elements, so it is
 * written as Base64 text; a null value stays null.
 */
public class RSAEncryptionUtil {

    /**
     * PKCS#1 v1.5 padding is randomized, so encrypting the same value twice gives different text.
     * It also caps the plaintext at the key's byte length minus 11: 245 bytes for a 2048-bit key.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Reads a Base64 X.509 encoded RSA public key from the classpath resource at the given path.
     */
    public static PublicKey readPublicKeyFromFile(String fileName) throws IOException {
        try (InputStream in = RSAEncryptionUtil.class.getResourceAsStream(fileName)) {
            if (in == null) {
                throw new FileNotFoundException(fileName);
            }
            // The MIME decoder skips line breaks, so a key file wrapped over several lines still
            // decodes.
            byte[] encoded = Base64.getMimeDecoder().decode(in.readAllBytes());
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (GeneralSecurityException e) {
            // Key-format errors are rethrown as IOException, so callers handle one checked type
            // for a missing or bad key file.
            throw new IOException("Invalid public key " + fileName, e);
        }
    }

    public static String rsaEncrypt(String value, PublicKey publicKey) {
        if (value == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, publicKey, value.getBytes(StandardCharsets.UTF_8)));
    }

    public static String rsaDecrypt(String value, PrivateKey privateKey) {
        if (value == null) {
            return null;
        }
        // The basic decoder rejects line breaks and other non-Base64 characters with an
        // IllegalArgumentException before any decryption runs.
        return new String(crypt(Cipher.DECRYPT_MODE, privateKey, Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, Key key, byte[] input) {
        try {
            // A new Cipher is made on every call because Cipher instances are not thread-safe, and
            // these static methods share no state.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // Failures such as a wrong key or bad padding surface here, unchecked.
            throw new IllegalStateException("RSA operation failed", e);
        }
    }
}
