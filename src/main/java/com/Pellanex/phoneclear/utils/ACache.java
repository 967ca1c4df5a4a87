/*
 * Stores Serializable objects with Java serialization, one file per key under an ACache folder in
 * the app's cache directory. put overwrites any earlier file for the same key and getAsObject
 * reads it back. Failures are printed and swallowed, so a failed put gives the caller no sign of
 * it.
 */
package com.Pellanex.phoneclear.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单的对象缓存：每个key对应应用缓存目录下的一个文件
 */
public class ACache {

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File cacheDir = new File(context.getCacheDir(), "ACache");
        // mkdirs returns false when the folder already exists, so its result is not checked.
        cacheDir.mkdirs();
        return new ACache(cacheDir);
    }

    public void put(String key, Serializable value) {
        // The key is used directly as the file name; try-with-resources closes the stream even
        // when writing fails.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mCacheDir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing was put under the key or the file cannot be read back.
     */
    public Object getAsObject(String key) {
        File file = new File(mCacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
