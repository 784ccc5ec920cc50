// Stand-in for the platform's configuration: system properties first, then
// ${server.dir}/conf/configuration.properties.
package com.zoho.conf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class Configuration
{
    public static String getString(String key)
    {
        String value = System.getProperty(key);
        String serverDir = System.getProperty("server.dir");
        if (value != null || serverDir == null)
        {
            return value;
        }
        File file = new File(serverDir, "conf" + File.separator + "configuration.properties");
        if (!file.isFile())
        {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file))
        {
            properties.load(in);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return properties.getProperty(key);
    }

    public static boolean getBoolean(String key, String defaultValue)
    {
        String value = getString(key);
        return Boolean.parseBoolean(value != null ? value : defaultValue);
    }
}
