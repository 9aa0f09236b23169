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

public class CategoryAdapter extends e.a.a.a<CategoryAdapter.CategoryHolder> {

    private ArrayList<Category> categories;
    private NetworkHelper fontHelper;

    public CategoryAdapter(Context context, ArrayList<Category> categories){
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
        return position;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_cat, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // The base-class bind runs before the font and text are set.
        super.onBindViewHolder(holder,position);
        holder.nameView.setTypeface(fontHelper.getTypeface());

        holder.nameView.setText(categories.get(position).getName());

    }

    @Override
    protected View.OnClickListener c(final CategoryHolder holder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(g().contains(holder.f())){
                    c(holder.f());
                }else{
                    e(holder.f());
                }
            }
        };
    }

    @Override
    public void a(View container, boolean selected) {
        TextView catView = (TextView)container.findViewById(R.id.textView_select_cat);
        // Only the background changes between the two states, and the TextView is looked up from
        // container on every call.
        catView.setBackgroundResource((selected)?R.drawable.bg_cat_select:R.drawable.bg_cat_unselect);
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CategoryHolder(View view) {
            super(view);
            nameView = (TextView)view.findViewById(R.id.textView_select_cat);
        }
    }
}
