// Stand-in for the platform's DFS write client: writes files into a local folder.
package com.adventnet.zoho.search.fs.handler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class FSClient
{
    private final File folder;
    private OutputStream outputStream;
    private String blockId;

    public FSClient(File folder)
    {
        this.folder = folder;
    }

    /**
     * Without overwrite the file is appended to. replicationCount is ignored: one local copy.
     */
    public OutputStream write(JSONObject request) throws IOException
    {
        File file = new File(folder, request.getString("filePath"));
        file.getParentFile().mkdirs();
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file, !request.optBoolean("overwrite")));
        if (request.optBoolean("gzipWrite"))
        {
            out = new GZIPOutputStream(out);
        }
        outputStream = out;
        blockId = file.getPath();
        return out;
    }

    public String getBlockId()
    {
        return blockId;
    }

    public void close() throws IOException
    {
        if (outputStream != null)
        {
            outputStream.close();
        }
    }
}
