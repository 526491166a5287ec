// Stand-in for a Kotlin string-concatenation helper.
package helpers;

public final class StringConcat {
    public static String concat(String text, int number) {
        return text + number;
    }
}
