/*
 * Checks the EAR encryption helpers. Data written through EARUtil's encrypting stream reads back
 * through both the decrypting stream and DFSEARUtil's compatible stream. Plain input passes the
 * compatible stream unchanged, and input the compatible stream cannot make sense of comes back as
 * stored. The other DFS tests share applySettings and must run it before they encrypt, since
 * EARUtil reads these properties when it initialises. The last test reloads EARUtil in its own
 * class loader to run that initialisation under other settings.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;

import org.apache.commons.logging.LogFactory;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class EARUtilTest
{
    static
    {
        applySettings();
    }

    /**
     * Sets the EAR settings before EARUtil loads, and initialises again in case another class loaded it first.
     */
    static void applySettings()
    {
        System.setProperty("ear.auth.token", "test-token");
        System.setProperty("ear.max.cache.count", "100");
        System.setProperty("ear.domain.name", "ear.local");
        System.setProperty("internalrequest.privatekey", "private-key");
        System.setProperty("service.name", "search");
        EARUtil.initEarAgent();
    }

    static byte[] encrypt(String store, String text) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream out = EARUtil.getEncryptedOutputStream(store, bytes))
        {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // The bytes are taken only after the try has closed the stream, so anything written on
        // close is included.
        return bytes.toByteArray();
    }

    static String compatible(String store, byte[] data) throws Exception
    {
        InputStream in = DFSEARUtil.getCompatibleInputStream(store, new ByteArrayInputStream(data));
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void encryptedDataReadsBackThroughDecryptedAndCompatibleStreams() throws Exception
    {
        String text = new JSONObject().put("id", 7).put("name", "a b").toString() + "\n{\"id\":8}\n";
        byte[] stored = encrypt("101", text);
        // ISO-8859-1 maps each byte to one char, so the search cannot fail on invalid bytes.
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("name"));
        assertEquals(text, new String(EARUtil.getDecryptedInputStream("101", new ByteArrayInputStream(stored)).readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(text, compatible("101", stored));
        // The single-block ciphers must round-trip the text just as the streams do.
        byte[] block = EARUtil.getEncryptCipher("101").doFinal(text.getBytes(StandardCharsets.UTF_8));
        assertEquals(text, new String(EARUtil.getDecryptCipher("101").doFinal(block), StandardCharsets.UTF_8));
    }

    @Test
    void plainStreamComesBackUnchanged() throws Exception
    {
        String plain = "{\"id\":1}\n{\"id\":2}\n";
        assertEquals(plain, compatible("101", plain.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void encryptedDataWithoutAJsonFirstLineComesBackAsStored() throws Exception
    {
        // {text, store read with}: not JSON, an empty object, and another store's key
        for (String[] textAndStore : new String[][] {{"not json\n", "101"}, {"{}\n{\"id\":1}\n", "101"}, {"{\"id\":1}\n", "202"}})
        {
            byte[] stored = encrypt("101", textAndStore[0]);
            InputStream in = DFSEARUtil.getCompatibleInputStream(textAndStore[1], new ByteArrayInputStream(stored));
            // In each case the compatible stream hands back the encrypted bytes untouched instead
            // of failing.
            assertArrayEquals(stored, in.readAllBytes());
        }
    }

    @Test
    void agentIsNotInitialisedWithoutTokenOrWithBadCacheCount() throws Exception
    {
        assertFalse(initialisedInFreshLoader(null, "100"));
        assertFalse(initialisedInFreshLoader("test-token", "many"));
        // A missing cache count is allowed; only a value that is not a number stops
        // initialisation.
        assertTrue(initialisedInFreshLoader("test-token", null));
    }

    /**
     * Loads EARUtil afresh, so its static block runs with the given settings.
     */
    private static boolean initialisedInFreshLoader(String token, String cacheCount) throws Exception
    {
        // The loader sees only the code sources of EARUtil, commons-logging and org.json, with the
        // platform loader as parent. EARUtil is therefore defined anew, and its static block runs
        // under the properties set below.
        URL[] urls = Stream.of(EARUtil.class, LogFactory.class, JSONObject.class)
                .map(c -> c.getProtectionDomain().getCodeSource().getLocation()).toArray(URL[]::new);
        setOrClear("ear.auth.token", token);
        setOrClear("ear.max.cache.count", cacheCount);
        try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()))
        {
            // initialize is true, so the static block runs here, before the method is called.
            Method getEncryptCipher = Class.forName(EARUtil.class.getName(), true, loader).getMethod("getEncryptCipher", String.class);
            getEncryptCipher.invoke(null, "101");
            return true;
        }
        catch (InvocationTargetException e)
        {
            // When the agent is not initialised, getEncryptCipher throws IllegalStateException,
            // which reflection wraps.
            assertInstanceOf(IllegalStateException.class, e.getCause());
            return false;
        }
        finally
        {
            // Restores the shared settings for later tests, whatever the outcome.
            applySettings();
        }
    }

    private static void setOrClear(String key, String value)
    {
        if (value == null)
        {
            System.clearProperty(key);
        }
        else
        {
            System.setProperty(key, value);
        }
    }
}
