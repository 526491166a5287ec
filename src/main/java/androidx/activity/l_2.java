package androidx.activity;

import java.util.ArrayList;

/**
 * The app's lists of entries fetched from its server, index for index: k and j the GIFs'
 * previews ("Show") and full files ("Use"); s to D the status videos' fields.
 */
public final class l_2 {
    public static ArrayList<String> k, j, s, t, u, v, w, x, y, z, A, B, C, D;
}
