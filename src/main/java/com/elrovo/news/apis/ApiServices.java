/*
 * Retrofit builds an implementation of this interface with create(), and each method returns a
 * Call that the caller runs with enqueue or execute. Several content types share the same set of
 * calls: a details call, a comments list, an add-comment call and a like call, each keyed by the
 * item id and mostly by the user id as well. Replies typed ResponseBody are raw and parsed by the
 * caller. The others are turned into model classes by the Retrofit instance's converter, which is
 * Gson in the activities shown.
 */
package com.elrovo.news.apis;

import com.elrovo.news.models.CommentsResponse;
import com.elrovo.news.models.LatestInterviewResponse;
import com.elrovo.news.models.LatestNewsResponse;
import com.elrovo.news.models.MovieListResponse;
import com.elrovo.news.models.NewsFeed;
import com.elrovo.news.models.SliderResponse;
import com.elrovo.news.models.YoutubeRelatedVideosResponse;
import com.elrovo.news.models.YoutubeVideoDetailResponse;
import com.elrovo.news.models.YoutubeVideosResponse;
import com.elrovo.news.models.YoutubeVideosSliderResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Server calls, relative to MyLinks.DEFAULT_URL. Every call is a GET with its values in the query.
 */
public interface ApiServices {

    /**
     * lang is the Telugu channel flag, "1" when selected.
     */
    @GET("lang.php")
    Call<ResponseBody> langCall(@Query("lang") String lang, @Query("userid") String userid);

    /**
     * Sends the gcm id paired with the user id; the reply is left raw.
     */
    @GET("updategcmid.php")
    Call<ResponseBody> updateGcmIdCall(@Query("userid") String userid, @Query("gcmid") String gcmid);

    /**
     * Takes no parameters; the reply is parsed straight into SliderResponse.
     */
    @GET("slider.php")
    Call<SliderResponse> sliderCall();

    /**
     * limit is the paging offset, "0" for the first page.
     */
    @GET("newsfeed.php")
    Call<NewsFeed> newsFeedCall1(@Query("lang") String lang, @Query("limit") String limit);

    /**
     * Same path and query as newsFeedCall1 and newsFeedCall4; the three differ only in method
     * name.
     */
    @GET("newsfeed.php")
    Call<NewsFeed> newsFeedCall3(@Query("lang") String lang, @Query("limit") String limit);

    @GET("newsfeed.php")
    Call<NewsFeed> newsFeedCall4(@Query("lang") String lang, @Query("limit") String limit);

    /**
     * Details come back as a raw body for the caller to parse, with the user id sent next to the
     * item id.
     */
    @GET("news.php")
    Call<ResponseBody> newsDetailsCall(@Query("id") String id, @Query("userid") String userid);

    /**
     * Comments are listed by item id alone, without a user id.
     */
    @GET("ncommentslist.php")
    Call<CommentsResponse> nCommentsListCall(@Query("id") String id);

    /**
     * A top-level comment sends "0" as rid and cid; a reply sends the user id and the id of the
     * comment it answers.
     */
    @GET("addncomments.php")
    Call<ResponseBody> addNCommentCall(@Query("nid") String nid, @Query("userid") String userid,
                                       @Query("comment") String comment, @Query("rid") String rid,
                                       @Query("cid") String cid);

    /**
     * A like is sent as the pair of item id and user id; the reply is left raw.
     */
    @GET("addnlikes.php")
    Call<ResponseBody> addNewsLikeCall(@Query("nid") String nid, @Query("userid") String userid);

    /**
     * LatestNewsActivity uses this call and shows the list returned by the reply's getResponse().
     */
    @GET("tnews.php")
    Call<LatestNewsResponse> tNewsCall();

    @GET("tnewsdetails.php")
    Call<ResponseBody> tNewsDetailsCall(@Query("id") String id, @Query("userid") String userid);

    @GET("tncommentslist.php")
    Call<CommentsResponse> tnCommentslistCall(@Query("id") String id);

    /**
     * Same rid and cid rules as addNCommentCall, with the item id sent as tnid.
     */
    @GET("addtncomments.php")
    Call<ResponseBody> addtnCommentsCall(@Query("tnid") String tnid, @Query("userid") String userid,
                                         @Query("comment") String comment, @Query("rid") String rid,
                                         @Query("cid") String cid);

    @GET("addtnlikes.php")
    Call<ResponseBody> addTNLikesCall(@Query("tnid") String tnid, @Query("userid") String userid);

    /**
     * LatestInterviewActivity uses this call and reads only the first block of the reply.
     */
    @GET("latestinterviews.php")
    Call<LatestInterviewResponse> latestInterviewCall();

    @GET("interview.php")
    Call<ResponseBody> interviewCall(@Query("id") String id, @Query("userid") String userid);

    @GET("icommentslist.php")
    Call<CommentsResponse> iCommentsListCall(@Query("id") String id);

    /**
     * Same rid and cid rules as the other add-comment calls, with the item id sent as iid.
     */
    @GET("addicomments.php")
    Call<ResponseBody> addICommentCall(@Query("iid") String iid, @Query("userid") String userid,
                                       @Query("comment") String comment, @Query("rid") String rid,
                                       @Query("cid") String cid);

    @GET("addilikes.php")
    Call<ResponseBody> addInterviewLikesCall(@Query("iid") String iid, @Query("userid") String userid);

    @GET("latestcelebritiesmovies.php")
    Call<MovieListResponse> latestMoviesCall();

    /**
     * Both values travel in the query; the reply is raw for the caller to parse.
     */
    @GET("seemore.php")
    Call<ResponseBody> seeMoreCall(@Query("lang") String lang, @Query("flag") String flag);

    /**
     * flag is the order, "alpha" or "date".
     */
    @GET("filter.php")
    Call<ResponseBody> filterCall(@Query("language") String language, @Query("flag") String flag);

    @GET("videoslider.php")
    Call<YoutubeVideosSliderResponse> videoSliderCall();

    @GET("videoslists.php")
    Call<ResponseBody> videosListsCall(@Query("lang") String lang);

    /**
     * Unlike the news and interview details calls, video details come back typed rather than raw.
     */
    @GET("videodetails.php")
    Call<YoutubeVideoDetailResponse> videoDetailsCall(@Query("id") String id);

    /**
     * The video id is sent together with its category name and language, and the reply is typed as
     * related videos.
     */
    @GET("videocategorylist.php")
    Call<YoutubeRelatedVideosResponse> videoCategoryListCall(@Query("lang") String lang, @Query("catname") String catname,
                                                             @Query("id") String id);

    /**
     * Takes the same language and category as videoCategoryListCall, without a video id.
     */
    @GET("seemorevideos.php")
    Call<YoutubeVideosResponse> seeMoreVideoListCall(@Query("lang") String lang, @Query("catname") String catname);
}
