/*
 * Defines reserved Lucene field names carrying the _zs_ prefix. It also holds a Field enum that
 * pairs each built-in field's old-model key with its new-model key. get picks one key according to
 * the model in use, while Field.equals and isFieldExists accept either key, so a field written
 * under the old key is still recognized.
 */
package com.adventnet.zoho.search.util;

/**
 * Contains the Lucene Index related field names.
 */
public class LuceneIndexConstants {
  public static final String DFS_SUB_DIR_PATH = "_zs_dfs_sub_dir";
  public static final String DISTANCE = "_zs_distance";
  public static final String EXPRESSION_FIELD = "_zs_expr";
  public static final String EXPRESSION_RECORDBOOST_FIELD = "_zs_boosted_expr";
  public static final String SCORE = "_zs_score";
  public static final String MATCH_QUERY = "_zs_match_qry";

  /**
   * Prefixes that a field name is appended to. GEO_PREFIX is itself a prefix of LAT_PREFIX and
   * LON_PREFIX, so a startsWith check on GEO_PREFIX also matches the latitude and longitude
   * fields.
   */
  public static final String LAT_PREFIX = "_zs_geo_lat_";
  public static final String LON_PREFIX = "_zs_geo_lon_";
  public static final String GEO_PREFIX = "_zs_geo_";

  public static final String EXPLAIN = "explain";

  //_zs -> zoho search. Don't change this
  public enum Field {
    SERVICE("service", "_zs_service"),
    LD_ID("ld_id", "_zs_ld_id"),
    MODULE_ID("module_id", "_zs_module_id"),
    ALL_FIELDS("all_fields", "_zs_all_fields"),
    ENCRYPTED_ALL_FIELDS("enc_all_fields", "_zs_enc_all_fields"),
    NONEMPTY("nonempty_fields", "_zs_nonempty"),
    DFS_BLOCK_ID("dfs_block_id", "_zs_dfs_block_id"),
    IS_ENCRYPTED("is_encrypted", "_zs_encrypted"),
    YEAR("year", "_zs_year"),
    MONTH("month", "_zs_month"),
    DAY("day", "_zs_day"),
    GEO("geo_field", "_zs_geo"),
    PARENT_LD_ID("parent_ld_id", "_zs_parent_ld_id"),
    DOC_TYPE("doc_type","_zs_doc_type"),
    CHUNK_LENGTH("chunk_length","_zs_chunk_length");
    public String oldKey;
    public String newKey;

    Field(String oldKey, String key) {
      this.oldKey = oldKey;
      this.newKey = key;
    }

    /**
     * This overloads Object.equals rather than overriding it, so it is chosen only when the
     * argument's static type is String. A null key throws NullPointerException. Both "year" and
     * "_zs_year" match YEAR.
     */
    public boolean equals(String key) {
      return key.equals(this.newKey) || key.equals(this.oldKey);
    }

    /**
     * Scans every constant in turn and returns true as soon as the key equals either its old or
     * its new key.
     */
    public static boolean isFieldExists(String key) {
      for (Field field : Field.values()) {
        if (field.equals(key)) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Returns the key of the given field for the old or the new field model.
   * @param field the field.
   * @param isNewFieldModel whether the new field model is used.
   * @return the new key if isNewFieldModel is true, else the old key.
   */
  public static String get(Field field, boolean isNewFieldModel) {
    if (!isNewFieldModel) {
      return field.oldKey;
    }
    return field.newKey;
  }
}
