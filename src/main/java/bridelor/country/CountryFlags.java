package bridelor.country;

import valromex.sadhucharit.shreesadhucharit.R;

/**
 * Flag drawables by ISO code. The flag art is not shipped: each flag is a plain placeholder named
 * flag_<iso code>, and a code without one gets flag_default.
 */
public class CountryFlags {

    public static int getFlagResource(String isoCode) {
        try {
            return R.drawable.class.getField("flag_" + isoCode.toLowerCase()).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return R.drawable.flag_default;
        }
    }
}
