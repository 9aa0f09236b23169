/*
 * Holds a user's id, name, email, password, phone and image. All of these are set once in the
 * constructor and read through getters. Being Serializable, it can be sent through Java
 * serialization, such as an intent extra.
 */
package valromex.sadhucharit.shreesadhucharit.model;

import java.io.Serializable;

public class Contact implements Serializable {
    private String userId, name, email, password, phone, image;

    public Contact(String userId, String name, String email, String password, String phone, String image) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.password = password;
        this.phone = phone;
        this.image = image;
    }

    public String getEmail() {
        return email;
    }

    public String getUserId() {
        return userId;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
