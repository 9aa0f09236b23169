/*
 * Shows category names in a RecyclerView and filters them by name. The constructor stores the
 * given list both as allCategories, the source for filtering, and as categoryList, the shown list.
 * CategoryFilter collects the case-insensitive substring matches from allCategories.
 * publishResults then swaps that result into categoryList and redraws every row.
 */
package valromex.sadhucharit.shreesadhucharit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.model.Category;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;

public  class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {


    private ArrayList<Category> categoryList;
    /**
     * Unfiltered source for every filter pass; it is the same object as categoryList until a
     * filter publishes a new list.
     */
    private ArrayList<Category> allCategories;
    private CategoryFilter filter;
    private NetworkHelper helper;


    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.categoryList = categories;
        allCategories = categories;
        helper = new NetworkHelper(context);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {

        // The typeface from NetworkHelper is set on every bind, so recycled rows keep it too.
        holder.categoryText.setTypeface(helper.getTypeface());
        holder.categoryText.setText(categoryList.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cat,parent,false);
        return new CategoryHolder(view);
    }

    public Filter getFilter() {
        if (filter == null) {
            // Created on first request and reused, so every caller shares one filter.
            filter = new CategoryFilter();
        }
        return filter;
    }

    /**
     * Returns the id of the category at a position in the current, possibly
     * filtered, list.
     */
    public String getCategoryId(int position) {
        return categoryList.get(position).getId();
    }

    class  CategoryHolder extends RecyclerView.ViewHolder {
        TextView categoryText;
        CategoryHolder(View itemView) {
            super(itemView);
            categoryText = (TextView) itemView.findViewById(R.id.textView_catname);
        }
    }


    private class CategoryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching ignores case because the query and each name are lower-cased; the
            // constraint must be non-null.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if(constraint.toString().length() > 0)
            {
                ArrayList<Category> filteredItems = new ArrayList<Category>();

                for(int i = 0 , l = allCategories.size(); i < l; i++)
                {
                    Category item = allCategories.get(i);
                    // Substring match, e.g. "bha" keeps a category named "Bhajan".
                    if(item.getName().toLowerCase().contains(constraint))
                        filteredItems.add(allCategories.get(i));
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            }
            else {
                synchronized(this)
                {
                    // An empty query puts back the original list object itself.
                    result.values = allCategories;
                    result.count = allCategories.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Replacing the reference and calling notifyDataSetChanged redraws every row from the
            // new list, so earlier positions no longer apply.
            categoryList = (ArrayList<Category>) results.values;
            notifyDataSetChanged();
        }
    }
}
