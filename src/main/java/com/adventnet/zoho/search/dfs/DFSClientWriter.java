/*
 * Writes change records as JSON lines to a file in a distributed file store, through an encrypting
 * stream chosen by the store name. The constructor opens the first file, and writeInDFS appends
 * one line per change and rolls to a new file after maxChangesCount lines. closeDFSClient must be
 * called to flush and close the last file. A write failure closes the current file and rethrows.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.fs.handler.FSClient;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONObject;

public class DFSClientWriter
{
    private String storeName, serviceName, offlinePath;
    /**
     * changesCount counts the lines in the current file; with the default of 10000, a file holds
     * at most 10000 changes.
     */
    private int changesCount = 0,maxChangesCount = 10000;
    private String gridName;
    private FSClient dfsClient = null;
    private OutputStream outputStream = null;
    public static final Log LOGGER = LogFactory.getLog(DFSClientWriter.class.getName());

    public DFSClientWriter(String serviceName, String storeName, String offlinePath, String gridName) throws Exception
    {        
        this.serviceName = serviceName;
        this.storeName = storeName;
        this.offlinePath = offlinePath;
        this.gridName = gridName;
        initialiseDFSClient();    
    }
    
    /**
     * Each file gets a name of the form search_<serviceName>_<random UUID>. It is opened with
     * overwrite, a replication count of 1 and gzip, and its raw stream is then wrapped for
     * encryption by storeName.
     */
    private void initialiseDFSClient() throws Exception
    {        
        String fileName = "search_"+serviceName+"_"+UUID.randomUUID().toString();
        dfsClient = ZSComponent.getFSClientForWrite(storeName, offlinePath, gridName, (short)1);
        JSONObject dfsClientObj = new JSONObject();
        dfsClientObj.put("filePath", fileName);
        dfsClientObj.put("overwrite", true);
        dfsClientObj.put("replicationCount", 1);
        dfsClientObj.put("gzipWrite", true);
        outputStream = dfsClient.write(dfsClientObj);
        outputStream = EARUtil.getEncryptedOutputStream(storeName, outputStream);
        LOGGER.info("Parent index Copy started for storeName- " + storeName + " serviceName- " + serviceName + " fileName- " + fileName + " blockID- "+dfsClient.getBlockId());
    }
    
    /**
     * Flushes and closes the encrypting stream before closing the client, so buffered bytes reach
     * the file. If closing the stream fails, the client is still closed and the error is rethrown,
     * logged both here and by the outer catch.
     */
    public void closeDFSClient() throws Exception
    {
        try
        {
            LOGGER.info("Going to close dfsClient for storeName- " + storeName + " serviceName" +serviceName + " blockID- " + dfsClient.getBlockId());
            if(outputStream != null){
                try{
                    outputStream.flush();
                    outputStream.close();
                } catch(IOException e) {
                    LOGGER.error("Exception while close output stream ",e);
                    if(dfsClient != null)
                    {
                        dfsClient.close();
                    }
                    throw e;
                }
            }
            if(dfsClient != null)
            {
                dfsClient.close();
            }
        }
        catch(Exception ex)
        {
            LOGGER.error("Exception while closing DFS client and stream ", ex);
            throw ex;
        }
    }
    
    public void writeInDFS(JSONObject changeData) throws Exception
    {
        try
        {
            // Rolls over to a new file once the current one holds maxChangesCount changes
            if(changesCount == maxChangesCount)
            {
                // Example: after 10000 writes the counter equals maxChangesCount. The 10001st
                // change then resets the counter, closes that file and opens a new one before it
                // is written.
                changesCount = 0;
                closeDFSClient();
                initialiseDFSClient();
            }
            // Each change is one line: the JSON text in UTF-8, followed by the platform line
            // separator in the default charset.
            outputStream.write(changeData.toString().getBytes("UTF-8"));
            outputStream.write(System.getProperty("line.separator").getBytes());
            changesCount++;
        }
        catch(Exception ex)
        {
            // The current file is closed before the exception is rethrown.
            closeDFSClient(); 
            LOGGER.error("Exception while writing using DFS client ", ex);
            throw ex;
        } 
    }
    
}
