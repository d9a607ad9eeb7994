package maapp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the backend stand-in (see Backend): the pages of videos. Each video of the content's
 * "videos" has id, lang, catname, name, url (its YouTube id), date, and "slider": true when the
 * video slider shows it.
 */
class VideoPages implements Backend.Pages {

    @Override
    public Object answer(Backend backend, String page, Map<String, String> p) {
        switch (page) {
            case "videoslider.php": {
                JsonArray out = new JsonArray();
                for (JsonObject video : videos(backend)) {
                    if (video.has("slider") && video.get("slider").getAsBoolean()) {
                        JsonObject row = row(video);
                        row.addProperty("img", "img.youtube.com/vi/" + Backend.str(video, "url") + "/hqdefault.jpg");
                        out.add(row);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("videoslider", out);
                return answer;
            }
            case "videoslists.php": {
                Map<String, JsonArray> byCategory = new TreeMap<>();
                for (JsonObject video : videos(backend)) {
                    if (Backend.str(video, "lang").equals(p.get("lang"))) {
                        byCategory.computeIfAbsent(Backend.str(video, "catname"), k -> new JsonArray()).add(row(video));
                    }
                }
                JsonObject categories = new JsonObject();
                for (Map.Entry<String, JsonArray> entry : byCategory.entrySet()) {
                    categories.add(entry.getKey(), entry.getValue());
                }
                JsonObject answer = new JsonObject();
                answer.add("videos", categories);
                return answer;
            }
            case "videodetails.php": {
                JsonArray out = new JsonArray();
                for (JsonObject video : videos(backend)) {
                    if (Backend.str(video, "id").equals(p.get("id"))) {
                        out.add(row(video));
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("videodetail", out);
                return answer;
            }
            case "videocategorylist.php": {
                JsonArray out = new JsonArray();
                for (JsonObject video : category(backend, p)) {
                    if (!Backend.str(video, "id").equals(p.get("id"))) {
                        out.add(row(video));
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("categoryvideos", out);
                return answer;
            }
            case "seemorevideos.php": {
                JsonArray out = new JsonArray();
                for (JsonObject video : category(backend, p)) {
                    out.add(row(video));
                }
                JsonObject answer = new JsonObject();
                answer.add("seemore", out);
                return answer;
            }
            default:
                return null;
        }
    }

    /** The content's videos, newest first. */
    private static List<JsonObject> videos(Backend backend) {
        return Backend.byDate(backend.list("videos"));
    }

    /** The videos of the language and category (by name, in any case) that the app sent. */
    private static List<JsonObject> category(Backend backend, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject video : videos(backend)) {
            if (Backend.str(video, "lang").equals(p.get("lang")) && Backend.str(video, "catname").equalsIgnoreCase(p.get("catname"))) {
                out.add(video);
            }
        }
        return out;
    }

    /** A video as the app reads it. */
    private static JsonObject row(JsonObject video) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "name", "url", "catname"}) {
            row.addProperty(key, Backend.str(video, key));
        }
        row.addProperty("language", Backend.str(video, "lang"));
        return row;
    }
}
