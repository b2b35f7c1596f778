package le;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** Stand-in for the shrunk Gson (the real Gson is final): b hands on to its fromJson. */
public class j_2 {
    private final Gson gson = new Gson();

    public <T> T b(JsonElement json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
