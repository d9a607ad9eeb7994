package maapp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in (see Backend): the pages of news, Telugu news and interview details, likes and comments.
 */
class DetailPages implements Backend.Pages {

    @Override
    public Object answer(Backend backend, String page, Map<String, String> p) {
        switch (page) {
            case "news.php":
                return details(backend, "response", "news", find(backend.list("feed"), "news", p.get("id")), "description", p.get("userid"));
            case "tnewsdetails.php":
                return details(backend, "tnews", "tnews", find(backend.list("tnews"), null, p.get("id")), "description", p.get("userid"));
            case "interview.php":
                return details(backend, "response", "interview", find(backend.list("feed"), "interview", p.get("id")), "details", p.get("userid"));
            case "ncommentslist.php":
                return comments(backend, "news", p.get("id"));
            case "tncommentslist.php":
                return comments(backend, "tnews", p.get("id"));
            case "icommentslist.php":
                return comments(backend, "interview", p.get("id"));
            case "addnlikes.php":
                likes(backend, "news", p.get("nid")).add(p.get("userid"));
                return Backend.ok();
            case "addtnlikes.php":
                likes(backend, "tnews", p.get("tnid")).add(p.get("userid"));
                return Backend.ok();
            case "addilikes.php":
                likes(backend, "interview", p.get("iid")).add(p.get("userid"));
                return Backend.ok();
            case "addncomments.php":
                return addComment(backend, "news", p.get("nid"), p);
            case "addtncomments.php":
                return addComment(backend, "tnews", p.get("tnid"), p);
            case "addicomments.php":
                return addComment(backend, "interview", p.get("iid"), p);
            default:
                return null;
        }
    }

    /** The item with the id (and the flag, when one is given), or null. */
    private static JsonObject find(List<JsonObject> items, String flag, String id) {
        for (JsonObject item : items) {
            if (Backend.str(item, "id").equals(id) && (flag == null || Backend.str(item, "flag").equals(flag))) {
                return item;
            }
        }
        return null;
    }

    /**
     * The item as a one-row array under key (empty when there is no such item): headline and text
     * Base64-encoded, its likes count and whether this user liked it ("1" or "0").
     */
    private static JsonObject details(Backend backend, String key, String kind, JsonObject item, String text, String userid) {
        JsonArray rows = new JsonArray();
        if (item != null) {
            JsonObject row = backend.copy(item);
            row.addProperty("headline", Backend.base64(Backend.str(item, "headline")));
            row.addProperty(text, Backend.base64(Backend.str(item, text)));
            row.addProperty("img", backend.image(Backend.str(item, "img")));
            if (kind.equals("interview")) {
                row.addProperty("yurl", Backend.str(item, "yurl"));
            }
            Set<String> users = likes(backend, kind, Backend.str(item, "id"));
            row.addProperty("likes", String.valueOf(users.size()));
            row.addProperty("status", users.contains(userid) ? "1" : "0");
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add(key, rows);
        return out;
    }

    /** The ids of the users who liked the item. */
    private static Set<String> likes(Backend backend, String kind, String id) {
        return backend.likes.computeIfAbsent(kind + ":" + id, k -> new HashSet<>());
    }

    /** The item's comments, newest first (as the screens add a new one on top), each with its replies. */
    private static JsonObject comments(Backend backend, String kind, String id) {
        List<JsonObject> stored = backend.comments.getOrDefault(kind + ":" + id, new ArrayList<>());
        JsonArray rows = new JsonArray();
        for (int i = stored.size() - 1; i >= 0; i--) {
            rows.add(stored.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("comment", rows);
        return out;
    }

    /**
     * Stores a comment of the user, named and pictured as registered; cid "0" makes a comment of its
     * own, else a reply under comment cid.
     */
    private static JsonObject addComment(Backend backend, String kind, String id, Map<String, String> p) {
        List<JsonObject> stored = backend.comments.computeIfAbsent(kind + ":" + id, k -> new ArrayList<>());
        Map<String, String> user = backend.user(p.get("userid"));
        String cid = p.get("cid");
        if (cid.equals("0")) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(stored.size() + 1));
            comment.addProperty("mid", id);
            comment.addProperty("rid", p.get("rid"));
            comment.addProperty("userid", p.get("userid"));
            comment.addProperty("name", user.get("name"));
            comment.addProperty("img", user.get("img"));
            comment.addProperty("comment", p.get("comment"));
            comment.add("replycomments", new JsonArray());
            stored.add(comment);
            JsonObject out = Backend.ok();
            out.addProperty("id", Backend.str(comment, "id"));
            return out;
        }
        for (JsonObject comment : stored) {
            if (Backend.str(comment, "id").equals(cid)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("mid", id);
                reply.addProperty("rid", p.get("rid"));
                reply.addProperty("userid", p.get("userid"));
                reply.addProperty("replyusername", user.get("name"));
                reply.addProperty("replyuserimg", user.get("img"));
                reply.addProperty("comment", p.get("comment"));
                comment.getAsJsonArray("replycomments").add(reply);
                return Backend.ok();
            }
        }
        return Backend.error("no such comment: " + cid);
    }
}
