package valromex.sadhucharit.shreesadhucharit.model;

import java.io.Serializable;

/**
 * One member of a family, as FamilyMemberTask reads it. Serializable, so it can be passed as an
 * Intent extra. Every field is set once in the constructor and has no setter.
 */
public class FamilyMember implements Serializable {
    private String name, photo, relation, mobile, gender, address, birthDate, maritalStatus, education, business;
    private String bloodGroup;

    /**
     * Twelve positional strings; familyId, the third, is not kept.
     */
    public FamilyMember(String name, String photo, String familyId, String relation, String mobile, String gender,
                        String address, String birthDate, String maritalStatus, String education, String business,
                        String bloodGroup) {
        this.name = name;
        this.photo = photo;
        this.relation = relation;
        this.mobile = mobile;
        this.gender = gender;
        this.address = address;
        this.birthDate = birthDate;
        this.maritalStatus = maritalStatus;
        this.education = education;
        this.business = business;
        this.bloodGroup = bloodGroup;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRelation() {
        return relation;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getEducation() {
        return education;
    }

    public String getBusiness() {
        return business;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }
}
