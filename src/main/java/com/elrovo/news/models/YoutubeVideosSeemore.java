package com.elrovo.news.models;

/**
 * One video of a see-more list: the same fields as YoutubeVideodetail.
 */
public class YoutubeVideosSeemore extends YoutubeVideodetail {
}
