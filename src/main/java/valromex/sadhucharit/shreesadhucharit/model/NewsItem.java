package valromex.sadhucharit.shreesadhucharit.model;

import java.util.ArrayList;

/**
 * Every field except images is set once in the constructor. setImages replaces the list reference.
 */
public class NewsItem {

    private String id, link, author, date, title, description, imageUrl, subtitle, source, imagePath;
    private String videoUrl;
    private ArrayList<String> images;


    /**
     * Parameter order differs from field order: subtitle precedes title, and date is ninth, after
     * imagePath. Swapped String arguments still compile.
     */
    public NewsItem(String id, String link, String author, String subtitle, String title, String description, String source, String imagePath, String date, String imageUrl, String videoUrl, ArrayList<String> images) {
        this.id = id;
        this.link = link;
        this.author = author;
        this.date = date;
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
        this.subtitle = subtitle;
        this.source = source;
        this.imagePath = imagePath;
        // The list is kept by reference, so edits made by the caller afterwards are visible here.
        this.images = images;
        this.videoUrl = videoUrl;
    }

    public String getLink() {
        return link;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getAuthor() {
        return author;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSource() {
        return source;
    }

    public String getImagePath() {
        return imagePath;
    }
}
