/*
 * Lists NewsItem titles in a RecyclerView and draws a divider under every row except the last.
 * Both the item count and the last-row check come from the list held by reference.
 */
package valromex.sadhucharit.shreesadhucharit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;

public class TopStoriesAdapter extends RecyclerView.Adapter<TopStoriesAdapter.TopStoriesViewHolder> {


    private ArrayList<NewsItem> stories;

    public TopStoriesAdapter(Context context, ArrayList<NewsItem> stories) {
        this.stories = stories;
    }

    private int itemCount() {
        return stories.size();
    }

    /**
     * Each id equals its adapter position, so an item's id changes when items shift.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public TopStoriesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_topstories, viewGroup, false);
        return new TopStoriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopStoriesViewHolder topStoriesViewHolder, int i) {

        topStoriesViewHolder.title.setText(stories.get(i).getTitle());
        // With 5 stories, position 4 hides its divider. The else branch is needed because a
        // recycled holder that was last could come back as a middle row with its divider still
        // GONE.
        if (i == itemCount() - 1){
            topStoriesViewHolder.divider.setVisibility(View.GONE);
        } else {
            topStoriesViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount();
    }

    class TopStoriesViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        View divider;

        TopStoriesViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textView_topstories);
            divider = itemView.findViewById(R.id.view_top);
        }
    }
}
