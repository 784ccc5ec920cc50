// Stand-in for the Lucene 9 engine bundle's upgrade indexer (file model target): writes the documents of the source's
// files into a Lucene 9 index in its temp path.
package com.adventnet.zoho.search.dfslucene9;

import com.adventnet.zoho.search.dfs.upgrade.MigrationChangeData;
import com.adventnet.zoho.search.dfsstore.DocStore;
import com.adventnet.zoho.search.dfsstore.UpgradeWork;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * As the queue model, except that thread i reads the source's file i (see UpgradeWork.dataFile),
 * after the documents it already wrote when resumed; the data folder is removed once all are
 * merged.
 */
public class L9UpgradeReadFromFile extends L9UpgradeConsumeFromQueue
{
    private static final int BATCH_SIZE = 100;

    public L9UpgradeReadFromFile(JSONObject meta, FSMethodClient.ThreadContext context)
    {
        super(meta, context);
    }

    @Override
    public JSONObject consume() throws Exception
    {
        JSONObject result = super.consume();
        DocStore.deleteFolder(UpgradeWork.folder(chunkPath, meta, UpgradeWork.DATA_FOLDER));
        return result;
    }

    @Override
    protected boolean consume(int thread) throws Exception
    {
        long start = System.currentTimeMillis();
        File file = UpgradeWork.dataFile(chunkPath, meta, thread);
        List<String> lines = file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<>();
        readTimeMs.addAndGet(System.currentTimeMillis() - start);
        for (int from = completedDocCount == null ? 0 : completedDocCount[thread]; from < lines.size(); from += BATCH_SIZE)
        {
            if (stopped)
            {
                return false;
            }
            List<MigrationChangeData> batch = new ArrayList<>();
            for (String line : lines.subList(from, Math.min(from + BATCH_SIZE, lines.size())))
            {
                JSONObject doc = new JSONObject(line);
                batch.add(new MigrationChangeData(doc.getString(DocStore.ID), doc));
            }
            write(thread, batch);
        }
        return true;
    }
}
