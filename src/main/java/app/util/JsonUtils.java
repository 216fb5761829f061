/*
 * Tells whether a string parses with Gson as a JSON object; parse errors, arrays, primitives and
 * JSON null all give false.
 */
package app.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtils {

    // 校验是否为合法的JSON对象
    public static boolean isValidJson(String str) {
        JsonParser parser = new JsonParser();
        JsonElement element;
        try {
            element = parser.parse(str);
        } catch (Exception exception) {
            return false;
        }
        if (element == null) {
            return false;
        }
        // For example, "[1,2]" parses but is an array, so false is returned.
        if (!element.isJsonObject()) { // 可能是普通字符串
            return false;
        }
        return true;
    }

}
