// Stand-in for the platform's security filter properties: registers instances per service.
package com.adventnet.iam.security;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class SecurityFilterProperties
{
    private static final Map<String, SecurityFilterProperties> FILTER_INSTANCES = new ConcurrentHashMap<>();
    private final Properties securityProperties = new Properties();

    public Properties getSecurityProperties()
    {
        return securityProperties;
    }

    public void initSecurityProperties()
    {
        // The real piece builds its request filters from the properties; there are none locally.
    }

    public static void addFilterInstance(String service, SecurityFilterProperties filterProperties)
    {
        FILTER_INSTANCES.put(service, filterProperties);
    }
}
