package maapp;

import java.util.Map;

/**
 * Part of the backend stand-in (see Backend): the pages of news, Telugu news and interview details, likes and comments.
 */
class DetailPages implements Backend.Pages {

    @Override
    public Object answer(Backend backend, String page, Map<String, String> p) {
        return null;
    }
}
