package valromex.sadhucharit.shreesadhucharit.model;

/**
 * A news category. The id is the category number kept as text, e.g. "3".
 */
public class Category {
    private String id, name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
