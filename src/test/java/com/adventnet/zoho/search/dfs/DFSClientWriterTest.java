/*
 * Checks that the DFS writer starts a new file after 10000 records, and that every record reads
 * back in write order once each file is gunzipped and decrypted with the store's key. The
 * migration tests reuse readBack and newFolder, and the static block applies the EAR settings
 * before any writer encrypts.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class DFSClientWriterTest
{
    static
    {
        EARUtilTest.applySettings();
    }

    /**
     * The lines of each file in folder, after gunzip and decryption with store's key; largest file first.
     */
    static List<List<String>> readBack(Path folder, String store) throws Exception
    {
        List<List<String>> files = new ArrayList<>();
        try (Stream<Path> paths = Files.list(folder))
        {
            for (Path path : paths.collect(Collectors.toList()))
            {
                try (InputStream gunzipped = new GZIPInputStream(Files.newInputStream(path)))
                {
                    byte[] raw = gunzipped.readAllBytes();
                    // Decoding as ISO-8859-1 maps each byte to one char, so the search cannot fail
                    // on invalid bytes. Finding a plain "id" key would mean the file was written
                    // unencrypted.
                    assertFalse(new String(raw, StandardCharsets.ISO_8859_1).contains("\"id\""), "stored encrypted");
                    InputStream in = DFSEARUtil.getCompatibleInputStream(store, new ByteArrayInputStream(raw));
                    files.add(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.toList()));
                }
            }
        }
        // Files.list returns paths in no set order. Sorting by line count puts the full file
        // first, which here is also the order the records were written.
        files.sort(Comparator.comparingInt(List<String>::size).reversed());
        return files;
    }

    static Path newFolder() throws Exception
    {
        // The server.dir property must be set, because Path.of throws on null. Its folder is
        // created if it is absent.
        return Files.createTempDirectory(Files.createDirectories(Path.of(System.getProperty("server.dir"))), "dfs");
    }

    @Test
    void recordsReadBackAcrossTheRollEvery10000() throws Exception
    {
        Path folder = newFolder();
        DFSClientWriter writer = new DFSClientWriter("delta", "101", folder.toString(), "grid1");
        List<String> written = new ArrayList<>();
        // 10001 is one more than the roll size, so exactly one record spills into a second file.
        for (int i = 0; i < 10001; i++)
        {
            JSONObject record = new JSONObject().put("id", i).put("text", "record " + i);
            writer.writeInDFS(record);
            written.add(record.toString());
        }
        writer.closeDFSClient();

        List<List<String>> files = readBack(folder, "101");
        assertEquals(List.of(10000, 1), files.stream().map(List::size).collect(Collectors.toList()));
        assertEquals(written, files.stream().flatMap(List::stream).collect(Collectors.toList()));
    }
}
