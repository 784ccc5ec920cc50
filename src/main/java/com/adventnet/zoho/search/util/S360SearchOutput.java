/*
 * Carries search results (per-store uid scores, uid-to-sort-value pairs, an ordered id list, a
 * count and a result string) between processes as one byte array. Only the bytes take part in Java
 * serialization. serialize packs the transient fields into them, and deserialize rebuilds those
 * fields, so a receiver must call deserialize before any getter returns data. Both methods walk
 * the sections in the same fixed order, which is the whole wire format.
 */
package com.adventnet.zoho.search.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class S360SearchOutput implements Serializable{
    /**
     * The only non-transient field, so standard Java serialization carries just these bytes. Every
     * other field stays at its default until deserialize runs.
     */
    private byte[] serializedBytes;
    private transient Map<String, LinkedHashMap<Long, Float>> uidResult = null;//storename vs uid_results
    private transient Map<Long, Object> sortUIDs = null; //sort uid vs sort value
    /**
     * An ordered list of ids, written as a count followed by longs and restored as an ArrayList in
     * the same order.
     */
    private transient List<Long> sortResult = null;
    private transient int res_count = 0;
    private transient int dataType;//0->string; 1->long; 2->int; 3-> float; 4-> double; 5-> others
    private transient String results;

    public S360SearchOutput(){
    }

    /**
     * Keeps the array without parsing it. deserialize has to be called before the getters reflect
     * its contents.
     */
    public S360SearchOutput(byte[] data) {
        serializedBytes = data;
    }

    public Map<String, LinkedHashMap<Long, Float>> getUidResult() {
        return uidResult;
    }

    public void setUidResult(Map<String, LinkedHashMap<Long, Float>> uidResult) {
        this.uidResult = uidResult;
    }

    public Map<Long, Object> getSortUIDs() {
        return sortUIDs;
    }

    /**
     * Takes a LinkedHashMap so that insertion order is what serialize writes, and deserialize
     * rebuilds it into a LinkedHashMap in that same order.
     */
    public void setSortUIDs(LinkedHashMap<Long, Object> sortUids) {
        this.sortUIDs = sortUids;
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

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public byte[] serialize() throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutput out = new ObjectOutputStream(baos);
        //during serialization let the ordering remain same as in deserialization
        boolean uidResEx = (uidResult != null);
        // Each optional section starts with a presence flag, and deserialize reads flags, counts
        // and values in exactly this order. Adding or moving a field here needs the matching
        // change in deserialize.
        out.writeBoolean(uidResEx);
        if (uidResEx) {
            out.writeInt(uidResult.size());
            for (String tableName : uidResult.keySet()) {
                // writeUTF stores a two-byte length, so a table name, string sort value or results
                // string whose modified UTF-8 form exceeds 65535 bytes throws
                // UTFDataFormatException.
                out.writeUTF(tableName);
                LinkedHashMap<Long, Float> uidVsScoreMap = uidResult.get(tableName);
                out.writeInt(uidVsScoreMap.size());
                for (long uid : uidVsScoreMap.keySet()) {
                    out.writeLong(uid);
                    // Unboxing a null score throws NullPointerException.
                    float val = uidVsScoreMap.get(uid);
                    out.writeFloat(val);
                }
            }
        }

        boolean sortUidEx = (sortUIDs != null);
        out.writeBoolean(sortUidEx);
        if (sortUidEx) {
            out.writeInt(sortUIDs.size());
            // dataType is written only when sortUIDs exists, and it decides how every value in
            // that map is encoded. A value whose runtime type disagrees, such as an Integer under
            // code 1, fails the cast. Example: code 1 with {7 -> 100L} writes true, 1, 1, 7L,
            // 100L.
            out.writeInt(dataType);
            for (long uid : sortUIDs.keySet()) {
                out.writeLong(uid);
                Object value = sortUIDs.get(uid);
                if (dataType == 0) {
                    out.writeUTF((String) value);
                } else if (dataType == 1) {
                    out.writeLong((long) value);
                } else if (dataType == 2) {
                    out.writeInt((int) value);
                } else if (dataType == 3) {
                    out.writeFloat((float) value);
                } else if(dataType == 4){
                    out.writeDouble((double) value);
                } else {
                    // Any code outside 0 to 4 falls back to writeObject, so those values must be
                    // Serializable.
                    out.writeObject(value);
                }
            }
        }
        // res_count is always written, unlike the flagged sections around it.
        out.writeInt(res_count);

        out.writeBoolean(results != null);
        if (results != null) {
            out.writeUTF(results);
        }

        out.writeBoolean(sortResult != null);
        if (sortResult != null) {
            out.writeInt(sortResult.size());
            for (long id : sortResult) {
                out.writeLong(id);
            }
        }
        out.flush();
        // The bytes are also kept, so a later Java serialization or deserialize sees this
        // snapshot. Field changes made after this call are not included until serialize runs
        // again.
        serializedBytes = baos.toByteArray();
        return serializedBytes;
    }

    public void deserialize() throws Exception{
        // serializedBytes must come from the byte constructor or from serialize. With the no-arg
        // constructor alone it is null and building the stream fails.
        ObjectInput in = new ObjectInputStream(new ByteArrayInputStream(serializedBytes));
        // A false flag leaves the matching field untouched rather than clearing it, so earlier
        // values survive a second deserialize.
        if(in.readBoolean()) {
            int size = in.readInt();
            // The outer map is a plain HashMap, so table order is not kept across a round trip,
            // while each table's uid order is kept by its LinkedHashMap.
            uidResult = new HashMap<String, LinkedHashMap<Long, Float>>();
            for (int i = 0; i < size; i++) {
                String tableName = in.readUTF();
                LinkedHashMap<Long, Float> uidVsScoreMap = new LinkedHashMap<Long, Float>();
                uidResult.put(tableName,uidVsScoreMap);
                int innersize = in.readInt();
                for (int j = 0; j < innersize; j++) {
                    long uid = in.readLong();
                    float score = in.readFloat();
                    uidVsScoreMap.put(uid, score);
                }
            }
        }
        if(in.readBoolean()) {
            sortUIDs = new LinkedHashMap<Long, Object>();
            int size = in.readInt();
            // When the sort section is absent, dataType is not read and keeps whatever value this
            // instance already had.
            dataType = in.readInt();
            for (int i = 0; i < size; i++) {
                long uid = in.readLong();
                Object value;
                if (dataType == 0) {
                    value = in.readUTF();
                } else if (dataType == 1) {
                    value = in.readLong();
                } else if (dataType == 2) {
                    value = in.readInt();
                } else if (dataType == 3) {
                    value = in.readFloat();
                } else if( dataType == 4){
                    value = in.readDouble();
                } else {
                    value = in.readObject();
                }
                sortUIDs.put(uid, value);
            }
        }
        res_count = in.readInt();
        if (in.readBoolean()) {
            results = in.readUTF();
        }

        if(in.readBoolean()) {
            int size = in.readInt();
            List<Long> sortResults = new ArrayList<Long>();
            for(int i = 0; i < size; i++) {
                sortResults.add(in.readLong());
            }
            // The list is built fully before it is assigned, so sortResult is either replaced as a
            // whole or left unchanged if a read fails partway.
            sortResult = sortResults;
        }
    }


    public List<Long> getSortResult() {
        return sortResult;
    }

    public void setSortResult(List<Long> sortResult) {
        this.sortResult = sortResult;
    }
}
