/*
 * Appends str, i, str2 and i2 in that order to the caller's builder and returns everything the
 * builder now holds.
 */
package text.format;

public final class MessageBuilder {
    public static String concat(int i, int i2, String str, String str2, StringBuilder sb) {
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        sb.append(i2);
        return sb.toString();
    }
}
