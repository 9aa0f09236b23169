/*
 * Shows news items in a RecyclerView with favorite toggling, sharing, video playback and a title
 * filter. Every third row, counting from 0, may use two lines for its title. Favorite state is
 * read from NewsDbHelper into the holder's flag on each bind; tapping the heart flips the flag,
 * writes the change, bounces the icon and redraws it. Opening an item passes it through static
 * AppConfig fields rather than Intent extras before NewsDetailsActivity starts. NewsFilter swaps
 * title matches from allNews into newsList.
 */
package valromex.sadhucharit.shreesadhucharit.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.NewsDetailsActivity;
import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.BounceInterpolator;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;

public  class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {


    public Context context;
    private ArrayList<NewsItem> newsList;
    /**
     * Unfiltered source for NewsFilter; it is the same object as newsList until a filter publishes
     * a new list.
     */
    private ArrayList<NewsItem> allNews;
    /**
     * Set in each NewsHolder constructor; binding reads it, which works because a holder is always
     * created before it is bound.
     */
    private NewsDbHelper favoritesManager;
    private NetworkHelper helper;
    private NewsFilter filter;


    public NewsAdapter(Context context,ArrayList<NewsItem> newsItems){
        this.newsList = newsItems;
        this.context = context;
        allNews = newsItems;
        helper = new NetworkHelper(context);
    }

    private void startBubbleAnimation(ImageView icon) {
        // Loads the bubble animation and gives it a BounceInterpolator before starting it on the
        // icon.
        Animation btnAnimation = AnimationUtils.loadAnimation(context, R.anim.bubble);
        BounceInterpolator interpolator = new BounceInterpolator(0.12,40);
        btnAnimation.setInterpolator(interpolator);
        icon.startAnimation(btnAnimation);
    }

    private void updateVideoIcon(ImageView playIcon,int position) {
        // Only a news type equal to "video" shows the play icon, and any other type hides it,
        // which also clears the icon on recycled rows; the type must be non-null.
        playIcon.setVisibility(newsList.get(position).getNewsType().equals("video") ? View.VISIBLE : View.GONE);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final NewsHolder holder, final int position) {
        holder.titleText.setTypeface(helper.getTypeface());

        // Featured rows allow two title lines and all others one.
        holder.titleText.setMaxLines(isFeaturedPosition(position) ? 2 : 1);

        updateVideoIcon(holder.playIcon,position);

        // Read again on every bind, so a recycled holder does not keep the previous item's
        // favorite state.
        holder.favorite = favoritesManager.isFavourite(newsList.get(position).getId());

        helper.setFavoriteIcon(holder.favorite,holder.favIcon);

        holder.titleText.setText(newsList.get(position).getTitle());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the one-argument
            // fromHtml.
            holder.descText.setText(Html.fromHtml(newsList.get(position).getDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.descText.setText(Html.fromHtml(newsList.get(position).getDescription()));
        }


        holder.dateText.setText(newsList.get(position).getDate());

        // The item's image path is appended to AppConfig.imageUrl; no placeholder is set, so a
        // recycled row can show its old image until the load finishes.
        Picasso.get().load(AppConfig.imageUrl+newsList.get(position).getImageUrl()).into(holder.image);

        holder.favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBubbleAnimation(holder.favIcon);
                // Toggles based on the holder's flag rather than asking the database again, and
                // looks up the item by its current adapter position.
                if(holder.favorite){
                    holder.favorite = false;
                    favoritesManager.removeFavourite(newsList.get(holder.getAdapterPosition()).getId());
                }else{
                    holder.favorite = true;
                    favoritesManager.addFavourite(newsList.get(holder.getAdapterPosition()));
                }
                helper.setFavoriteIcon(holder.favorite,holder.favIcon);
            }
        });
        holder.newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NewsDetailsActivity receives the item through these shared static fields, so
                // they must be set before startActivity.
                AppConfig.selectedPosition = holder.getAdapterPosition();
                AppConfig.currentNews = newsList.get(holder.getAdapterPosition());
                AppConfig.currentTitle = "";
                Intent detailIntent = new Intent(context,NewsDetailsActivity.class);
                context.startActivity(detailIntent);
            }
        });
        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.playVideo(newsList.get(holder.getAdapterPosition()).getVideoId());
            }
        });
        // The share text and the share layout both share the same item.
        holder.shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.shareNews(newsList.get(holder.getAdapterPosition()));
            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.shareNews(newsList.get(holder.getAdapterPosition()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newsbycat,parent,false);
        return new NewsHolder(view);
    }

    public boolean isFeaturedPosition(int position) {
        // Adding 3 leaves the remainder unchanged, so this is position % 3 == 0: rows 0, 3 and 6
        // are featured; e.g. 4 gives 7 % 3 = 1, which is not featured.
        return (position + 3) % 3 == 0;
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new NewsFilter();
        }
        return filter;
    }

    private class NewsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Title matching ignores case; the constraint must be non-null because toString is
            // called on it.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if(constraint.toString().length() > 0)
            {
                ArrayList<NewsItem> filteredItems = new ArrayList<NewsItem>();

                for(int i = 0 , l = allNews.size(); i < l; i++)
                {
                    NewsItem item = allNews.get(i);
                    if(item.getTitle().toLowerCase().contains(constraint))
                        filteredItems.add(allNews.get(i));
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            }
            else {
                synchronized(this)
                {
                    // An empty query puts back the original list object itself.
                    result.values = allNews;
                    result.count = allNews.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Every row is redrawn from the new list, and featured rows are counted again from its
            // first item.
            newsList = (ArrayList<NewsItem>) results.values;
            notifyDataSetChanged();
        }
    }

    class NewsHolder extends RecyclerView.ViewHolder {

        TextView descText;
        TextView titleText;
        TextView dateText;

        LinearLayout shareLayout;
        TextView shareText;
        ImageView image;
        ImageView favIcon;
        ImageView playIcon;

        RelativeLayout newsLayout;
        /**
         * Boxed Boolean assigned on every bind before any click reads it.
         */
        Boolean favorite;

        NewsHolder(View itemView) {
            super(itemView);

            descText = (TextView) itemView.findViewById(R.id.textView_home_latest_desc);
            titleText = (TextView) itemView.findViewById(R.id.textView_home_latest);
            dateText = (TextView) itemView.findViewById(R.id.textView_home_latest_date);
            shareText = (TextView) itemView.findViewById(R.id.textView_home_latest_share);
            image = (ImageView) itemView.findViewById(R.id.imageView_home_latest);
            favIcon = (ImageView) itemView.findViewById(R.id.imageView_home_latest_fav);
            playIcon = (ImageView) itemView.findViewById(R.id.imageView_latest_play);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_share_newsbycat);
            newsLayout = (RelativeLayout) itemView.findViewById(R.id.rl_news);
            favoritesManager = new NewsDbHelper(context);

        }
    }
}
