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
     * The object read from the JSON text; null for null, empty or unreadable text.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
