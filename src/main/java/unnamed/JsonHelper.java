package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonHelper {
    public static <T> T fromJson(String json, Class<T> type) {
        return new JsonParser().fromJson(json, type);
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        // Parses into untyped nodes first because a Class cannot express ArrayList<T>, then
        // converts each node to cls.
        Type listType = new TypeReference<ArrayList<JsonNode>>() {
        }.getType();
        ArrayList<JsonNode> jsonNodes = new JsonParser().fromJson(json, listType);

        ArrayList<T> result = new ArrayList<>();
        for (JsonNode node : jsonNodes) {
            result.add(new JsonParser().fromJson(node, cls));
        }
        return result;
    }
}
