package com.android.bengbeng.utils;

import java.io.File;
import java.util.Locale;

/**
 * Clears downloaded files: deletes the files in a folder whose names end with a suffix (and image
 * files too when asked).
 */
public class DeleteUtil {

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

    public static void delete(String dirPath, boolean withImages, String suffix) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && matches(file.getName(), withImages, suffix)) {
                file.delete();
            }
        }
    }

    private static boolean matches(String name, boolean withImages, String suffix) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(suffix.toLowerCase(Locale.ROOT))) {
            return true;
        }
        if (withImages) {
            for (String image : IMAGE_SUFFIXES) {
                if (lower.endsWith(image)) {
                    return true;
                }
            }
        }
        return false;
    }
}
