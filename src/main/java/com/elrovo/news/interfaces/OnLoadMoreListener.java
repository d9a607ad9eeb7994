/*
 * Single callback with no arguments and no result, so implementers keep any paging state
 * themselves.
 */
package com.elrovo.news.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
