// Stand-in for the platform's encryption-at-rest client: AES with one key per store, derived
// from the init token and the store name.
package com.adventnet.zoho.search.endecrypt.handler;

import com.adventnet.zoho.search.endecrypt.object.ModuleTypeENUM;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EnDecryptClient
{
    // Encrypted streams start with this prefix, then a random 16-byte IV, then the ciphertext.
    private static final byte[] PREFIX = "ENC1".getBytes(StandardCharsets.US_ASCII);
    private final SecureRandom random = new SecureRandom();
    private volatile String token;

    public void init(String token, ModuleTypeENUM[] moduleTypes, int maxCacheCount)
    {
        this.token = token;
    }

    /**
     * getEncryptCipher and getDecryptCipher share a per-store IV, so each undoes the other.
     */
    public Cipher getEncryptCipher(String store) throws Exception
    {
        return getCipher(Cipher.ENCRYPT_MODE, store, null);
    }

    public Cipher getDecryptCipher(String store) throws Exception
    {
        return getCipher(Cipher.DECRYPT_MODE, store, null);
    }

    public OutputStream getEncryptedOutputStream(String store, OutputStream outputStream) throws Exception
    {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, store, iv);
        outputStream.write(PREFIX);
        outputStream.write(iv);
        return new CipherOutputStream(outputStream, cipher);
    }

    public InputStream getDecryptedInputStream(String store, InputStream inputStream) throws Exception
    {
        if (!Arrays.equals(inputStream.readNBytes(PREFIX.length), PREFIX))
        {
            throw new IOException("Stream is not encrypted");
        }
        return new CipherInputStream(inputStream, getCipher(Cipher.DECRYPT_MODE, store, inputStream.readNBytes(16)));
    }

    /**
     * Marks with an unlimited read-ahead, so a caller's own unlimited mark at the same position
     * still holds after the reset.
     */
    public boolean isEncryptedPrefix(InputStream inputStream) throws IOException
    {
        inputStream.mark(Integer.MAX_VALUE);
        boolean encrypted = Arrays.equals(inputStream.readNBytes(PREFIX.length), PREFIX);
        inputStream.reset();
        return encrypted;
    }

    private Cipher getCipher(int mode, String store, byte[] iv) throws Exception
    {
        if (token == null)
        {
            throw new IllegalStateException("EnDecryptClient is not initialised");
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((token + "/" + store).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv != null ? iv : Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
