package com.zennerel.manager.mode;

/**
 * All four fields are public; the ints start at 0 and the strings at null.
 */
public class Post {
    public int number;
    public String content;
    public int coverResId;
    public String title;
}
