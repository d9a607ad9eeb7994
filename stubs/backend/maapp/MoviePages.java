package maapp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see Backend): the pages of movies, see more, movie and celebrity details, photos.
 * Movies (key "movies") name their cast by celebrity id; each photo (key "photos") belongs to an event
 * ("eid"), a movie ("movie") or a celebrity ("celebrity").
 */
class MoviePages implements Backend.Pages {

    /** The field the app posts to eventphotos.php and the photo key it matches. */
    private static final Map<String, String> PHOTO_KEYS = new LinkedHashMap<>();

    static {
        PHOTO_KEYS.put("eid", "eid");
        PHOTO_KEYS.put("id", "movie");
        PHOTO_KEYS.put("cid", "celebrity");
    }

    @Override
    public Object answer(Backend backend, String page, Map<String, String> p) {
        JsonObject out = new JsonObject();
        switch (page) {
            case "latestcelebritiesmovies.php": {
                JsonObject latest = new JsonObject();
                for (String lang : new String[]{"tal", "eng", "hin", "tam"}) {
                    latest.add(lang, rows(backend, movies(backend, lang)));
                }
                JsonArray blocks = new JsonArray();
                blocks.add(latest);
                out.add("latest", blocks);
                return out;
            }
            case "filter.php": {
                List<JsonObject> movies = movies(backend, p.get("language"));
                if ("alpha".equals(p.get("flag"))) {
                    movies.sort(Comparator.comparing(movie -> Backend.str(movie, "name").toLowerCase()));
                }
                out.add("alpha", rows(backend, movies));
                return out;
            }
            case "seemore.php":
                out.add("response", seeMore(backend, p.get("lang"), p.get("flag")));
                return out;
            case "moviedetails.php": {
                JsonArray found = new JsonArray();
                for (JsonObject movie : backend.list("movies")) {
                    if (Backend.str(movie, "id").equals(p.get("id"))) {
                        found.add(movieDetails(backend, movie));
                    }
                }
                out.add("response", found);
                return out;
            }
            case "celebrities.php": {
                JsonArray found = new JsonArray();
                JsonObject celebrity = celebrity(backend, p.get("id"));
                if (celebrity != null) {
                    found.add(celebrity);
                }
                out.add("response", found);
                return out;
            }
            case "eventphotos.php": {
                JsonArray photos = new JsonArray();
                for (Map.Entry<String, String> entry : PHOTO_KEYS.entrySet()) {
                    if (!p.containsKey(entry.getKey())) {
                        continue;
                    }
                    for (JsonObject photo : backend.list("photos")) {
                        if (Backend.str(photo, entry.getValue()).equals(p.get(entry.getKey()))) {
                            JsonObject row = new JsonObject();
                            row.addProperty("photos", backend.image(Backend.str(photo, "img")));
                            photos.add(row);
                        }
                    }
                }
                out.add("photoresponse", photos);
                return out;
            }
            default:
                return null;
        }
    }

    /** The movies of a language, newest first. */
    private static List<JsonObject> movies(Backend backend, String lang) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject movie : backend.list("movies")) {
            if (Backend.str(movie, "lang").equals(lang)) {
                out.add(movie);
            }
        }
        return Backend.byDate(out);
    }

    /** id, name and img of each movie. */
    private static JsonArray rows(Backend backend, List<JsonObject> movies) {
        JsonArray out = new JsonArray();
        for (JsonObject movie : movies) {
            out.add(row(backend, Backend.str(movie, "id"), Backend.str(movie, "name"), Backend.str(movie, "img")));
        }
        return out;
    }

    private static JsonObject row(Backend backend, String id, String name, String img) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("img", backend.image(img));
        return row;
    }

    /** The feed items of a language and flag, newest first, with Base64 names; a photo event goes by its eid. */
    private static JsonArray seeMore(Backend backend, String lang, String flag) {
        String title = "movies".equals(flag) ? "name" : "photos".equals(flag) ? "eventname" : "headline";
        JsonArray out = new JsonArray();
        for (JsonObject item : Backend.byDate(backend.list("feed"))) {
            if (Backend.str(item, "lang").equals(lang) && Backend.str(item, "flag").equals(flag)) {
                String id = Backend.str(item, "photos".equals(flag) ? "eid" : "id");
                out.add(row(backend, id, Backend.base64(Backend.str(item, title)), Backend.str(item, "img")));
            }
        }
        return out;
    }

    private static JsonObject movieDetails(Backend backend, JsonObject movie) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "name", "review", "rating", "date"}) {
            out.addProperty(key, Backend.str(movie, key));
        }
        out.addProperty("img", backend.image(Backend.str(movie, "img")));
        JsonArray cast = new JsonArray();
        for (JsonElement id : movie.getAsJsonArray("cast")) {
            JsonObject celebrity = celebrity(backend, id.getAsString());
            if (celebrity != null) {
                cast.add(celebrity);
            }
        }
        out.add("celebrities", cast);
        return out;
    }

    /** The celebrity as the app reads it (professions as objects with "typename"), or null. */
    private static JsonObject celebrity(Backend backend, String id) {
        for (JsonObject item : backend.list("celebrities")) {
            if (Backend.str(item, "id").equals(id)) {
                JsonObject out = new JsonObject();
                for (String key : new String[]{"id", "name", "dob", "info"}) {
                    out.addProperty(key, Backend.str(item, key));
                }
                out.addProperty("img", backend.image(Backend.str(item, "img")));
                JsonArray professions = new JsonArray();
                for (JsonElement profession : item.getAsJsonArray("profession")) {
                    JsonObject type = new JsonObject();
                    type.add("typename", profession);
                    professions.add(type);
                }
                out.add("profession", professions);
                return out;
            }
        }
        return null;
    }
}
