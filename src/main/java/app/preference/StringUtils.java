/*
 * padLeft prepends sign once for each character text is short of needLen. For example, ("7", 3,
 * "0") gives "007", and text at or over needLen comes back unchanged.
 */
package app.preference;

public abstract class StringUtils {
    public static String padLeft(String text, int needLen, String sign) {
        StringBuilder sb = new StringBuilder();

        int len = needLen - text.length();

        while(len > 0) {
            sb.append(sign);
            len -= 1;
        }

        sb.append(text);
        return sb.toString();
    }
}
