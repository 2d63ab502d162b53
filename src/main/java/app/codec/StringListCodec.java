/*
 * Converts between comma-joined text and string lists: joinStrings writes [a, b] as ",a,b", and
 * splitToStringList drops empty pieces, so empty strings and items containing commas do not
 * round-trip.
 */
package app.codec;

import java.util.ArrayList;
import java.util.List;

public class StringListCodec {
    public List splitToStringList(String joined) {
        List result = new ArrayList<String>();
        for(String res : joined.split(",")) {
            if (!res.isEmpty()) result.add(res);
        }
        return result;
    }
    public String joinStrings(List list) {
        String result = "";
        for(String item: (List<String>)list) {
            result += "," + item;
        }
        return result;
    }
}
