package com.android.bengbeng.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** An {@link ImageLoader} that also keeps the pictures it loaded as files in the app's cache folder. */
public class CacheImageLoader extends ImageLoader {

    private final File dir;

    public CacheImageLoader(Context context) {
        dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
    }

    @Override
    protected byte[] read(String url) {
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        try {
            if (file.isFile()) {
                return Files.readAllBytes(file.toPath());
            }
        } catch (IOException e) {
            file.delete();
        }
        byte[] data = download(url);
        if (data != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                file.delete();
            }
        }
        return data;
    }
}
