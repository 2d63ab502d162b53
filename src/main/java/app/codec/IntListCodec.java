/*
 * Converts between comma-joined text and integer lists: joinIntList writes [1, 2] as ",1,2", and
 * splitToIntList skips the empty leading piece to read it back.
 */
package app.codec;

import java.util.ArrayList;
import java.util.List;

public class IntListCodec {
    public List splitToIntList(String joined) {
        List result = new ArrayList<Integer>();
        for(String res : joined.split(",")) {
            if (!res.isEmpty()) result.add(Integer.parseInt(res));
        }
        return result;
    }
    public String joinIntList(List list) {
        String result = "";
        for(int item: (List<Integer>)list) {
            result += "," + item;
        }
        return result;
    }
}
