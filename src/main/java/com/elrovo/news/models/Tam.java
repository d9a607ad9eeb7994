package com.elrovo.news.models;

/**
 * The Tamil entries of a Latest block. Nothing reads them.
 */
public class Tam {
}
