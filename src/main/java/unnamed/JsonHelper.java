/*
 * Thin Gson helpers that turn JSON text into one object or into an ArrayList of objects.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonHelper {
    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        // Parses to JsonObject elements first because the erased T cannot form a TypeToken; each
        // element is then mapped to cls.
        Type listType = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonNodes = new Gson().fromJson(json, listType);

        ArrayList<T> result = new ArrayList<>();
        for (JsonObject node : jsonNodes) {
            result.add(new Gson().fromJson(node, cls));
        }
        return result;
    }
}
