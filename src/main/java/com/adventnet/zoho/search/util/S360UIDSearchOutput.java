/*
 * Carries one search result (an optional list of table names, an optional list of UIDScoreIndex
 * buckets, a result count and an optional results string) and converts it to and from a byte array
 * with DataOutputStream and DataInputStream, optionally wrapped in Snappy streams. serialize()
 * writes the fields in a fixed order and keeps the bytes, and deserialize() reads them back in the
 * same order from the kept bytes. Both calls must therefore use the same compressorType: 0 for
 * plain, any other value for Snappy. Each optional part is preceded by a boolean presence flag so
 * that null survives the round trip.
 */
package com.adventnet.zoho.search.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.xerial.snappy.SnappyInputStream;
import org.xerial.snappy.SnappyOutputStream;

/**
 * Search output holding table names, UID/score buckets, a result count and
 * results, written to and read from a byte array (optionally Snappy
 * compressed).
 *
 */
public class S360UIDSearchOutput implements Serializable {

  /**
   * Only serializedBytes takes part in Java serialization, so the transient fields below must be
   * rebuilt by deserialize() after the object is read back.
   */
  private static final long serialVersionUID = 1L;
  // bytes produced by serialize() or passed to the constructor
  private byte[] serializedBytes;

  // table names
  private transient ArrayList<String> tableNames = null;

  // UID/score buckets
  private transient ArrayList<UIDScoreIndex> uidBuckets = null;

  private transient int res_count = 0;

  private transient String results;

  public S360UIDSearchOutput() {
  }

  /**
   * Stores the bytes as given; the other fields stay unset until deserialize() is called with the
   * compressorType used to write them.
   */
  public S360UIDSearchOutput(byte[] serializedBytes) {
    this.serializedBytes = serializedBytes;
  }

  public ArrayList<String> getTableNames() {
    return tableNames;
  }

  public void setTableNames(ArrayList<String> tableNames) {
    this.tableNames = tableNames;
  }

  public ArrayList<UIDScoreIndex> getUidScoreIndices() {
      return uidBuckets;
  }

  public void setUidBuckets(ArrayList<UIDScoreIndex> uidBuckets) {
      this.uidBuckets = uidBuckets;
  }

  public int getResCount() {
    return res_count;
  }

  public void setResCount(int res_count) {
    this.res_count = res_count;
  }

  public String getResults() {
    return results;
  }

  public void setResults(String results) {
    this.results = results;
  }

  public byte[] serialize(int compressorType) throws Exception {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    try (DataOutputStream dataOutput = compressorType == 0 ?
		new DataOutputStream(byteArrayOutputStream) :
		new DataOutputStream(new SnappyOutputStream(byteArrayOutputStream))) {

        // Layout is flag, count, then each name via writeUTF, which throws UTFDataFormatException
        // for a string over 65535 encoded bytes.
        dataOutput.writeBoolean(tableNames != null);
        if (tableNames != null) {
          dataOutput.writeInt(tableNames.size());
          for (String tableName : tableNames) {
            dataOutput.writeUTF(tableName);
          }
        }
        dataOutput.writeBoolean(uidBuckets != null);
        if (uidBuckets != null) {
          dataOutput.writeInt(uidBuckets.size());
          for (UIDScoreIndex uidBucket : uidBuckets) {

            // Each bucket is written as its size, then all its uids, then all its scores, not as
            // interleaved pairs, and deserialize() relies on this to read each block in one piece.
            // Only the first size() entries are written, never spare array capacity.
            int size = uidBucket.size();
            dataOutput.writeInt(size);

            for (int i = 0; i < size; i++) {
              dataOutput.writeLong(uidBucket.uidAt(i));
            }

            for (int i = 0; i < size; i++) {
              dataOutput.writeFloat(uidBucket.scoreAt(i));
            }

          }
        }
        dataOutput.writeInt(res_count);
        dataOutput.writeBoolean(results != null);
        if (results != null) {
            dataOutput.writeUTF(results);
        }

        dataOutput.flush();
    }

    // Taken after the try block so that closing the stream has pushed out any data still buffered
    // by the Snappy compressor.
    serializedBytes = byteArrayOutputStream.toByteArray();
    return serializedBytes;
  }

  /**
   * Needs serializedBytes to be set, by the byte-array constructor or a previous serialize(), and
   * reads the fields in exactly the order serialize() wrote them.
   */
  public void deserialize(int compressorType) throws Exception {
    try(ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(serializedBytes);
    DataInputStream dataInput = compressorType == 0 ? new DataInputStream(byteArrayInputStream) : new DataInputStream(new SnappyInputStream(byteArrayInputStream))){
        if (dataInput.readBoolean()) {
          int listSize = dataInput.readInt();
          tableNames = new ArrayList<String>();
          for (int listIndex = 0; listIndex < listSize; listIndex++) {
            tableNames.add(dataInput.readUTF());
          }
        }

        if (dataInput.readBoolean()) {
          int listSize = dataInput.readInt();
          uidBuckets = new ArrayList<>();
          for (int listIndex = 0; listIndex < listSize; listIndex++) {
            int size = dataInput.readInt();
            // Rejecting sizes above Integer.MAX_VALUE / 8 (268435455) keeps size * Long.BYTES from
            // overflowing int, and a negative size from corrupt input is rejected too.
            if (size < 0 || size > Integer.MAX_VALUE / Long.BYTES) {
              throw new IOException("Invalid bucket size: " + size);
            }
            byte[] uidBytes = readBytes(dataInput, size * Long.BYTES);
            byte[] scoreBytes = readBytes(dataInput, size * Float.BYTES);
            long[] uids = new long[size];
            float[] scores = new float[size];
            // ByteBuffer defaults to big-endian, the same byte order DataOutputStream uses for
            // writeLong and writeFloat, so these views decode the values exactly as they were
            // written.
            ByteBuffer uidBuffer = ByteBuffer.wrap(uidBytes);
            ByteBuffer scoreBuffer = ByteBuffer.wrap(scoreBytes);
            uidBuffer.asLongBuffer().get(uids);
            scoreBuffer.asFloatBuffer().get(scores);
            UIDScoreIndex uidBucket = new UIDScoreIndex(uids, scores, size);
            uidBuckets.add(uidBucket);
          }
        }
      this.res_count = dataInput.readInt();
      if (dataInput.readBoolean()) {
          results = dataInput.readUTF();
      }
    }
  }

  // reads length bytes in chunks so memory grows only with data actually present
  private static byte[] readBytes(DataInputStream in, int length) throws IOException {
    // For lengths over 8192 the data is copied through a fixed buffer, so a large corrupt length
    // on a short stream ends in EOFException from readFully instead of first allocating the whole
    // array; for example, 20000 bytes are read as 8192, 8192 and 3616.
    final int chunk = 8192;
    if (length <= chunk) {
      byte[] bytes = new byte[length];
      in.readFully(bytes);
      return bytes;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
    byte[] buf = new byte[chunk];
    int remaining = length;
    while (remaining > 0) {
      int n = Math.min(buf.length, remaining);
      in.readFully(buf, 0, n);
      out.write(buf, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }
}
