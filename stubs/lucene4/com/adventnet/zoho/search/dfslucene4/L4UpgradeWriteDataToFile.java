// Stand-in for the Lucene 4 engine bundle's upgrade indexer (file model source): writes the snapshot's documents to
// files for the target to read.
package com.adventnet.zoho.search.dfslucene4;

import com.adventnet.zoho.search.dfs.upgrade.MigrationChangeData;
import com.adventnet.zoho.search.dfs.upgrade.UpgradeConstants;
import com.adventnet.zoho.search.dfsstore.DocStore;
import com.adventnet.zoho.search.dfsstore.UpgradeWork;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

/**
 * As the queue model, except that thread i appends its batches to its own file in the data
 * folder (see UpgradeWork.dataFile), written afresh on each produce.
 */
public class L4UpgradeWriteDataToFile extends L4UpgradeProduceDataToQueue
{
    public L4UpgradeWriteDataToFile(JSONObject meta, FSMethodClient.ThreadContext context) throws Exception
    {
        super(meta, context);
    }

    @Override
    public JSONObject produce() throws Exception
    {
        File folder = UpgradeWork.folder(chunkPath, meta, UpgradeWork.DATA_FOLDER);
        DocStore.deleteFolder(folder);
        folder.mkdirs();
        return super.produce();
    }

    @Override
    protected void handOn(int thread, List<MigrationChangeData> batch) throws Exception
    {
        List<String> lines = batch.stream().map(data -> data.getMetaIndexObj().toString()).collect(Collectors.toList());
        Files.write(UpgradeWork.dataFile(chunkPath, meta, thread).toPath(), lines, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    @Override
    protected void finish(int thread)
    {
    }

    @Override
    public UpgradeConstants.UpgradeModel getUpgradeModel()
    {
        return UpgradeConstants.UpgradeModel.UPGRADE_FILE_MODEL;
    }
}
