package com.zaldenex.music.kthree.entity;

/**
 * A row of TypeAdapter: two titles, a time, and state 1 for the highlighted look.
 */
public class AudioModel {
    public String title;
    public String title2;
    public String time;
    public int state;
}
