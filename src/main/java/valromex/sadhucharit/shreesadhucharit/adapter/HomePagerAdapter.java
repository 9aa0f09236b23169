/*
 * Builds the pages of a home-screen pager from a shared list of NewsItem, each page showing an
 * image, a title and an HTML description. A tap on a page goes to NetworkHelper.handleItemClick,
 * and that helper was built with clickListener. When clickListener runs, it stores the chosen item
 * in AppConfig and opens NewsDetailsActivity.
 */
package valromex.sadhucharit.shreesadhucharit.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.tiagosantos.enchantedviewpager.EnchantedPagerAdapter;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.NewsDetailsActivity;
import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.callback.ItemClickListener;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;

public class HomePagerAdapter extends EnchantedPagerAdapter {


    private LayoutInflater inflater;
    private ArrayList<NewsItem> items;
    private Context context;
    private NetworkHelper helper;
    /**
     * The details intent carries no extras, so the chosen item reaches the next screen only
     * through AppConfig.selectedPosition and AppConfig.currentNews. Those must be set before
     * startActivity.
     */
    ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, String category) {
            AppConfig.selectedPosition = position;
            AppConfig.currentNews = items.get(position);
            AppConfig.currentTitle = "trending";

            Intent detailsIntent = new Intent(context, NewsDetailsActivity.class);

            context.startActivity(detailsIntent);
        }
    };


    /**
     * The same list goes to the superclass and to this field, so a change to it is seen by both.
     */
    public HomePagerAdapter(Context context, ArrayList<NewsItem> items) {
        super(items);
        this.context = context;
        inflater= LayoutInflater.from(context);
        this.items = items;

        // clickListener is already set here, because field initializers run before the constructor
        // body.
        helper = new NetworkHelper(context, clickListener);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // pages are destroyed and rebuilt from the current list.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflate the layout resource that'll be returned
        View newView = inflater.inflate(R.layout.layout_home_pager, container, false);

        RoundedImageView imageView = newView.findViewById(R.id.imageView_home_vp);
        TextView title = newView.findViewById(R.id.textView_home_title);
        TextView description = newView.findViewById(R.id.textView_home_desc);

        title.setTypeface(helper.getTypeface());

        title.setText(items.get(position).getTitle());
        description.setText(Html.fromHtml(items.get(position).getDescription()));
        // The URL is AppConfig.imageUrl followed by the item's relative path, so a path of "a.jpg"
        // loads the prefix plus "a.jpg".
        Picasso.get().load(AppConfig.imageUrl + items.get(position).getImageUrl()).into(imageView);

        newView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when this page was created, and the category
                // passed is always empty.
                helper.handleItemClick(position, "");
            }
        });

        // Page 3, for example, gets the tag "ENCHANTED_VIEWPAGER_POSITION3".
        newView.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        container.addView(newView);
        return newView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page view itself is the key returned by instantiateItem, so it can be cast back and
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
