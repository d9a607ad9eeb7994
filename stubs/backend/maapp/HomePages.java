package maapp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the backend stand-in (see Backend): the pages of latest interviews.
 */
class HomePages implements Backend.Pages {

    @Override
    public Object answer(Backend backend, String page, Map<String, String> p) {
        if (page.equals("latestinterviews.php")) {
            return latestInterviews(backend);
        }
        return null;
    }

    /** The feed's interviews, newest first, in one block grouped by language, names Base64-encoded. */
    private static JsonObject latestInterviews(Backend backend) {
        JsonObject block = new JsonObject();
        for (String lang : new String[]{"tal", "hin", "tam", "eng"}) {
            block.add(lang, new JsonArray());
        }
        for (JsonObject item : Backend.byDate(backend.list("feed"))) {
            String lang = Backend.str(item, "lang");
            if (Backend.str(item, "flag").equals("interview") && block.has(lang)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Backend.str(item, "id"));
                row.addProperty("name", Backend.base64(Backend.str(item, "headline")));
                row.addProperty("img", backend.image(Backend.str(item, "img")));
                block.getAsJsonArray(lang).add(row);
            }
        }
        JsonArray blocks = new JsonArray();
        blocks.add(block);
        JsonObject out = new JsonObject();
        out.add("latestinterviews", blocks);
        return out;
    }
}
