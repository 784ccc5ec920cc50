/*
 * Checks how DFSIndexMigrationUtil shapes a change record for each migration type, and where its
 * writer stores the record. Enum migration builds a new CHANGE_DATA from the module's
 * preProcessingConfig and addresses it to the enum store. The delta-service and parent-vector
 * types pass the change through to the service's own store. writeAndReadBack writes through the
 * chosen writer and decrypts with a given store's key, so a wrong target store shows up as
 * unreadable data.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.zoho.search.util.SearchDFSConstants;

import java.nio.file.Path;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class DFSIndexMigrationUtilTest
{
    private static final int ENUM = SearchDFSConstants.WORKGRAPH_ENUM_INDEX_MIGRATION;

    static
    {
        EARUtilTest.applySettings();
    }

    private static JSONObject meta(boolean idSearchDisabled)
    {
        // The config is stored as a JSON string. It has two fields copied from named source fields
        // and one fixed default.
        JSONArray config = new JSONArray()
                .put(new JSONObject().put("WORKGRAPH_FIELD_NAME", "status").put("EXTRACT_FROM_FIELD", "STATUS"))
                .put(new JSONObject().put("WORKGRAPH_FIELD_NAME", "owner").put("EXTRACT_FROM_FIELD", "OWNER"))
                .put(new JSONObject().put("WORKGRAPH_FIELD_NAME", "source").put("DEFAULT_VALUE", "crm"));
        // processingModuleId becomes the record's MODULE_ID. isIDSearchDisabledModule decides
        // whether value_id is kept.
        return new JSONObject().put("preProcessingConfig", config.toString())
                .put("isIDSearchDisabledModule", idSearchDisabled).put("processingModuleId", "wg7");
    }

    /**
     * Writes one record as the migration for featureType would, and reads it back with readStore's key.
     */
    private static JSONObject writeAndReadBack(int featureType, String storeName, JSONObject change, String readStore) throws Exception
    {
        Path folder = DFSClientWriterTest.newFolder();
        // The writer is picked by feature type, so the store it encrypts for can differ from
        // storeName.
        DFSClientWriter writer = DFSIndexMigrationUtil.getDFSWriterClient(featureType, "delta", storeName, folder.toString(), "grid1");
        writer.writeInDFS(change);
        writer.closeDFSClient();
        List<List<String>> files = DFSClientWriterTest.readBack(folder, readStore);
        // Only one record was written, so there must be exactly one file holding one line.
        assertEquals(1, files.size());
        assertEquals(1, files.get(0).size());
        return new JSONObject(files.get(0).get(0));
    }

    @Test
    void enumMigrationTransformsAsConfiguredAndWritesToEnumStore() throws Exception
    {
        JSONObject allFields = new JSONObject().put("STATUS", "Open").put("OWNER", 1001).put("TITLE", "t");
        // allFields holds STATUS, OWNER and TITLE, and only the two configured sources are copied.
        JSONObject change = DFSIndexMigrationUtil.getProcessedChangeData(ENUM, meta(false), "projects", "1234", "m5", "42", allFields, new JSONObject());

        // OWNER 1001 comes back as the string "1001" and TITLE is dropped. source takes its
        // default, ENTITY_ID joins store and value id as 1234_42, and both ZID and STORE_NAME name
        // the enum store.
        JSONObject expected = new JSONObject()
                .put("CHANGE_DATA", new JSONObject().put("enum_service_name", "projects").put("service_store_name", "1234")
                        .put("enum_module_id", "m5").put("value_id", "42").put("status", "Open").put("owner", "1001").put("source", "crm").put("enum_source_type", "2"))
                .put("ZID", "4_enum_index").put("STORE_NAME", "4_enum_index").put("MODULE_ID", "wg7").put("ENTITY_ID", "1234_42");
        assertTrue(expected.similar(change), change::toString);
        // Read back with the enum store's key rather than 1234, so the writer must encrypt for
        // that store.
        assertTrue(expected.similar(writeAndReadBack(ENUM, "1234", change, "4_enum_index")));
    }

    @Test
    void enumMigrationHonoursIdSearchAndNeedsAnExtractedField()
    {
        JSONObject noId = DFSIndexMigrationUtil.getProcessedChangeData(ENUM, meta(true), "projects", "1234", "m5", "42",
                new JSONObject().put("OWNER", "ann"), new JSONObject());
        assertFalse(noId.getJSONObject("CHANGE_DATA").has("value_id"));
        assertEquals("ann", noId.getJSONObject("CHANGE_DATA").getString("owner"));
        // Only the default value applies, so there is nothing to migrate.
        assertNull(DFSIndexMigrationUtil.getProcessedChangeData(ENUM, meta(false), "projects", "1234", "m5", "42",
                new JSONObject().put("TITLE", "t"), new JSONObject()));
    }

    @Test
    void otherFeatureTypesPassTheChangeDataThroughToTheirOwnStore() throws Exception
    {
        for (int featureType : new int[] {SearchDFSConstants.DELTA_SERVICE_INDEX_MIGRATION, SearchDFSConstants.PARENT_VECTOR_INDEX_MIGRATION})
        {
            JSONObject allFields = new JSONObject().put("STATUS", "Open");
            JSONObject change = DFSIndexMigrationUtil.getProcessedChangeData(featureType, meta(false), "projects", "1234", "m5", "42",
                    allFields, new JSONObject().put("ENTITY_ID", "42"));
            JSONObject expected = new JSONObject().put("ENTITY_ID", "42").put("CHANGE_DATA", allFields);
            assertTrue(expected.similar(change));
            // These types write under storeName itself, so the same key reads them back.
            assertTrue(expected.similar(writeAndReadBack(featureType, "1234", change, "1234")));
        }
    }
}
