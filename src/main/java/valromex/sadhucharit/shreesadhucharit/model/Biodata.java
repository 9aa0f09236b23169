/*
 * Holds twenty personal and family strings for one biodata, each returned unchanged by its getter.
 * All the fields are Strings, which are themselves Serializable, so nothing more is needed to put
 * a list of these in an Intent. Nothing checks or converts the values, so nulls and empty strings
 * pass through as given.
 */
package valromex.sadhucharit.shreesadhucharit.model;

import java.io.Serializable;

/**
 * Serializable, because a list of Biodata is passed as an Intent extra. Every field is set once in
 * the constructor and has no setter.
 */
public class Biodata implements Serializable {
    /**
     * Height and weight are kept as text exactly as received; no unit or number format is applied.
     */
    private String fullName, birthDate, birthTime, birthPlace, height, weight, color, education, work, hobbies;
    private String motherName, fatherName, brotherName, sisterName, maternalUncleName, address, phone, email,
            whatsapp, image;

    /**
     * Twenty-two positional arguments; the first (the biodata id) and the last are not kept.
     * BiodataTask passes null as the last.
     */
    public Biodata(String id, String fullName, String birthDate, String birthTime, String birthPlace, String height,
                   String weight, String color, String education, String work, String hobbies, String motherName,
                   String fatherName, String brotherName, String sisterName, String maternalUncleName, String address,
                   String phone, String email, String whatsapp, String image, String extra) {
        // The fields take arguments two to twenty-one in order. Because every parameter is a
        // String, a call that shifts one argument compiles and moves each later value into the
        // wrong field. For example, a missing hobbies argument would put the mother's name into
        // hobbies and leave the last kept field, image, holding the value meant for extra.
        this.fullName = fullName;
        this.birthDate = birthDate;
        this.birthTime = birthTime;
        this.birthPlace = birthPlace;
        this.height = height;
        this.weight = weight;
        this.color = color;
        this.education = education;
        this.work = work;
        this.hobbies = hobbies;
        this.motherName = motherName;
        this.fatherName = fatherName;
        this.brotherName = brotherName;
        this.sisterName = sisterName;
        this.maternalUncleName = maternalUncleName;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.whatsapp = whatsapp;
        // The image string is kept as given; nothing here loads or checks it.
        this.image = image;
    }

    public String getFullName() {
        return fullName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getBirthTime() {
        return birthTime;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getColor() {
        return color;
    }

    public String getEducation() {
        return education;
    }

    public String getWork() {
        return work;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getBrotherName() {
        return brotherName;
    }

    public String getSisterName() {
        return sisterName;
    }

    public String getMaternalUncleName() {
        return maternalUncleName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getImage() {
        return image;
    }
}
