package com.android.bengbeng.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only seed lists (banners, icons, notices, offers, gifts, pages …) from JSON files: the class-path resource
 * "stubserver/&lt;file&gt;" (the build copies stubs/server/data there), else the file stubs/server/data/&lt;file&gt;
 * when run from the project root. Seed strings that begin with "/" are paths on the stand-in itself.
 */
public final class Seeds {

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Map<String, Object> CACHE = new HashMap<>();

    private Seeds() {
    }

    public static synchronized Object load(String file) {
        Object value = CACHE.get(file);
        if (value == null) {
            try (InputStream in = open(file); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                value = GSON.fromJson(reader, Object.class);
            } catch (IOException e) {
                throw new IllegalStateException("seed " + file, e);
            }
            CACHE.put(file, value);
        }
        return value;
    }

    private static InputStream open(String file) throws IOException {
        InputStream in = Seeds.class.getClassLoader().getResourceAsStream("stubserver/" + file);
        return in != null ? in : new FileInputStream(new File("stubs/server/data", file));
    }

    /** A seed file that is one JSON array of objects. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(String file) {
        return (List<Map<String, Object>>) load(file);
    }

    /** The array under one key of a seed file that is a JSON object ([] when the key is absent). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(String file, String key) {
        Object value = ((Map<String, Object>) load(file)).get(key);
        return value == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) value;
    }

    /** The object under one key of a seed file that is a JSON object, or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> object(String file, String key) {
        return (Map<String, Object>) ((Map<String, Object>) load(file)).get(key);
    }

    /**
     * Copies of the items holding only the given keys (the fields of the app's element class), in that order, with
     * stand-in paths made absolute for this request.
     */
    public static List<Map<String, Object>> pick(Request request, List<Map<String, Object>> items, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (String key : keys) {
                Object v = item.get(key);
                if (v != null) {
                    copy.put(key, v instanceof String ? request.abs((String) v) : v);
                }
            }
            out.add(copy);
        }
        return out;
    }
}
