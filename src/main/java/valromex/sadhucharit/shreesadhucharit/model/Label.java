/*
 * Serializable value whose getter returns versionCode, the second constructor argument.
 */
package valromex.sadhucharit.shreesadhucharit.model;

import java.io.Serializable;

public class Label implements Serializable {

    private String versionCode;

    public Label(String id, String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
