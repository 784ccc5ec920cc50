/*
 * Holds the string keys that name analyzer components and their settings, together with the
 * numeric defaults for length, token count and n-gram sizes. Almost all keys are lowercase with no
 * separators. MIN_GRAM, MAX_GRAM and MAX_TOKEN_COUNT are the exceptions and use camelCase, so that
 * exact casing matters wherever these keys are compared as plain strings.
 */
package com.adventnet.zoho.search.util;

/**
 * Constants helpful for Analyzer configurations.
 */
public class AnalyzerConstants {
  public static final String MAPPING = "mapping";
  public static final String KEYWORD = "keyword";
  public static final String COMMON_GRAMS = "commongrams";
  public static final String STOP = "stop";
  public static final String WORDS = "words";
  public static final String DICTIONARY_COMPOUND_WORD = "dictionarycompoundword";
  public static final String STEMMER_OVERRIDE = "stemmeroverride";
  public static final String DICTIONARY="dictionary";
  public static final String SNOW_BALL_PORTER="snowballporter";

  public static final String WORD_DELIMITER="worddelimiter";
  public static final String PROTECTED="protected";


  public static final String PATTERN = "pattern";
  public static final String PATTERN_REPLACE = "patternreplace";

  public static final String LENGTH = "length";
  /**
   * Defaults that go with LENGTH: a minimum of 1 and a maximum of 255. Any change must keep the
   * minimum at or below the maximum.
   */
  public static final int LENGTH_DEFAULT_MAX_SIZE = 255;
  public static final int LENGTH_DEFAULT_MIN_SIZE = 1;

  public static final String LIMIT_TOKEN_COUNT = "limittokencount";
  /**
   * Numerically equal to LENGTH_DEFAULT_MAX_SIZE, but it is a separate constant, so changing one
   * leaves the other at 255.
   */
  public static final int LIMIT_TOKEN_COUNT_DEFAULT_SIZE = 255;

  public static final String REPLACEMENT = "replacement";

  public static final String MIN="min";
  public static final String MAX="max";

  /**
   * These two setting keys are camelCase, unlike the lowercase component names around them.
   */
  public static final String MIN_GRAM = "minGramSize";
  public static final String MAX_GRAM = "maxGramSize";

  public static final String EDGE_NGRAM = "edgengram";
  /**
   * Edge n-gram and plain n-gram defaults both span 3 to 10 but are declared separately, so they
   * can drift apart if only one is edited.
   */
  public static final int EDGE_NGRAM_MIN_GRAM_SIZE = 3;
  public static final int EDGE_NGRAM_MAX_GRAM_SIZE = 10;

  public static final String NGRAM = "ngram";
  public static final int NGRAM_MIN_GRAM_SIZE = 3;
  public static final int NGRAM_MAX_GRAM_SIZE = 10;

  public static final String MAX_TOKEN_COUNT = "maxTokenCount";

  public static final String ELISION="elision";
  public static final String ARTICLES="articles";

  public static final String WORD_DELIMITER_TYPE="types";

  public static final String WORD_DELIMITER_RESOURCE="worddelimiterresource";

  /**
   * A newline-separated list of 33 lowercase words with no trailing separator. A consumer has to
   * split on "\n", and a new word needs its own preceding newline.
   */
  public static final String ENGLISH_STOP_WORDS="a\nan\nand\nare\nas\nat\nbe\nbut\nby\nfor\nif\nin\ninto\nis\nit\nno\nnot\nof\non\nor\nsuch\nthat\nthe\ntheir\nthen\nthere\nthese\nthey\nthis\nto\nwas\nwill\nwith";

  public static final String HTML_STRIP = "htmlstrip";


  // filter constants
  public static final String LETTER = "letter";
  public static final String LOWERCASE = "lowercase";
  public static final String PATH_HIERARCHY = "pathhierarchy";
  public static final String STANDARD = "standard";
  public static final String UAX29_URL_EMAIL = "uax29urlemail";
  public static final String WHITESPACE = "whitespace";
  public static final String APOSTROPHE = "apostrophe";
  public static final String ASCII_FOLDING = "asciifolding";
  public static final String CLASSIC = "classic";
  public static final String K_STEM = "kstem";
  public static final String PORTER_STEM = "porterstem";
  public static final String REMOVE_DUPLICATES = "removeduplicates";
  public static final String REVERSE_STRING = "reversestring";
  public static final String TRIM = "trim";
}
