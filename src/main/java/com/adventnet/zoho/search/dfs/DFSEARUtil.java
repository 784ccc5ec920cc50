/*
 * Decides whether a stored stream is encrypted and returns either a decrypted stream or the
 * original plain stream, rewound to its start. Choosing the decrypted stream needs both an
 * encryption prefix and a decrypted first line that parses as a non-empty JSON object. Any other
 * outcome falls back to the plain stream.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.endecrypt.handler.EnDecryptClient;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONException;
import org.json.JSONObject;

public class DFSEARUtil extends EARUtil
{
    public static final Log LOGGER = LogFactory.getLog(DFSEARUtil.class.getName());
    
    public static InputStream getCompatibleInputStream(String storeName, InputStream inputStream) throws Exception
    {
        try
        {
            inputStream = new BufferedInputStream(inputStream);
            // The mark lets the plain stream be rewound to its first byte after the prefix check
            // and the trial decryption have read from it.
            inputStream.mark(Integer.MAX_VALUE);
            EnDecryptClient enDecryptClient = ZSComponent.getEnDecryptClient();
            boolean isEncryptionPrefix = enDecryptClient.isEncryptedPrefix(inputStream);
            InputStream decryptedInputstream = getDecryptedInputStream(storeName, inputStream);
            decryptedInputstream = new BufferedInputStream(decryptedInputstream);
            // Marked so that the trial line read below can be undone and the caller gets the
            // decrypted data from its start.
            decryptedInputstream.mark(Integer.MAX_VALUE);
            BufferedReader testReader = new BufferedReader(new InputStreamReader(decryptedInputstream));
            String line;
            // A decrypted first line that parses as JSON means the stream really was encrypted
            try
            {
                line = testReader.readLine();
                LOGGER.debug("Line read from the stream :: " + line);
                // An empty object or a missing prefix counts as a failed decryption. The exception
                // thrown here is caught by the outer handler, which returns the plain stream.
                if(new JSONObject(line).length() == 0 || !isEncryptionPrefix)
                {
                    throw new Exception("Exception in decrypted input stream :: isEncryptionPrefix - " + isEncryptionPrefix + " :: Line - " + line);
                }
                LOGGER.info("Returned the decrypted input stream for " + storeName);
            }
            catch(JSONException e)
            {
                LOGGER.info("The file is not encrypted, so proceeding with plain stream - " + storeName);
                LOGGER.debug("Exception trace :: ", e);
                inputStream.reset();
                return inputStream;
            }
            decryptedInputstream.reset();
            return decryptedInputstream;
        }
        catch(Exception e)
        {
            // Reached for errors from the prefix check, the decryption and the checks above; the
            // plain stream is rewound to its mark and returned.
            LOGGER.error("Exception occurred while getting decrypted input stream so returning plain input stream - "+ storeName);
            inputStream.reset();
            return inputStream;
        }
    }
}
