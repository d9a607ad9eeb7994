package com.elrovo.news.models;

/**
 * The English entries of a Latest block. Nothing reads them.
 */
public class Eng {
}
