/*
 * Both operations read the whole file into memory, run a single doFinal, and only then write the
 * result. Each call builds a new Cipher from the key text, so no cipher state is shared between
 * calls.
 */
package in.ralnedex.filedownloader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of downloaded chunks with a key made from the downloader's key text (its SHA-256).
 */
class CryptoUtils {

    /** Encrypts the file in place. */
    static void encrypt(String key, File file) throws IOException, NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // The write happens after doFinal, so if encryption throws, the file is left unchanged.
        // PKCS5 padding rounds the size up to the next multiple of 16, for example 100 bytes
        // becomes 112.
        Files.write(file.toPath(), cipher(Cipher.ENCRYPT_MODE, key).doFinal(Files.readAllBytes(file.toPath())));
    }

    /** The decrypted content of the file, in a new file beside it. */
    static File decrypt(String key, File file) throws IOException, NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // Files.write creates this file or truncates it, so an earlier ".dec" file at the same
        // path is overwritten.
        File plain = new File(file.getPath() + ".dec");
        // A wrong key usually fails in doFinal, for example with a BadPaddingException, before the
        // plain file is written.
        Files.write(plain.toPath(), cipher(Cipher.DECRYPT_MODE, key).doFinal(Files.readAllBytes(file.toPath())));
        return plain;
    }

    private static Cipher cipher(int mode, String key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        // SHA-256 always yields 32 bytes, so any key text, of any length, becomes a 256-bit AES
        // key.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
