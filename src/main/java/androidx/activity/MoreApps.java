package androidx.activity;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import util.FileUtils;

/** The more-apps lists (Activity_Exit fills them, AdsAdapter shows them) and the template unzip. */
public class MoreApps {
    /** Icons, names and store links of the more-apps entries, index-aligned. */
    public static ArrayList<String> icons = new ArrayList<>(), names = new ArrayList<>(), storeLinks = new ArrayList<>();

    /**
     * Unpacks the zip file into dir (a folder path ending with a separator), making the folders it
     * needs. Entries that would land outside dir are skipped; a read or write error, or a malformed
     * entry name, is logged and ends the unpacking.
     */
    public static void unzip(String zipPath, String dir) {
        try (ZipInputStream zip = new ZipInputStream(FileUtils.open(zipPath))) {
            String root = new File(dir).getCanonicalPath() + File.separator;
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) continue;
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    FileUtils.copy(zip, out);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e("MoreApps", "unzip " + zipPath + ": " + e);
        }
    }
}
