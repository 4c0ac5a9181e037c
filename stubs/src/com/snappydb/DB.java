/*
 * Stand-in for SnappyDB (served, but its native store runs on Android devices only): a key-value
 * store kept in one properties file. Only the members the app calls.
 */
package com.snappydb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class DB {
    private final File file;

    DB(File file) {
        this.file = file;
    }

    public String get(String key) throws SnappydbException {
        String value = load().getProperty(key);
        if (value == null)
            throw new SnappydbException("No value for " + key, null);
        return value;
    }

    public void put(String key, String value) throws SnappydbException {
        Properties values = load();
        values.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new SnappydbException("Cannot write " + file, e);
        }
    }

    /**
     * Does nothing here, so the store stays usable after close, unlike SnappyDB, which closes its
     * native store.
     */
    public void close() throws SnappydbException {
    }

    private Properties load() throws SnappydbException {
        Properties values = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new SnappydbException("Cannot read " + file, e);
            }
        }
        return values;
    }
}
