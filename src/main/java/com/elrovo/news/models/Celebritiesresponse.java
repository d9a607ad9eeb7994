package com.elrovo.news.models;

/**
 * One entry of the "celebritiesresponse" array. Nothing reads its fields.
 */
public class Celebritiesresponse {
}
