/*
 * Converts objects and Bundles to and from text. Objects go through Java serialization and Base64.
 * Bundles are written to a Parcel, gzipped and Base64-encoded, and decodeBundle undoes these steps
 * in reverse. The object methods print the stack trace and return null on failure, so null can
 * mean either a failure or a stored null.
 */
package app.preference;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * <p>Transform bytearray, serializable, to base64, bundle, string;<br>
 * String, bundle to bytearray, serializable.</p>
 */
public abstract class SerializationUtils {

    public static String serializeToString(Object o) {
        try {
            byte[] ba = serialize(o);
            return Base64.encodeToString(ba, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Переводит объект в байтовый массив.
     *
     * @param object {@link Object}.
     * @return байтовый массив.
     */
    public static byte[] serialize(Object object) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Every object reachable from object must be Serializable; otherwise writeObject
            // throws, the trace is printed and null is returned.
            oos.writeObject(object);
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Переводит байтовый массив в объект.
     *
     * @param bytes байтовый массив.
     * @return {@link Object}.
     */
    public static Object deserialize(byte[] bytes) {
        try {
            // Null or malformed bytes, or a class the app cannot load, make this fail and return
            // null.
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object deserializeFromString(String str) {
        // Text that is not valid Base64 makes decode throw, and the catch below turns that into
        // null.
        if (str == null) return null;
        try {
            byte[] ba = Base64.decode(str, Base64.DEFAULT);
            return deserialize(ba);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encodeBundle(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            OutputStream gzip = new GZIPOutputStream(
                    new BufferedOutputStream(
                            bs
                    )
            );
            gzip.write(parcel.marshall());
            // Closing writes the remaining buffered data and the gzip trailer into bs, so it must
            // come before toByteArray.
            gzip.close();
            return Base64.encodeToString(bs.toByteArray(), Base64.DEFAULT);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The Parcel is recycled on every path. Only IOException is caught, so other
            // exceptions still propagate after this.
            parcel.recycle();
        }
    }

    public static Bundle decodeBundle(String coded) {
        if (coded == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Invalid Base64 throws IllegalArgumentException, which is not caught here. Input that
            // is not gzip data fails with an IOException and returns null.
            byte[] compressed = Base64.decode(coded, Base64.DEFAULT);

            GZIPInputStream inf = new GZIPInputStream(new ByteArrayInputStream(compressed));
            // Copies decompressed bytes in chunks of up to 1024 until read returns -1. For
            // example, a 2500-byte payload may arrive as 1024, 1024 and 452 bytes.
            while (true) {
                int count = inf.read(buffer);
                if (count == -1) break;
                out.write(buffer, 0, count);
            }
            inf.close();
            byte[] res = out.toByteArray();
            parcel.unmarshall(res, 0, res.length);
            // unmarshall leaves the position at the end of the data, so it is reset to 0 before
            // readBundle.
            parcel.setDataPosition(0);
            return parcel.readBundle();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            parcel.recycle();
        }
    }

}
