/*
 * Builds the file locations the app uses for output videos, working files and the ffmpeg binary
 * path. The public Movies subfolder is created once, when the class is initialised. The
 * app-specific external folder is created on demand by getExternalVideoDir, which every temp-file
 * getter goes through.
 */
package app.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

@SuppressLint("DefaultLocale")
public final class AppStorage {

    public static String categoryName = "NewCat1";
    public static File cacheDir;
    /**
     * Points to the same folder as moviesFolderPath: one holds it as a File, the other as a
     * String.
     */
    public static File moviesFolder = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES),
            "spcmBirthdayFiveNine");
    public static String moviesFolderPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES)
            + "/" + "spcmBirthdayFiveNine";

    static {
        if (!moviesFolder.exists()) moviesFolder.mkdirs();
    }

    public static File getExternalVideoDir(Context ctx) {
        File externalDir = ctx.getExternalFilesDir("spcmBirthdayFiveNine");
        File folder = new File(externalDir.getAbsolutePath());
        if (!folder.exists()) folder.mkdirs();
        return new File(externalDir.getAbsolutePath());
    }

    public static String getInternalFolderPath(Activity host) {
        String internalPath = host.getFilesDir().getAbsolutePath() + File.separator + "spcmBirthdayFiveNine";
        File internalFolder = new File(internalPath);
        if (!internalFolder.exists()) internalFolder.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return internalFolder.getAbsolutePath() + File.separator;
    }

    public static String getFfmpegPath(Context context) {
        // Only builds the path; nothing here checks that the file exists.
        return context.getFilesDir().getAbsolutePath() + File.separator + "ffmpeg";
    }

    public static File getTempFile(Context context) {
        return new File(getExternalVideoDir(context), ".temp");
    }

    public static File getTempAudioFile(Context context) {
        return new File(getExternalVideoDir(context), ".temp_audio");
    }

    public static File getTempZipFile(Context context) {
        return new File(getExternalVideoDir(context), ".tempZIP");
    }

    public static boolean ensureDirExists(String path) {
        File file = new File(path);
        // Also returns true when the path exists as a regular file, since only exists() is checked
        // before mkdirs.
        return file.exists() || file.mkdirs();
    }

    public static boolean deleteRecursively(File file) {
        if (file == null) return false;

        boolean status = false;
        if (file.exists()) {
            // Children are deleted first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File indivisual : files) {
                        long byteCount = indivisual.length();
                        deleteRecursively(indivisual);
                    }
                }
            }
            long byteCount = file.length();
            // The result covers only this file. A child that could not be deleted leaves the
            // directory non-empty, so this delete fails and false is returned; a null or missing
            // path also gives false.
            status = file.delete();
        }
        return status;
    }

    public static File getFrameFile(Context context) {
        return new File(getExternalVideoDir(context), ".frame.png");
    }

}
