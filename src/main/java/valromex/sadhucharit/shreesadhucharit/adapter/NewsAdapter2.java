/*
 * Displays news items in a RecyclerView with a trailing progress row, and supports per-row
 * favorite toggling, video play, sharing and filtering by title. The NetworkHelper is built with
 * this adapter's clickListener and supplies the typeface, favorite icon, item-click, play and
 * share handling used while binding. When the listener is invoked, it writes the chosen item and
 * position into static AppConfig fields and then starts NewsDetailsActivity. Favorite state is
 * read and written through a NewsDbHelper that each NewsHolder constructor stores in the adapter
 * field. Binding therefore depends on an item holder having been created, which RecyclerView does
 * before it binds that holder. The filter keeps allNews as its source and swaps the displayed news
 * list.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.NewsDetailsActivity;
import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.callback.ItemClickListener;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.BounceInterpolator;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;

public class NewsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list given to the constructor and is never reassigned, so it remains the source
     * for every filter pass.
     */
    private ArrayList<NewsItem> allNews;
    /**
     * The currently displayed list, which may be filtered; positions from the click listener and
     * holders index into this list.
     */
    private ArrayList<NewsItem> news;
    private NetworkHelper newsActions;
    public Context context;
    private NewsDbHelper favoriteHelper;

    private NewsFilter filter;

    // Click Listnerer
    private ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, String operation) {
            // The Intent below carries no extras, so the selected item and position reach the next
            // screen only through these static AppConfig fields; currentTitle is reset to an empty
            // string.
            AppConfig.selectedPosition = position;
            // position must refer to news as it is now, because after filtering the same index can
            // point to a different item than in allNews.
            AppConfig.currentNews = news.get(position);
            AppConfig.currentTitle = "";
            Intent intent = new Intent(context, NewsDetailsActivity.class);
            context.startActivity(intent);
        }
    };

    public NewsAdapter2(Context context, ArrayList<NewsItem> news) {
        this.news = news;
        this.context = context;
        this.allNews = news;
        // The helper is handed clickListener here, and the bind code later uses it for the
        // typeface, favorite icon, item clicks, video play and sharing.
        newsActions = new NetworkHelper(context, clickListener);
    }

    private void bounce(ImageView img) {
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bubble);
        BounceInterpolator interpolator = new BounceInterpolator(0.12, 40);
        myAnim.setInterpolator(interpolator);
        img.startAnimation(myAnim);
    }

    private void updateVideoIcon(ImageView v, int position) {
        // Only a newsType of exactly "video", matched with case, shows the play icon; any other
        // value hides it.
        if (news.get(position).getNewsType().equals("video"))
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);

    }

    private boolean isFooter(int position) {
        // With 5 items, positions 0 to 4 are news rows and position 5 is the progress footer.
        return position == news.size();
    }

    @Override
    public int getItemCount() {
        return news.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever filtering shifts it to a new
        // index.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a news row and type 0 is the footer; onCreateViewHolder relies on exactly
        // these values.
        return !isFooter(position) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newsbycat, parent, false);
            return new NewsHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewsHolder) {
            ((NewsHolder) holder).titleView.setTypeface(newsActions.getTypeface());

            // For non-negative positions, (position + 3) % 3 equals position % 3. Rows 0, 3, 6 and
            // so on get a two-line title and all other rows get one line, which is the same test
            // isFeatured uses.
            if ((position + 3) % 3 == 0)
                ((NewsHolder) holder).titleView.setMaxLines(2);
            else
                ((NewsHolder) holder).titleView.setMaxLines(1);

            updateVideoIcon(((NewsHolder) holder).playView, position);

            ((NewsHolder) holder).favorite = favoriteHelper.isFavourite(news.get(position).getId());
            // The favorite flag is read from the database on each bind and cached on the holder,
            // so the click handler can toggle it without another lookup.
            newsActions.setFavoriteIcon(((NewsHolder) holder).favorite, ((NewsHolder) holder).favView);
            ((NewsHolder) holder).titleView.setText(news.get(position).getTitle());
            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT needs API 24 (N), so older
            // devices fall back to the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((NewsHolder) holder).descView.setText(Html.fromHtml(news.get(position).getDescription(),
                        Html.FROM_HTML_MODE_COMPACT));
            } else {
                ((NewsHolder) holder).descView.setText(Html.fromHtml(news.get(position).getDescription()));
            }
            ((NewsHolder) holder).dateView.setText(news.get(position).getDate());
            // The full image URL is AppConfig.imageUrl with the item's relative path appended.
            Picasso.get().load(AppConfig.imageUrl + news.get(position).getImageUrl()).into(((NewsHolder) holder).imageView);

            // Adding Listener
            ((NewsHolder) holder).favView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays the bubble bounce animation on the icon before the favorite state
                    // flips.
                    bounce(((NewsHolder) holder).favView);

                    if (((NewsHolder) holder).favorite) {
                        ((NewsHolder) holder).favorite = false;
                        // Clicks read getAdapterPosition at click time rather than the captured
                        // bind position, so they act on the row's current item even if rows moved
                        // after binding.
                        favoriteHelper.removeFavourite(news.get(holder.getAdapterPosition()).getId());
                    } else {
                        ((NewsHolder) holder).favorite = true;
                        favoriteHelper.addFavourite(news.get(holder.getAdapterPosition()));
                    }
                    // The icon is redrawn from the just-toggled flag, so what is shown matches
                    // what was written to the database.
                    newsActions.setFavoriteIcon(((NewsHolder) holder).favorite, ((NewsHolder) holder).favView);
                }
            });

            ((NewsHolder) holder).newsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes an empty operation string, and the resulting selection reaches
                    // clickListener through the helper.
                    newsActions.handleItemClick(holder.getAdapterPosition(), "");
                }
            });

            ((NewsHolder) holder).playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newsActions.playVideo(news.get(holder.getAdapterPosition()).getVideoId());
                }
            });
            ((NewsHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newsActions.shareNews(news.get(holder.getAdapterPosition()));
                }
            });
        } else {
            // The footer is hidden when news is empty, so a search with no matches shows no
            // spinner.
            if (getItemCount() == 1) {
                ProgressHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    public boolean isFeatured(int position) {
        // The footer counts as featured, as do positions 0, 3, 6 and so on; with 4 items,
        // positions 0, 3 and 4 return true.
        if (isFooter(position) || (position + 3) % 3 == 0)
            return true;
        return false;
    }

    public Filter getFilter() {
        // Created once and then reused for every call.
        if (filter == null)
            filter = new NewsFilter();

        return filter;
    }

    class NewsHolder extends RecyclerView.ViewHolder {
        RelativeLayout newsLayout;
        LinearLayout shareLayout;
        TextView titleView;
        TextView descView;
        TextView dateView;
        RoundedImageView imageView;
        ImageView favView;
        ImageView playView;
        Boolean favorite;

        NewsHolder(View v) {
            super(v);
            newsLayout = (RelativeLayout) v.findViewById(R.id.rl_news);
            shareLayout = (LinearLayout) v.findViewById(R.id.ll_share_newsbycat);
            descView = (TextView) v.findViewById(R.id.textView_home_latest_desc);
            titleView = (TextView) v.findViewById(R.id.textView_home_latest);
            dateView = (TextView) v.findViewById(R.id.textView_home_latest_date);
            imageView = (RoundedImageView) v.findViewById(R.id.imageView_home_latest);
            favView = (ImageView) v.findViewById(R.id.imageView_home_latest_fav);
            playView = (ImageView) v.findViewById(R.id.imageView_latest_play);
            // Every holder creation replaces the adapter-wide favoriteHelper with a new
            // NewsDbHelper, so all rows use whichever instance was created last.
            favoriteHelper = new NewsDbHelper(context);
        }
    }

    private static class ProgressHolder extends RecyclerView.ViewHolder {
        /**
         * Static and shared by every progress holder; each constructor overwrites it with its own
         * bar.
         */
        private static CircularProgressBar progressBar;

        private ProgressHolder(View v) {
            super(v);
            progressBar = (CircularProgressBar) v.findViewById(R.id.progressBar);

        }
    }


    /**
     * Only ProgressHolder's constructor sets this field, so this relies on a footer row having
     * been created first.
     */
    public void hideProgress() {
        ProgressHolder.progressBar.setVisibility(View.GONE);
    }

    private class NewsFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the query and each title are lower-cased, so matching ignores case.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<NewsItem> filteredItems = new ArrayList<NewsItem>();

                for (int i = 0, l = allNews.size(); i < l; i++) {
                    NewsItem item = allNews.get(i);
                    // This is a substring match on the title, so the query "yog" keeps an item
                    // titled "Yoga Day".
                    if (item.getTitle().toLowerCase().contains(constraint))
                        filteredItems.add(allNews.get(i));
                }
                result.count = filteredItems.size();
                result.values = filteredItems;


            } else {
                // add all objects
                synchronized (this) {
                    // An empty query restores the original list instance, so news and allNews
                    // become the same object again.
                    result.values = allNews;
                    result.count = allNews.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Swapping the list changes getItemCount, and notifyDataSetChanged rebinds every row,
            // including the footer.
            news = (ArrayList<NewsItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
