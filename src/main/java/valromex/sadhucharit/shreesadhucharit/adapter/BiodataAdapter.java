/*
 * Shows a list of Biodata entries in a RecyclerView, with one extra loading row at the end, and
 * filters the list by full name. The adapter keeps two references: allBiodata is the list given at
 * construction, and biodataList is what is shown. BiodataFilter builds a new list from allBiodata,
 * and publishResults swaps it into biodataList before redrawing. Each data row loads its image
 * with Picasso, opens AdsActivity with the shown list and its position, and shares its entry
 * through NetworkHelper. The footer's progress bar is kept in a static field, so hideProgressBar
 * acts on the bar of the last ProgressHolder created.
 */
package valromex.sadhucharit.shreesadhucharit.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.callback.ItemClickListener;
import valromex.sadhucharit.shreesadhucharit.model.Biodata;
import valromex.sadhucharit.shreesadhucharit.utils.AdsActivity;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;

public  class BiodataAdapter extends RecyclerView.Adapter {


    public Context context;
    /**
     * The list currently shown; it starts as the constructor's list and is replaced by each
     * published filter result.
     */
    private ArrayList<Biodata> biodataList;
    /**
     * Unfiltered source that every filter pass reads from; until a filter publishes, it is the
     * same object as biodataList.
     */
    private ArrayList<Biodata> allBiodata;
    /**
     * Assigned in each BiodataHolder constructor rather than here, so every new holder replaces
     * it.
     */
    private  NewsDbHelper favoritesManager;
    private BiodataFilter filter;
    private NetworkHelper helper;



    /**
     * No-op callback handed to NetworkHelper, so anything it reports through this listener has no
     * effect in the adapter.
     */
    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void onItemClick(int itemPosition, String type) {

        }
    };

    public BiodataAdapter(Context context, ArrayList<Biodata> latestItems) {
        this.biodataList = latestItems;
        this.context = context;

        allBiodata = latestItems;
        helper = new NetworkHelper(context,listener);
    }

    /**
     * True only for the index one past the last entry, which is the footer row.
     */
    private boolean isLastPosition(int position) {
        return position == biodataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the footer; e.g. 5 entries give 6 rows with row 5 as the
        // loading row, and an empty list gives just 1.
        return biodataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the footer and 1 a data row; onCreateViewHolder branches on these same values.
        if (isLastPosition(position)) return 0;
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_biodata_item,parent,false);
            return new BiodataHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar,parent,false);
            return new ProgressHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof BiodataHolder) {
            final BiodataHolder latestHolder = (BiodataHolder) holder;

            latestHolder.nameText.setText(biodataList.get(position).getFullName());
            latestHolder.dateText.setText(biodataList.get(position).getBirthDate());
            // The entry's image path is appended to AppConfig.serverUrl; the placeholder stays
            // until Picasso finishes loading.
            RequestCreator request = Picasso.get().load(AppConfig.serverUrl+biodataList.get(position).getImage());
            request.placeholder(R.drawable.ic_user_img);
            request.into(latestHolder.image);

            latestHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the position captured at bind time and passes the whole shown list, so
                    // the next screen can index it with pos.
                    Intent next = new Intent(context, AdsActivity.class);
                    next.putExtra("nextactivitiy","BiodataDetailsActivity");
                    next.putExtra("BioList",biodataList);
                    next.putExtra("pos",position);
                    context.startActivity(next);
                }
            });

            latestHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the row's adapter position at click time rather than the position
                    // captured when binding.
                    helper.shareBiodata(biodataList.get(latestHolder.getAdapterPosition()));

                }
            });
        }else{
            // A count of 1 means the shown list is empty and the footer is the only row.
            if(getItemCount() == 1){
                // Only the loading row is left, so hide the progress bar
                ProgressHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    public Filter getFilter() {
        // Created on first request and reused afterwards, so every caller shares one filter.
        if (filter == null) {
            filter = new BiodataFilter();
        }
        return filter;
    }

    class  BiodataHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        TextView nameText,dateText;
        RelativeLayout itemLayout;
        LinearLayout shareLayout;

        BiodataHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_biodata);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_share_newsbycat);
            dateText = (TextView) itemView.findViewById(R.id.textView_home_latest_date);
            nameText = (TextView) itemView.findViewById(R.id.textView_biodata_name);
            image = (RoundedImageView) itemView.findViewById(R.id.imageView_home_latest);
            // Builds a new NewsDbHelper for every holder and overwrites the adapter's field each
            // time.
            favoritesManager = new NewsDbHelper(context);
        }
    }

    private class  BiodataFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching ignores case because both the query and each name are lower-cased; the
            // constraint must be non-null since toString is called on it.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if(constraint.toString().length() > 0)
            {
                ArrayList<Biodata> filteredItems = new ArrayList<>();

                for(int i = 0 , l = allBiodata.size(); i < l; i++)
                {
                    Biodata item = allBiodata.get(i);
                    // Substring match, e.g. the query "ram" keeps a full name "Shri Ram Das".
                    if(item.getFullName().toLowerCase().contains(constraint))
                        filteredItems.add(allBiodata.get(i));
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            }
            else {
                synchronized(this)
                {
                    // An empty query restores the original list object itself, not a copy.
                    result.values = allBiodata;
                    result.count = allBiodata.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The footer row is still appended after whatever list is published here.
            biodataList = (ArrayList<Biodata>) results.values;
            notifyDataSetChanged();
        }
    }

    private static class  ProgressHolder extends RecyclerView.ViewHolder {

        /**
         * Static, so each new ProgressHolder overwrites it, and every BiodataAdapter shares the
         * one value.
         */
        private static CircularProgressBar progressBar;
        private ProgressHolder(View itemView) {
            super(itemView);
            progressBar = (CircularProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Depends on a ProgressHolder having been created first, since that is the only place the
     * static field is set.
     */
    public void hideProgressBar() {
        ProgressHolder.progressBar.setVisibility(View.GONE);
    }
}
