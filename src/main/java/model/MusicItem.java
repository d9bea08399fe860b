package model;

/** One device audio file as the music picker lists it. */
public class MusicItem {
    public String title;
    public String artist;
    public String path;
    public int duration;
    public long size;
}
