/*
 * A jar class loader that, only when created for libPath "lib_lucene9", serves a fixed set of
 * class files from the version-specific directories of a multi-release jar. loadClass turns a
 * dotted class name into its resource path. If that path is whitelisted, it reads the bytes
 * through getResourceAsStream, which tries META-INF/versions/<n>/ first, and defines the class
 * itself. Other names, and any exception along the way, fall through to the inherited lookup.
 */
package com.adventnet.zoho.search.dfs;

import java.io.InputStream;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xeustechnologies.jcl.JarClassLoader;

public class MultiReleaseJarClassLoader extends JarClassLoader {

    private static final Log LOGGER = LogFactory.getLog(MultiReleaseJarClassLoader.class.getName());

    /**
     * Set once in the constructor. When false, both overrides behave like the inherited loader.
     */
    private boolean isLucene9ClassLoader;

    /**
     * Keys are slash-separated resource paths ending in .class, in the same form loadClass builds.
     * Values are the version directory number, so MemorySegmentIndexInput.class is looked up under
     * META-INF/versions/21/.
     */
    private static final HashMap<String, Integer> WHITELISTED_CLASS_VERSION_MAP = new HashMap<>() {{
        put("org/apache/lucene/internal/vectorization/PanamaVectorizationProvider.class", 20);
        put("org/apache/lucene/internal/vectorization/PanamaVectorUtilSupport.class", 20);
        put("org/apache/lucene/store/MemorySegmentIndexInput.class", 21);
        put("org/apache/lucene/store/MemorySegmentIndexInput$MultiSegmentImpl.class", 21);
        put("org/apache/lucene/store/MemorySegmentIndexInput$SingleSegmentImpl.class", 21);
        put("org/apache/lucene/store/MemorySegmentIndexInputProvider.class", 21);

    }};

    public MultiReleaseJarClassLoader(final String libPath) {
        super();
        // Only an exact match counts, and a null libPath throws NullPointerException here.
        isLucene9ClassLoader = libPath.equals("lib_lucene9") ;
    }

    /**
     * For whitelisted Lucene 9 classes, returns the resource from the version specific
     * <code>META-INF/versions/&lt;version>/</code> entry of the multi-release jar,
     * and falls back to the default lookup if it is not found.
     */
    @Override
    public InputStream getResourceAsStream(String name) {

        Integer javaVersion;

        if( isLucene9ClassLoader && WHITELISTED_CLASS_VERSION_MAP.containsKey(name)) {
            javaVersion = WHITELISTED_CLASS_VERSION_MAP.get(name);
            String multiReleasePath = "META-INF/versions/" + javaVersion + "/" + name;
            try (InputStream is = super.getResourceAsStream(multiReleasePath)) {
                if (is != null) {
                    return is;
                }
            } catch (Exception e) {
                LOGGER.error("Exception while getting resource stream for:  "+ name +" from MultiReleaseJarClassLoader",e);
            }
        }
        return super.getResourceAsStream(name);

    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {

        // For example, org.apache.lucene.store.MemorySegmentIndexInput$SingleSegmentImpl becomes
        // org/apache/lucene/store/MemorySegmentIndexInput$SingleSegmentImpl.class, which is a
        // whitelist key.
        String path = name.replace('.', '/') + ".class";

        if (isLucene9ClassLoader && WHITELISTED_CLASS_VERSION_MAP.containsKey(path)) {
            try (InputStream is = getResourceAsStream(path)) {
                if (is != null) {
                    byte[] classBytes = is.readAllBytes();
                    return defineClass(name, classBytes, 0, classBytes.length);
                }
            } catch (Exception e) {
                // The exception is logged and not rethrown, so the class is still tried through
                // super.loadClass.
                LOGGER.error("Exception while loading class: " + name + " from MultiReleaseJarClassLoader", e);
            }
        }

        return super.loadClass(name);
    }
}
