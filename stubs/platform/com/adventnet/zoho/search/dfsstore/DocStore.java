// Stand-in for the engine bundles' index files: the document store that the Lucene 4 and Lucene 9 stand-ins share.
package com.adventnet.zoho.search.dfsstore;

import com.adventnet.zoho.search.fs.exception.FSException;
import com.adventnet.zoho.search.internal.ZSComponent;
import com.adventnet.zoho.search.util.SearchDFSConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An index folder whose documents are plain files: one JSON object per document, named
 * {@code <url-encoded id>.json}. Sub-folders hold more documents (the record facade keeps service
 * and module folders), except {@value #SNAPSHOTS}, which holds snapshots.
 * <ul>
 * <li>{@link #open(String...)}: the FS method client's current path plus sub-folders (FSException
 * when the current path is unset or missing); {@code new DocStore(dir)} for any other folder.</li>
 * <li>{@link #put}, {@link #get}, {@link #update}, {@link #delete}, {@link #list}, {@link #count}:
 * add or replace, read, merge fields into, remove, and read every document below the folder. Each
 * document read carries its id under {@value #ID}.</li>
 * <li>{@link #matches} (query terms: {@code word}, {@code field:word}, {@code word*}, {@code -word};
 * empty or {@code *} matches all), {@link #passes} (and / or / and-or / not filters of field to
 * values), {@link #order} and {@link #page} to sort and page a result.</li>
 * <li>{@link #snapshot()}, {@link #snapshot(long)}, {@link #removeSnapshot}, {@link #copyTo},
 * {@link #zipTo}, {@link #unzip}, {@link #clear}, {@link #files}, {@link #size}: folder work.</li>
 * </ul>
 */
public class DocStore
{
    public static final String ID = "_id";
    public static final String SNAPSHOTS = "_snapshots";
    private static final String SUFFIX = ".json";

    private final File dir;

    public DocStore(File dir)
    {
        this.dir = dir;
    }

    /**
     * Null or empty sub-folder names are skipped. The sub-folders need not exist yet.
     */
    public static DocStore open(String... subFolders) throws FSException
    {
        String path = ZSComponent.getFSMethodClient().getCurrentPath();
        if (path == null || !new File(path).isDirectory())
        {
            throw new FSException("Index folder not found: " + path, SearchDFSConstants.EXCEPTION_INDEX_NOT_FOUND);
        }
        File folder = new File(path);
        for (String sub : subFolders)
        {
            if (sub != null && !sub.isEmpty())
            {
                folder = new File(folder, sub);
            }
        }
        return new DocStore(folder);
    }

    public File getDir()
    {
        return dir;
    }

    public void put(String id, JSONObject doc) throws IOException
    {
        dir.mkdirs();
        JSONObject copy = new JSONObject(doc.toMap());
        copy.put(ID, id);
        Files.writeString(new File(dir, URLEncoder.encode(id, StandardCharsets.UTF_8) + SUFFIX).toPath(), copy.toString());
    }

    /**
     * The first copy found below the folder, or null.
     */
    public JSONObject get(String id) throws IOException
    {
        List<File> found = filesOf(id);
        return found.isEmpty() ? null : read(found.get(0));
    }

    /**
     * Merges the fields into every copy of the document below the folder; false when there is none.
     */
    public boolean update(String id, Map<String, ?> fields) throws IOException
    {
        List<File> found = filesOf(id);
        for (File file : found)
        {
            JSONObject doc = read(file);
            fields.forEach(doc::put);
            Files.writeString(file.toPath(), doc.toString());
        }
        return !found.isEmpty();
    }

    /**
     * Removes every copy of the document below the folder; false when there was none.
     */
    public boolean delete(String id) throws IOException
    {
        List<File> found = filesOf(id);
        for (File file : found)
        {
            Files.delete(file.toPath());
        }
        return !found.isEmpty();
    }

    /**
     * Every document below the folder, in path order.
     */
    public List<JSONObject> list() throws IOException
    {
        List<JSONObject> docs = new ArrayList<>();
        for (File file : files())
        {
            if (file.getName().endsWith(SUFFIX))
            {
                docs.add(read(file));
            }
        }
        return docs;
    }

    public int count() throws IOException
    {
        return list().size();
    }

    /**
     * Removes every document below the folder and returns how many there were.
     */
    public int clear() throws IOException
    {
        int removed = 0;
        for (File file : files())
        {
            if (file.getName().endsWith(SUFFIX) && file.delete())
            {
                removed++;
            }
        }
        return removed;
    }

    /**
     * Every file below the folder, snapshots left out, in path order.
     */
    public List<File> files() throws IOException
    {
        if (!dir.isDirectory())
        {
            return new ArrayList<>();
        }
        Path snapshots = new File(dir, SNAPSHOTS).toPath();
        try (Stream<Path> paths = Files.walk(dir.toPath()))
        {
            return paths.filter(p -> !p.startsWith(snapshots) && Files.isRegularFile(p)).sorted().map(Path::toFile).collect(Collectors.toList());
        }
    }

    public long size() throws IOException
    {
        long size = 0;
        for (File file : files())
        {
            size += file.length();
        }
        return size;
    }

    /**
     * Copies the folder's files (not its snapshots) into target, keeping sub-folders; returns the
     * number of files copied.
     */
    public int copyTo(File target) throws IOException
    {
        List<File> files = files();
        for (File file : files)
        {
            Path to = target.toPath().resolve(dir.toPath().relativize(file.toPath()));
            Files.createDirectories(to.getParent());
            Files.copy(file.toPath(), to, StandardCopyOption.REPLACE_EXISTING);
        }
        return files.size();
    }

    /**
     * Copies the documents into a new snapshot folder and returns its id.
     */
    public long snapshot() throws IOException
    {
        long id = System.currentTimeMillis();
        while (new File(dir, SNAPSHOTS + File.separator + id).exists())
        {
            id++;
        }
        File target = new File(dir, SNAPSHOTS + File.separator + id);
        target.mkdirs();
        copyTo(target);
        return id;
    }

    public DocStore snapshot(long id) throws FSException
    {
        File folder = new File(dir, SNAPSHOTS + File.separator + id);
        if (!folder.isDirectory())
        {
            throw new FSException("Snapshot not found: " + id, SearchDFSConstants.EXCEPTION_INDEX_NOT_FOUND);
        }
        return new DocStore(folder);
    }

    public boolean removeSnapshot(long id) throws IOException
    {
        return deleteFolder(new File(dir, SNAPSHOTS + File.separator + id));
    }

    public static boolean deleteFolder(File folder) throws IOException
    {
        if (!folder.exists())
        {
            return false;
        }
        try (Stream<Path> paths = Files.walk(folder.toPath()))
        {
            for (Path path : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
            {
                Files.delete(path);
            }
        }
        return true;
    }

    /**
     * Writes the folder's files (not its snapshots) into one zip; returns the number of entries.
     */
    public int zipTo(OutputStream out) throws IOException
    {
        List<File> files = files();
        ZipOutputStream zip = new ZipOutputStream(out);
        for (File file : files)
        {
            zip.putNextEntry(new ZipEntry(dir.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/')));
            Files.copy(file.toPath(), zip);
            zip.closeEntry();
        }
        zip.finish();
        return files.size();
    }

    /**
     * Extracts a zip written by zipTo into the folder; returns the number of entries.
     */
    public int unzip(InputStream in) throws IOException
    {
        int entries = 0;
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
        {
            Path to = dir.toPath().resolve(entry.getName());
            Files.createDirectories(to.getParent());
            Files.copy(zip, to, StandardCopyOption.REPLACE_EXISTING);
            entries++;
        }
        return entries;
    }

    public int zipTo(File zipFile) throws IOException
    {
        zipFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(zipFile))
        {
            return zipTo(out);
        }
    }

    public int unzip(File zipFile) throws IOException
    {
        try (InputStream in = new FileInputStream(zipFile))
        {
            return unzip(in);
        }
    }

    /**
     * True when every term of the query matches a value of the document (case-insensitive, on
     * whole words or the whole value). "field:word" looks in that field only, "word*" matches a
     * prefix and "-word" must not match.
     */
    public static boolean matches(JSONObject doc, String query)
    {
        for (String term : query == null ? new String[0] : query.trim().toLowerCase().split("\\s+"))
        {
            if (term.isEmpty() || term.equals("*") || term.equals("*:*"))
            {
                continue;
            }
            boolean negate = term.startsWith("-");
            String word = negate ? term.substring(1) : term;
            String field = null;
            int colon = word.indexOf(':');
            if (colon > 0)
            {
                field = word.substring(0, colon);
                word = word.substring(colon + 1);
            }
            if (hasWord(doc, field, word) == negate)
            {
                return false;
            }
        }
        return true;
    }

    private static boolean hasWord(JSONObject doc, String field, String word)
    {
        boolean prefix = word.endsWith("*");
        String stem = prefix ? word.substring(0, word.length() - 1) : word;
        for (String key : doc.keySet())
        {
            if (field != null && !key.equalsIgnoreCase(field))
            {
                continue;
            }
            for (String value : values(doc, key))
            {
                String text = value.toLowerCase();
                if (text.equals(stem) || (prefix && text.startsWith(stem)))
                {
                    return true;
                }
                for (String token : text.split("[^\\p{L}\\p{N}]+"))
                {
                    if (token.equals(stem) || (prefix && !token.isEmpty() && token.startsWith(stem)))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The field's values as strings: the elements of an array, or the single value; none when the
     * field is absent.
     */
    public static List<String> values(JSONObject doc, String field)
    {
        List<String> values = new ArrayList<>();
        Object value = doc.opt(field);
        if (value instanceof JSONArray)
        {
            for (Object element : (JSONArray) value)
            {
                values.add(String.valueOf(element));
            }
        }
        else if (value != null && value != JSONObject.NULL)
        {
            values.add(String.valueOf(value));
        }
        return values;
    }

    /**
     * Filters map a field to a collection of values; a document has a pair when one of the field's
     * values equals it, ignoring case. It passes when it has every AND pair, at least one OR pair
     * (if any are given), one value of each AND-OR field, and no NOT pair. Null maps are empty.
     */
    public static boolean passes(JSONObject doc, Map<?, ?> and, Map<?, ?> or, Map<?, ?> andOr, Map<?, ?> not)
    {
        boolean anyOr = or == null || or.isEmpty();
        for (Map.Entry<?, ?> entry : entries(or))
        {
            for (Object value : (Collection<?>) entry.getValue())
            {
                anyOr |= has(doc, entry.getKey(), value);
            }
        }
        if (!anyOr)
        {
            return false;
        }
        for (Map.Entry<?, ?> entry : entries(and))
        {
            for (Object value : (Collection<?>) entry.getValue())
            {
                if (!has(doc, entry.getKey(), value))
                {
                    return false;
                }
            }
        }
        for (Map.Entry<?, ?> entry : entries(andOr))
        {
            if (((Collection<?>) entry.getValue()).stream().noneMatch(value -> has(doc, entry.getKey(), value)))
            {
                return false;
            }
        }
        for (Map.Entry<?, ?> entry : entries(not))
        {
            for (Object value : (Collection<?>) entry.getValue())
            {
                if (has(doc, entry.getKey(), value))
                {
                    return false;
                }
            }
        }
        return true;
    }

    private static Collection<? extends Map.Entry<?, ?>> entries(Map<?, ?> map)
    {
        return map == null ? new ArrayList<>() : map.entrySet();
    }

    private static boolean has(JSONObject doc, Object field, Object value)
    {
        return values(doc, String.valueOf(field)).stream().anyMatch(v -> v.equalsIgnoreCase(String.valueOf(value)));
    }

    /**
     * Orders documents by one field: numerically when both values are numbers, else as text
     * ignoring case; documents without the field come last in either direction. Chain several with
     * thenComparing.
     */
    public static Comparator<JSONObject> order(String field, boolean desc)
    {
        return (a, b) -> {
            List<String> va = values(a, field);
            List<String> vb = values(b, field);
            if (va.isEmpty() || vb.isEmpty())
            {
                return Boolean.compare(va.isEmpty(), vb.isEmpty());
            }
            int result;
            try
            {
                result = Double.compare(Double.parseDouble(va.get(0)), Double.parseDouble(vb.get(0)));
            }
            catch (NumberFormatException e)
            {
                result = va.get(0).compareToIgnoreCase(vb.get(0));
            }
            return desc ? -result : result;
        };
    }

    /**
     * rows items from start; a negative rows means all the rest.
     */
    public static <T> List<T> page(List<T> items, int start, int rows)
    {
        int from = Math.min(Math.max(start, 0), items.size());
        int to = rows < 0 ? items.size() : (int) Math.min(items.size(), (long) from + rows);
        return new ArrayList<>(items.subList(from, to));
    }

    private List<File> filesOf(String id) throws IOException
    {
        String name = URLEncoder.encode(id, StandardCharsets.UTF_8) + SUFFIX;
        return files().stream().filter(f -> f.getName().equals(name)).collect(Collectors.toList());
    }

    private static JSONObject read(File file) throws IOException
    {
        JSONObject doc = new JSONObject(Files.readString(file.toPath()));
        if (!doc.has(ID))
        {
            String name = file.getName();
            doc.put(ID, URLDecoder.decode(name.substring(0, name.length() - SUFFIX.length()), StandardCharsets.UTF_8));
        }
        return doc;
    }
}
