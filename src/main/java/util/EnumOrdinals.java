package util;

/** The 0-based position of a choice stored 1-based (see CustomizationSettings). */
public class EnumOrdinals {

    public static int ordinal(int value) {
        return value - 1;
    }
}
