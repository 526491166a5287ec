// Stand-in for EpMedia's EpEditor.execCmd: runs the command with Debian's ffmpeg instead of the bundled one.
package VideoHandle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EpEditor {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.?\\d*)");

    /** Splits cmd on spaces, runs ffmpeg with it and blocks until it ends; duration (microseconds) scales progress. */
    public static void execCmd(String cmd, long duration, OnEditorListener callback) {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.addAll(Arrays.asList(cmd.trim().split(" ")));
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                Matcher m = TIME.matcher(line);
                if (m.find() && duration > 0) {
                    double secs = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
                    callback.onProgress((float) Math.min(1, secs * 1000000 / duration));
                }
            }
            if (process.waitFor() == 0) {
                callback.onSuccess();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onFailure();
    }
}
