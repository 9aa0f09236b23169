/*
 * Binding a row sets its click listener and its background from the selection, then its font and
 * category name. A tap toggles the row's current position through selectItem or deselectItem. Each
 * of those updates the list and calls notifyItemChanged, which rebinds that row so setActive
 * redraws its background.
 */
package valromex.sadhucharit.shreesadhucharit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.model.Category;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;

/**
 * Categories as chips that a tap selects or deselects. The selected positions are kept in the
 * order they were selected.
 */
public class SelectCategoryAdapter extends RecyclerView.Adapter<SelectCategoryAdapter.CategoryHolder> {

    private ArrayList<Category> categories;
    private NetworkHelper fontHelper;
    /**
     * selectItem adds without checking. A direct call for a position already selected stores it
     * twice, and deselectItem then removes only one copy. The click listener avoids this by
     * checking contains first.
     */
    private ArrayList<Integer> selectedItems = new ArrayList<>();

    public SelectCategoryAdapter(Context context, ArrayList<Category> categories){
        this.categories = categories;
        // Here this helper is used only for its typeface.
        this.fontHelper = new NetworkHelper(context);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever the list order changes.
        return position;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_cat, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // The row's click listener and selection state are set before the font and text.
        holder.itemView.setOnClickListener(createClickListener(holder, position));
        setActive(holder.itemView, selectedItems.contains(position));
        // getTypeface loads the font file from assets on every bind.
        holder.nameView.setTypeface(fontHelper.getTypeface());

        holder.nameView.setText(categories.get(position).getName());

    }

    protected View.OnClickListener createClickListener(final CategoryHolder holder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, not taken from the bound
                // position, so a row that moved since binding toggles its current position.
                if(getSelectedItems().contains(holder.getAdapterPosition())){
                    deselectItem(holder.getAdapterPosition());
                }else{
                    selectItem(holder.getAdapterPosition());
                }
            }
        };
    }

    public void setActive(View container, boolean selected) {
        TextView catView = (TextView)container.findViewById(R.id.textView_select_cat);
        // Only the background changes between the two states, and the TextView is looked up from
        // container on every call.
        catView.setBackgroundResource((selected)?R.drawable.bg_cat_select:R.drawable.bg_cat_unselect);
    }

    /**
     * This returns the live list itself, so a caller that edits it changes the selection without
     * any row being refreshed.
     */
    public ArrayList<Integer> getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public void selectItem(int position) {
        selectedItems.add(position);
        notifyItemChanged(position);
    }

    public void deselectItem(int position) {
        // Integer.valueOf makes this remove(Object), which removes the value. With [2, 5],
        // deselectItem(5) removes 5, whereas remove(int) would take index 5 and throw.
        selectedItems.remove(Integer.valueOf(position));
        notifyItemChanged(position);
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CategoryHolder(View view) {
            super(view);
            nameView = (TextView)view.findViewById(R.id.textView_select_cat);
        }
    }
}
