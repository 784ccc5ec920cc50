/*
 * Sets up the shared EnDecryptClient and the security filter properties once, when the class is
 * loaded. It then offers static helpers that get ciphers and encrypting or decrypting streams from
 * that client by store name or key. Setup failures are logged rather than thrown, so the class
 * loads even if initialisation did not complete. Subclasses such as DFSEARUtil trigger the same
 * static setup on first use.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.iam.security.SecurityFilterProperties;
import com.adventnet.zoho.search.conf.handler.ConfigurationClient;
import com.adventnet.zoho.search.endecrypt.handler.EnDecryptClient;
import com.adventnet.zoho.search.endecrypt.object.ModuleTypeENUM;
import com.adventnet.zoho.search.internal.ZSComponent;
import com.zoho.conf.Configuration;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.crypto.Cipher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EARUtil {
    public static final Log LOGGER = LogFactory.getLog(EARUtil.class.getName());
    
    /**
     * Runs initEarAgent once per class loading, before any helper here or in a subclass is used.
     */
    static
    {
        initEarAgent();
    }
    
    static void initEarAgent()
    {
        try
        {
           initSecurityFilterProperties();
           // Settings come from the configuration client under ear.max.cache.count,
           // ear.domain.name and ear.auth.token.
           ConfigurationClient configurationClient = ZSComponent.getConfigurationClient();
           String cacheCount = configurationClient.get("ear.max.cache.count");
           String earDomain = configurationClient.get("ear.domain.name");
           earDomain = "https://" + earDomain;
           LOGGER.info("EAR Domain is " + earDomain);
           String earAuthToken = configurationClient.get("ear.auth.token");
           EnDecryptClient enDecryptClient = ZSComponent.getEnDecryptClient();
          
           // Without an auth token the EnDecryptClient is not initialised, and only a warning is
           // logged.
           if(earAuthToken != null)
           {
               ModuleTypeENUM[] moduleTypeENUMS = new ModuleTypeENUM[]{ModuleTypeENUM.STRING,ModuleTypeENUM.FILE};
               // -1 is passed when no cache count is configured. A non-numeric value throws
               // NumberFormatException, which the catch below turns into a warning.
               int maxCacheCount =  -1;
               
               if(cacheCount!=null)
               {
                   maxCacheCount = Integer.parseInt(cacheCount);
               }

             enDecryptClient.init(earAuthToken, moduleTypeENUMS, maxCacheCount);
             LOGGER.info("Successfully inited EAR Agent");
           }
           else
           {
               LOGGER.warn("ear auth token details not available");
           }
        }
        catch(Exception e)
        {
            // Catching everything here, including a rethrow from initSecurityFilterProperties,
            // keeps the static initializer from failing.
            LOGGER.warn("Exception while initializing EAR agent",e);
        }
    }

    /**
     * Copies the internal request private key and the service name from Configuration into a new
     * SecurityFilterProperties. The properties are initialised and registered under the service
     * name only when that name is present; a missing key just logs a warning.
     */
    public static void initSecurityFilterProperties() throws Exception
    {
        try
        {
            String privateKey = Configuration.getString("internalrequest.privatekey");
            String serviceNameIAM = Configuration.getString("service.name");
            SecurityFilterProperties securityFilterProperties = new SecurityFilterProperties();
            Properties properties = securityFilterProperties.getSecurityProperties();

            if(privateKey!=null)
            {
                properties.setProperty("internalrequest.privatekey", privateKey);
            }

            else
            {
              LOGGER.warn("Internal private key is not available");
            }

            if(serviceNameIAM!=null)
            {
                properties.setProperty("service.name", serviceNameIAM);
                securityFilterProperties.initSecurityProperties();

                SecurityFilterProperties.addFilterInstance(serviceNameIAM, securityFilterProperties);
                LOGGER.info("Successfully instantiated EAR security filter properties");
            }

            else
            {
                LOGGER.warn("IAM service name is not available");
            }
        }

        catch(Exception e)
        {
            // Logged and rethrown; when called from initEarAgent, this skips the EnDecryptClient
            // setup that follows.
            LOGGER.error("Exception while initializing EAR security filter properties",e);
            throw e;
        }
    }

    public static Cipher getEncryptCipher(String storeName) throws Exception
    {
        EnDecryptClient enDecryptClient = ZSComponent.getEnDecryptClient();
        return enDecryptClient.getEncryptCipher(storeName);
    }
    
    public static Cipher getDecryptCipher(String storeName) throws Exception 
    {
        EnDecryptClient enDecryptClient = ZSComponent.getEnDecryptClient();
        return enDecryptClient.getDecryptCipher(storeName);
    }
    
    /**
     * Wraps the input in a BufferedInputStream before handing it to the client for decryption with
     * the given key.
     */
    public static InputStream getDecryptedInputStream(String key, InputStream inputStream) throws Exception
    {
        inputStream = new BufferedInputStream(inputStream);
        EnDecryptClient enDecryptClient = ZSComponent.getEnDecryptClient();
        return enDecryptClient.getDecryptedInputStream(key, inputStream);
    }

    public static OutputStream getEncryptedOutputStream(String storeName,OutputStream outputStream) throws Exception
    {
        EnDecryptClient enDecryptClient = ZSComponent.getEnDecryptClient();
        return enDecryptClient.getEncryptedOutputStream(storeName, outputStream);
    }

}
