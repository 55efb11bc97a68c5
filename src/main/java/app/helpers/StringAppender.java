/*
 * Appends a string, an int and another string to the caller's builder, then returns the builder's
 * whole content, including anything it held before.
 */
package app.helpers;

public final class StringAppender {
    public static String appendParts(int i, String str, String str2, StringBuilder sb) {
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        return sb.toString();
    }
}
