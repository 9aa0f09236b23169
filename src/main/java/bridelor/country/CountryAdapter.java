/*
 * Feeds a list of Country objects to a RecyclerView, one inflated row per entry, and reports the
 * country of a tapped row to a listener. A null entry in the list is drawn as a divider instead of
 * a country row. The letter-to-position map it was given is handed back through getIndexMap, which
 * lets a letter-indexed list build its fast-scroll bar from it. The list, listener and map are
 * kept by reference and are not modified here.
 */
package bridelor.country;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import bridelor.recycler.LetterIndexed;
import valromex.sadhucharit.shreesadhucharit.R;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> implements LetterIndexed
{

    /**
     * Rows in display order. Null entries are allowed and bind as divider rows.
     */
    private List<Country> countries;

    private CountryAdapter.OnCountrySelectedListener listener;

    /**
     * Maps a section letter to an adapter position. It is returned as is by getIndexMap.
     */
    private HashMap<String,Integer> indexMap;

    public CountryAdapter(List<Country> countryList, CountryAdapter.OnCountrySelectedListener listener,HashMap<String,Integer> indexMap) {
        this.countries = countryList;
        this.listener = listener;
        this.indexMap = indexMap;
    }

    @Override
    public HashMap<String, Integer> getIndexMap() {
        return indexMap;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder countryViewHolder, int i) {
        // The position is read from the holder and frozen in a final local so the click handler
        // below reports the country bound to this row.
        final int position = countryViewHolder.getAdapterPosition();

        countryViewHolder.bind(countries.get(position));

        // Each bind sets a fresh listener, so a recycled row never reports the country it showed
        // before. A tap on a divider row passes null to the listener.
        countryViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCountrySelected(countries.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself. The layout's root
        // must be a RelativeLayout, since the holder casts it.
        final View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.otp_item_country, viewGroup, false);

        return new CountryViewHolder(view);
    }

    /**
     * Looks up the row's child views once, so each bind only sets their content and visibility.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder
    {

        RelativeLayout rootLayout;
        TextView countryNameTV;
        TextView codeTV;
        ImageView flagIMV;
        LinearLayout flagholderLLY;
        View preferenceDividerView;

        CountryViewHolder(View view) {
            super(view);

            rootLayout = (RelativeLayout) view;
            countryNameTV = rootLayout.findViewById(R.id.country_name_tv);
            codeTV = rootLayout.findViewById(R.id.code_tv);
            flagIMV = rootLayout.findViewById(R.id.flag_imv);
            flagholderLLY = rootLayout.findViewById(R.id.flag_holder_lly);
            preferenceDividerView = rootLayout.findViewById(R.id.preference_divider_view);
        }

        /**
         * Switches the row between a country form (name with upper-cased ISO code, phone code,
         * flag, divider hidden) and, for null, the divider alone. Both branches set every
         * visibility, because a recycled holder may still show the other form; for example, ISO
         * "in" appears as "IN" in the name text.
         */
        private void bind(Country country)
        {
           if (country != null) {

               preferenceDividerView.setVisibility(View.GONE);

               countryNameTV.setVisibility(View.VISIBLE);
               codeTV.setVisibility(View.VISIBLE);
               flagholderLLY.setVisibility(View.VISIBLE);


               final String countryNameAndCode =  countryNameTV.getContext().getString(R.string.country_name_and_code, country.getCountryName(), country.getIsoCode().toUpperCase());
               countryNameTV.setText(countryNameAndCode);

               codeTV.setText(codeTV.getContext().getString(R.string.phone_code, country.getPhoneCode()));


               // The flag drawable id is chosen from the ISO code.
               flagIMV.setImageResource(CountryFlags.getFlagResource(country.getIsoCode()));
           } else {

               preferenceDividerView.setVisibility(View.VISIBLE);


               countryNameTV.setVisibility(View.GONE);
               codeTV.setVisibility(View.GONE);
               flagholderLLY.setVisibility(View.GONE);

           }
        }
    }

    /**
     * Called on a row tap. It receives null when the tapped row is a divider.
     */
    public interface OnCountrySelectedListener {
        void onCountrySelected(Country country);
    }


}
