// Stand-in for the platform's component registry: hands out local stand-in clients.
package com.adventnet.zoho.search.internal;

import com.adventnet.zoho.search.conf.handler.ConfigurationClient;
import com.adventnet.zoho.search.endecrypt.handler.EnDecryptClient;
import com.adventnet.zoho.search.fs.handler.FSClient;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.stats.handler.StatsClient;

import java.io.File;

public class ZSComponent
{
    private static final FSMethodClient FS_METHOD_CLIENT = new FSMethodClient();
    private static final StatsClient STATS_CLIENT = new StatsClient();
    private static final ConfigurationClient CONFIGURATION_CLIENT = new ConfigurationClient();
    private static final EnDecryptClient EN_DECRYPT_CLIENT = new EnDecryptClient();

    public static FSMethodClient getFSMethodClient()
    {
        return FS_METHOD_CLIENT;
    }

    public static StatsClient getStatsClient()
    {
        return STATS_CLIENT;
    }

    public static ConfigurationClient getConfigurationClient()
    {
        return CONFIGURATION_CLIENT;
    }

    public static EnDecryptClient getEnDecryptClient()
    {
        return EN_DECRYPT_CLIENT;
    }

    /**
     * Writes under offlinePath, or under ${server.dir}/dfs/<store> when none is given. The grid and
     * replication have no meaning on a single local disk.
     */
    public static FSClient getFSClientForWrite(String store, String offlinePath, String grid, short replication)
    {
        File folder = (offlinePath != null) ? new File(offlinePath) : new File(System.getProperty("server.dir"), "dfs" + File.separator + store);
        return new FSClient(folder);
    }
}
