/*
 * Shows a category's news items in a RecyclerView with one layout_newsbycat row per item, no
 * footer row and no filter. Each bind sets the title typeface and line count, the video icon,
 * favorite state from NewsDbHelper, the HTML description, the date and a Picasso image. It also
 * wires favorite, open, play and share taps to NewsDbHelper and to a NetworkHelper that was built
 * with this adapter's clickListener. When that listener is invoked, it stores the chosen item and
 * position in static AppConfig fields and starts NewsDetailsActivity. favoriteHelper is assigned
 * only in the holder constructor, so binding follows holder creation.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.NewsDetailsActivity;
import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.callback.ItemClickListener;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.BounceInterpolator;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;

public class NewsByCatAdapter extends RecyclerView.Adapter<NewsByCatAdapter.NewsByCatHolder> {
    /**
     * Holds the constructor's list reference directly, so it always indexes the same list object
     * the caller passed in.
     */
    private ArrayList<NewsItem> news;
    private NetworkHelper newsActions;
    public Context context;
    private NewsDbHelper favoriteHelper;

    // Click Listnerer
    private ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, String operation) {
            // The Intent carries no extras, so the item and position reach the detail screen only
            // through these static AppConfig fields.
            AppConfig.selectedPosition = position;
            AppConfig.currentNews = news.get(position);
            AppConfig.currentTitle = "";
            Intent intent = new Intent(context, NewsDetailsActivity.class);
            context.startActivity(intent);
        }
    };

    public NewsByCatAdapter(Context context, ArrayList<NewsItem> news) {
        this.news = news;
        this.context = context;
        newsActions = new NetworkHelper(context, clickListener);
    }

    private void bounce(ImageView img) {
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bubble);
        BounceInterpolator interpolator = new BounceInterpolator(0.12, 40);
        myAnim.setInterpolator(interpolator);
        img.startAnimation(myAnim);
    }

    private void updateVideoIcon(ImageView v,int position) {
            // Only a newsType of exactly "video" shows the play icon; every other value hides it.
            if(news.get(position).getNewsType().equals("video"))
                v.setVisibility(View.VISIBLE);
            else
                v.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // There is exactly one row per item, with no extra progress row as NewsAdapter2 has.
        return news.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow index rather than item identity.
        return position;
    }

    @Override
    public NewsByCatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newsbycat, parent, false);
        return new NewsByCatHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsByCatHolder holder, final int position) {
       holder.titleView.setTypeface(newsActions.getTypeface());
       // This equals position % 3 for non-negative positions, so rows 0, 3, 6 and so on get two
       // title lines and the others get one; isFeatured uses the same test.
       if((position+3)%3 == 0)
           holder.titleView.setMaxLines(2);
       else
           holder.titleView.setMaxLines(1);

        updateVideoIcon(holder.playView, position);

       // The favorite flag is cached on the holder at bind time, so the tap handler toggles from
       // it without querying the database again.
       holder.favorite = favoriteHelper.isFavourite(news.get(position).getId());
       newsActions.setFavoriteIcon(holder.favorite, holder.favView);
        holder.titleView.setText(news.get(position).getTitle());
        // FROM_HTML_MODE_COMPACT requires API 24 (N), so older versions use the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.N) {
            holder.descView.setText(Html.fromHtml(news.get(position).getDescription(),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.descView.setText(Html.fromHtml(news.get(position).getDescription()));
        }
        holder.dateView.setText(news.get(position).getDate());
       // The full image URL is AppConfig.imageUrl with the item's relative path appended.
       Picasso.get().load(AppConfig.imageUrl+ news.get(position).getImageUrl()).into(holder.imageView);

       // Adding Listener
       holder.favView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               bounce(holder.favView);

               if(holder.favorite) {
                   holder.favorite = false;
                   // getAdapterPosition is read when the tap happens, so the database change
                   // targets the row's current item rather than the position captured at bind.
                   favoriteHelper.removeFavourite(news.get(holder.getAdapterPosition()).getId());
               }
               else {
                   holder.favorite = true;
                   favoriteHelper.addFavourite(news.get(holder.getAdapterPosition()));
               }
               // The icon is redrawn from the toggled flag so the display matches the database
               // write just made.
               newsActions.setFavoriteIcon(holder.favorite, holder.favView);
           }
       });

       holder.newsLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Passes an empty operation string, and the selection reaches clickListener through
               // the helper.
               newsActions.handleItemClick(holder.getAdapterPosition(),"");
           }
       });
       holder.playView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               newsActions.playVideo(news.get(holder.getAdapterPosition()).getVideoId());
           }
       });

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsActions.shareNews(news.get(holder.getAdapterPosition()));
            }
        });
    }
    public boolean isFeatured(int position) {
        // With no footer in this adapter, only positions 0, 3, 6 and so on count as featured; with
        // 5 items, that is positions 0 and 3.
        if((position+3)%3 == 0)
            return true;
        return false;
    }

    class NewsByCatHolder extends RecyclerView.ViewHolder {
        RelativeLayout newsLayout;
        LinearLayout shareLayout;
        TextView titleView;
        TextView descView;
        TextView dateView;
        RoundedImageView imageView;
        ImageView favView;
        ImageView playView;
        Boolean favorite;

        NewsByCatHolder(View v) {
            super(v);
            newsLayout = (RelativeLayout) v.findViewById(R.id.rl_news);
            shareLayout = (LinearLayout) v.findViewById(R.id.ll_share_newsbycat);
            descView = (TextView) v.findViewById(R.id.textView_home_latest_desc);
            titleView = (TextView) v.findViewById(R.id.textView_home_latest);
            dateView = (TextView) v.findViewById(R.id.textView_home_latest_date);
            imageView = (RoundedImageView) v.findViewById(R.id.imageView_home_latest);
            favView = (ImageView) v.findViewById(R.id.imageView_home_latest_fav);
            playView = (ImageView) v.findViewById(R.id.imageView_latest_play);
            // Each holder creation replaces the adapter-wide favoriteHelper with a fresh
            // NewsDbHelper, so every row shares the most recently created one.
            favoriteHelper = new NewsDbHelper(context);
        }
    }
}
