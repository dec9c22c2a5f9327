package com.android.bengbeng.utils;

import android.util.Log;

import com.android.bengbeng.common.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small text files under AppSettings.CREATEFILE_PATH that remember the update download's state
 * (data.txt, dataLog.txt), and a free file name for saved pictures.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /** Closes c when it is there, ignoring a failure to close. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Appends text to CREATEFILE_PATH/data.txt. */
    public static void writeData(String text) {
        modifyFile(AppSettings.CREATEFILE_PATH + "/data.txt", text, true);
    }

    /** Appends text to CREATEFILE_PATH/dataLog.txt. */
    public static void writeLogData(String text) {
        modifyFile(AppSettings.CREATEFILE_PATH + "/dataLog.txt", text, true);
    }

    /** Writes content to the file at path, after what it holds when append is true, else in its place. */
    public static void modifyFile(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + path, e);
        }
    }

    /** The file's text (UTF-8), or "" when it is missing or unreadable. */
    public static String getFileContent(File file) {
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
            return "";
        }
    }

    /** base + extension when no such file exists, else the first free base + "-" + n + extension. */
    public static String chooseUniqueFilename(String base, String extension) {
        String name = base + extension;
        for (int n = 1; new File(name).exists(); n++) {
            name = base + "-" + n + extension;
        }
        return name;
    }
}
