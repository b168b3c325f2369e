/*
 * Converts objects to and from JSON through one Gson instance that both static methods share.
 */
package crop.computer.askey.androidlib.util;

import com.google.gson.Gson;

public class JSONParserUtil {
    private static final Gson gson=new Gson();
    public static final String toJson(Object target)
    {
        return gson.toJson(target);
    }

    public static final <T>T fromJson(String json, Class<T> targetClass)
    {
        // Malformed JSON makes Gson throw instead of returning a value.
        return gson.fromJson(json, targetClass);
    }
}
