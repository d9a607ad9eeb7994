package com.elrovo.news.models;

/**
 * The Tamil entries of a Latest block, with the fields of a Telugu one.
 */
public class Tam extends Tal {
}
