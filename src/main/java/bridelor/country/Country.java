/*
 * Holds one country's ISO code, dialling code and name, and answers whether a search term appears
 * in any of the three.
 */
package bridelor.country;

import java.io.Serializable;

public class Country implements Serializable {

    private String countryName;
    private String phoneCode;
    private String isoCode;

    public Country(String isoCode, String phoneCode, String countryName) {
        this.isoCode = isoCode;
        this.phoneCode = phoneCode;
        this.countryName = countryName;
    }

    public String getIsoCode() {
        return isoCode;
    }

    /**
     * Case-insensitive substring test over name, phone code and ISO code, so "in" matches an ISO
     * code of "IN". A null term, or a null field, throws NullPointerException.
     */
    public boolean matches(String searchTerm) {
        searchTerm = searchTerm.toLowerCase();
        return getCountryName().toLowerCase().contains(searchTerm) ||
                getPhoneCode().toLowerCase().contains(searchTerm) ||
                getIsoCode().toLowerCase().contains(searchTerm);
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}
