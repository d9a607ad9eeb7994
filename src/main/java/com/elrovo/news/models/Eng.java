package com.elrovo.news.models;

/**
 * The English entries of a Latest block, with the fields of a Telugu one.
 */
public class Eng extends Tal {
}
