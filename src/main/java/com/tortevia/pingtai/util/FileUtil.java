package com.tortevia.pingtai.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Files the app downloads into its folder on external storage: the update package
 * (createFile + updateFile, installed from appFileName) and the launch advert image
 * (createFile2).
 */
public class FileUtil {
    private static final String APP_DIR = "com.tortevia.pingtai";

    /** Where the downloaded update package lies (what createFile(APP_DIR) makes). */
    public static String appFileName = Environment.getExternalStorageDirectory() + "/" + APP_DIR + "/" + APP_DIR + ".apk";

    /** The file the next download goes to, set by createFile / createFile2. */
    public static File updateFile;

    /** Makes the folder name on external storage and points updateFile at name.apk in it. */
    public static void createFile(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        updateFile = new File(dir, name + ".apk");
    }

    /** Points updateFile at the image name.png in the app folder. */
    public static void createFile2(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        updateFile = new File(dir, name + ".png");
    }

    /** The text of a file, lines joined by "\n"; "" when it can't be read. */
    public static String ReadTxtFile(String path) {
        StringBuilder sb = new StringBuilder();
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }
}
