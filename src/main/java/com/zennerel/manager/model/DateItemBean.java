package com.zennerel.manager.model;

/**
 * Element type of the date picker's item list; the list is never filled, so it has no members.
 */
public class DateItemBean {
}
