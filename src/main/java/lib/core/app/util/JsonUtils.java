package lib.core.app.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON through fastjson; copy and convert are deep copies made by writing and reading back.
 */
public class JsonUtils {

    public static <T> T copy(T source, Class<T> cls) {
        return JSON.parseObject(JSON.toJSONString(source), cls);
    }

    public static <T> List<T> convert(List<T> source, Class<T> cls) {
        return JSON.parseArray(JSON.toJSONString(source), cls);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * The object read from the JSON text; null when the text is empty or not of that shape.
     */
    public static <T> T parseObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return parseObject(json, cls);
    }

    /**
     * The list read from the JSON text; null when the text is not a list of that shape.
     */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The source converted to cls through its JSON (fields of the same name are taken).
     */
    public static <T> T load(Object source, Class<T> cls) {
        return parseObject(toJson(source), cls);
    }
}
