/*
 * Presents the entries of a ZipInputStream as one continuous byte stream, moving to the next entry
 * whenever the current one is exhausted. An optional name list filters the entries. With isInclude
 * set, only listed names are read; otherwise listed names and names with the prefixes in
 * isSkipEntry are skipped. Every read goes through the synchronized three-argument read, which
 * shares nextEntry with the filter method.
 */
package com.adventnet.zoho.search.dfs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ConcatenatedZipEntryInputStream extends InputStream
{

    protected ZipInputStream inStream;
    protected ZipEntry nextEntry;
    protected ArrayList fileNameList = new ArrayList();
    protected boolean isInclude;

    public ConcatenatedZipEntryInputStream(ZipInputStream in,ZipEntry nextEntry,ArrayList fileNameList, boolean isInclude)
    {
        this.inStream = in;
        this.nextEntry = nextEntry;
        this.fileNameList = fileNameList;
        this.isInclude = isInclude;
    }
    
     /**
      * Leaves fileNameList as the empty list from its initializer, so selectNextEntryToRead
      * filters nothing and every entry is read.
      */
     public ConcatenatedZipEntryInputStream(ZipInputStream in,ZipEntry nextEntry)
    {
        this.inStream = in;
        this.nextEntry = nextEntry;
    }
    
    @Override
    public int read() throws IOException {
        // Delegates to the bulk read and masks the byte to 0..255, so a byte of 0xFF is not
        // mistaken for end of stream (-1).
        byte[] b = new byte[1];
        int c = read(b, 0, 1);
        if(c == -1){
            return -1;
        }
        return b[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }


    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        } else if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }
        int n = len;
        int nRead = 0;
        // With no current entry, the stream is first positioned on the next one; if none is left,
        // the call reports end of stream.
        if (nextEntry == null)
        {
            nextEntry = inStream.getNextEntry();
            if (nextEntry == null)
            {
              return -1;
            }
        }
        // Applies the filter before reading, so an excluded starting entry is skipped.
        selectNextEntryToRead();

        // Reads across entry boundaries until the request is filled or the entries run out
        while (n > 0 && nextEntry != null)
        {
          nRead = inStream.read(b, off, n);
          // A -1 here only ends the current entry. getNextEntry moves on, and the filter may skip
          // further entries or leave nextEntry null, which ends the loop.
          if (nRead == -1)
          {
              nextEntry = inStream.getNextEntry();
              selectNextEntryToRead();
          }
          else
          {
            off += nRead;
            n -= nRead;
          }
        }
        
        // Example: len is 10, the first entry gives 4 bytes and then ends, and the next gives 6,
        // so 10 is returned. If no bytes at all could be read, the call returns -1 rather than 0.
        if( n > 0 && (len - n) == 0)
        {
            return -1;
        }

        return (len - n);
}

    private void selectNextEntryToRead() throws IOException
    {

        if(fileNameList != null && !fileNameList.isEmpty())
        {
            if(isInclude)
            {
                while (nextEntry != null && !fileNameList.contains(nextEntry.getName()))
                {
                    nextEntry = inStream.getNextEntry();
                }
            }
            else
            {
                // In exclude mode an entry is skipped if its name is listed or if isSkipEntry
                // matches it.
                while (nextEntry != null && (fileNameList.contains(nextEntry.getName()) || isSkipEntry(nextEntry.getName())))
                {
                    nextEntry = inStream.getNextEntry();
                }
            }
        }
    }
    
    private static boolean isSkipEntry(String filename){
        return filename.startsWith("_zs_vector") || filename.startsWith("_zs_chunk_vector") || filename.startsWith("_zs_chunk_src") || filename.startsWith("_zs_meta")|| filename.startsWith("_zs_links");
    }
    
}
