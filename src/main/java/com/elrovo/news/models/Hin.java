package com.elrovo.news.models;

/**
 * The Hindi entries of a Latest block. Nothing reads them.
 */
public class Hin {
}
