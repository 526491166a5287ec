package androidx.activity;

import java.util.ArrayList;

/**
 * The remote catalogues, one list per JSON key, index-aligned: the magic templates (s to D, filled
 * by SelectStatusFiles) and the GIFs (j: file to use, k: small copy to show; filled by Act_Gif).
 */
public class l_2 {
    /** Show_Image, Filter_Name, Filter_Zip, VideoLink, PhotoNumber, Size. */
    public static ArrayList<String> s = new ArrayList<>(), t = new ArrayList<>(), u = new ArrayList<>(),
            v = new ArrayList<>(), w = new ArrayList<>(), x = new ArrayList<>();
    /** Song, Artist, Album, Creditby, Uploadby, Description. */
    public static ArrayList<String> y = new ArrayList<>(), z = new ArrayList<>(), A = new ArrayList<>(),
            B = new ArrayList<>(), C = new ArrayList<>(), D = new ArrayList<>();
    public static ArrayList<String> j = new ArrayList<>(), k = new ArrayList<>();
}
