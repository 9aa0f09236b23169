/*
 * Holds ten strings given in a fixed order to the constructor, each returned unchanged by its
 * getter. Nothing checks or converts them, so null or empty values pass straight through.
 */
package valromex.sadhucharit.shreesadhucharit.model;

/**
 * The app details from the portal (AppInfoTask) or the saved about row (NewsDbHelper). Every field
 * is set once in the constructor and has no setter.
 */
public class AboutInfo {
    private String name, logo, desc, version, author, contact, email, website, privacy, developed;

    /**
     * Every parameter is a String, so callers that swap two arguments, such as email and website,
     * still compile. The fields would silently hold each other's values.
     */
    public AboutInfo(String name, String logo, String desc, String version, String author, String contact,
                     String email, String website, String privacy, String developed) {
        this.name = name;
        this.logo = logo;
        this.desc = desc;
        this.version = version;
        this.author = author;
        this.contact = contact;
        this.email = email;
        this.website = website;
        this.privacy = privacy;
        this.developed = developed;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }

    public String getVersion() {
        return version;
    }

    public String getAuthor() {
        return author;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getDeveloped() {
        return developed;
    }
}
