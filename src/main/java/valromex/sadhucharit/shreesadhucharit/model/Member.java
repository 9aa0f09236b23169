/*
 * Holds thirteen of the sixteen strings its constructor receives, each returned unchanged by its
 * getter. Nothing checks or converts them.
 */
package valromex.sadhucharit.shreesadhucharit.model;

import java.io.Serializable;

/**
 * Serializable, so a Member can be passed as an Intent extra. Every field is set once in the
 * constructor and has no setter.
 */
public class Member implements Serializable {
    /**
     * The age is stored as given, not worked out from dateOfBirth, so the two can disagree.
     */
    private String id, name, dateOfBirth, age, homeAddress, mobileNo, maritalStatus, qualification, bloodGroup;
    private String email, image, occupation, city;

    /**
     * Sixteen positional strings; nativePlace, pincode and familyId are not kept.
     */
    public Member(String id, String name, String dateOfBirth, String age, String homeAddress, String nativePlace,
                  String mobileNo, String maritalStatus, String qualification, String bloodGroup, String email,
                  String image, String occupation, String city, String pincode, String familyId) {
        // Arguments are mapped by position around the three that are skipped. mobileNo is the
        // seventh argument, after nativePlace, and city is the fourteenth, before pincode and
        // familyId. Shifting a call by one would move every later value into the wrong field.
        this.id = id;
        this.name = name;
        this.dateOfBirth = dateOfBirth;
        this.age = age;
        this.homeAddress = homeAddress;
        this.mobileNo = mobileNo;
        this.maritalStatus = maritalStatus;
        this.qualification = qualification;
        this.bloodGroup = bloodGroup;
        this.email = email;
        this.image = image;
        this.occupation = occupation;
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getAge() {
        return age;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getQualification() {
        return qualification;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getCity() {
        return city;
    }
}
