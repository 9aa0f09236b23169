package valromex.sadhucharit.shreesadhucharit.model;

import java.io.Serializable;

/**
 * Serializable, so a Contact can be passed as an Intent extra. Every field is set once in the
 * constructor and has no setter.
 */
public class Contact implements Serializable {
    private String name, address, bloodGroup, phone, email, photo;

    public Contact(String name, String address, String bloodGroup, String phone, String email, String photo) {
        this.name = name;
        this.address = address;
        this.bloodGroup = bloodGroup;
        this.phone = phone;
        this.email = email;
        this.photo = photo;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
