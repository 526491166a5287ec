package strings;

/** A StringBuilder that starts with the given text. */
public class TextBuilder {

    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }
}
