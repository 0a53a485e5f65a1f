package com.zennerel.manager.mode;

/**
 * Both fields are public; number starts at 0 and content at null.
 */
public class Post {
    public int number;
    public String content;
    public int coverResId;
    public String title;
}
