/*
 * Holds one news entry's text fields and a list of image paths. The constructor fills every field,
 * and afterwards only images can be replaced, through setImages.
 */
package valromex.sadhucharit.shreesadhucharit.model;

import java.util.ArrayList;

public class NewsItem {

    private String id, categoryId, categoryName, date, title, description, imageUrl, newsType, videoId, videoUrl;
    /**
     * The view count is kept as text, so numeric comparison or arithmetic needs parsing first.
     */
    private String totalViews;
    /**
     * The list is stored as given, so changes made through getImages or by the original caller
     * show up here.
     */
    private ArrayList<String> images;


    /**
     * Parameter order differs from field order: newsType precedes title, and date is ninth, after
     * videoUrl. Swapped String arguments still compile.
     */
    public NewsItem(String id, String categoryId, String categoryName, String newsType, String title, String description, String videoId, String videoUrl, String date, String imageUrl, String totalViews, ArrayList<String> images) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.date = date;
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
        this.newsType = newsType;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.images = images;
        this.totalViews = totalViews;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Replaces the whole list reference rather than merging into the old one.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
