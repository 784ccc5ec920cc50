// Stand-in for the platform's configuration client; reads the same settings as Configuration.
package com.adventnet.zoho.search.conf.handler;

import com.zoho.conf.Configuration;

public class ConfigurationClient
{
    public String get(String key)
    {
        return Configuration.getString(key);
    }
}
