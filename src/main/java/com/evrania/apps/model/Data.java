package com.evrania.apps.model;

/**
 * One playlist entry as a row shows it; a field missing from the feed is null.
 */
public class Data {

    private String imageUrl,title,description,videoUrl;

    public Data(String imageUrl,String title,String description,String videoUrl) {

        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
