/*
 * Converts objects to and from JSON with libGDX Json, passes strings through unchanged and checks
 * results with JsonValidator.assertSerializable. Each call builds its own Json that ignores
 * unknown fields, so no parser state is shared between calls.
 */
package app.plugin.base;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.log.ExceptionHandler;

import f.g.b.json.JsonValidator;
import app.plugin.ObjectLookup;

import java.util.ArrayList;
import java.util.List;

public class BaseJsonPlugin implements ObjectLookup {

    static final String TAG = "BaseJsonPlugin";


    @Override
    public <T> String serialize(T object) {

        // Null input gives null, and a String is returned as it is without validation.
        if (object != null) {

            if (object instanceof String) {
                return (String) object;
            }

            JsonValidator.assertSerializable(object);

            Json json = createJson();

            return json.toJson(object);
        }

        return null;
    }

    @Override
    public <T> T load(Class<T> javaClass, String data) {

        // Compares by class name, so asking for String returns the raw data without parsing.
        if (javaClass.getName().equals("java.lang.String")) {
            return (T) data;
        }

        // 创建json解析器
        try {
            Json json = createJson();
            T result = json.fromJson(javaClass, data);
            JsonValidator.assertSerializable(result);
            return result;
        } catch (Exception e) {
            // In fullscreen mode a parse or validation error propagates; otherwise it is reported
            // and the method returns null.
            if (DisplayConfig.fullscreen) {
                throw e;
            } else {
                ExceptionHandler.report(TAG, e);
                return null;
            }
        }
    }

    @Override
    public <T> List<T> loadAll(Class<T> javaClass, String data) {
        List<T> result = new ArrayList<T>();
        Json json = createJson();
        // Each child of the parsed value is read into javaClass in order, so "[]" gives an empty
        // list. Unlike load, errors here are not caught and String gets no special case.
        JsonValue value = new JsonReader().parse(data);
        for (int i = 0; i < value.size; ++i) {
            result.add(json.readValue(javaClass, value.get(i)));
        }

        JsonValidator.assertSerializable(result);

        return result;
    }

    private static Json createJson() {
        Json json = new Json();
        // JSON fields the target class lacks are skipped instead of raising an error.
        json.setIgnoreUnknownFields(true);
        return json;
    }
}
