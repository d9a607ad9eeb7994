package com.elrovo.news.models;

/**
 * The Hindi entries of a Latest block, with the fields of a Telugu one.
 */
public class Hin extends Tal {
}
