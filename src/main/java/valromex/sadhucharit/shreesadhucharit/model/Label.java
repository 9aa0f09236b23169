package valromex.sadhucharit.shreesadhucharit.model;

import java.io.Serializable;

/**
 * Implements Serializable, so a Label can be put in an Intent extra.
 */
public class Label implements Serializable {

    private String label;

    public Label(String name, String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
