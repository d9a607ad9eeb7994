package maapp;

import java.util.Map;

/**
 * Part of the backend stand-in (see Backend): the pages of movies, see more, movie and celebrity details, photos.
 */
class MoviePages implements Backend.Pages {

    @Override
    public Object answer(Backend backend, String page, Map<String, String> p) {
        return null;
    }
}
