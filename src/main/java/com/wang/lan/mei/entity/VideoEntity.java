/*
 * Immutable holder for one video's title, cover URL and video path: all three are fixed at
 * construction and only read through getters.
 */
package com.wang.lan.mei.entity;

/**
 * One tutorial video: its title, the URL of its cover image and the URL of its .mp4.
 */
public class VideoEntity {

    private final String title;
    private final String image;
    private final String path;

    public VideoEntity(String title, String image, String path) {
        this.title = title;
        this.image = image;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPath() {
        return path;
    }
}
