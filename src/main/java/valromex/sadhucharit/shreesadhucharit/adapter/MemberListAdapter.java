/*
 * Shows a list of members in a RecyclerView followed by one extra progress row, and narrows that
 * list by name through a Filter. The constructor stores the same list in both members, which is
 * what gets displayed, and allMembers, which is what filtering searches. publishResults swaps
 * members for the filtered list and redraws. Binding a member row loads its photo with Picasso and
 * makes the row open MemberDetailActivity with that Member attached. The progress bar lives in a
 * static field set by the most recently created progress holder, and either hideProgress or
 * binding the footer with no members hides it.
 */
package valromex.sadhucharit.shreesadhucharit.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.MemberDetailActivity;
import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.model.Member;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;

public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Member> members;
    /**
     * Starts as the same list instance as members and is never reassigned, so every filter pass
     * searches the full list given to the constructor, even after members has been swapped.
     */
    private ArrayList<Member> allMembers;

    private MemberFilter filter;

    public MemberListAdapter(Context context, ArrayList<Member> member) {
        this.context = context;
        this.members = member;
        this.allMembers = member;
    }

    /**
     * The footer sits one past the last member: with 3 members, positions 0 to 2 are members and
     * position 3 is the progress row.
     */
    private boolean isFooter(int position) {
        return position == members.size();
    }

    @Override
    public int getItemCount() {
        // One more than the members for the trailing progress row.
        return members.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a member row and type 0 is the progress row; onCreateViewHolder branches on
        // exactly these two values.
        return !isFooter(position) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list, parent, false);
            return new MemberHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MemberHolder) {
            // Only positions below members.size() reach this branch, so the get stays in range.
            final Member member = members.get(position);

            Picasso.get().load(AppConfig.baseUrl + member.getImage()).into(((MemberHolder) holder).profileImage);
            ((MemberHolder) holder).nameView.setText(member.getName());
            ((MemberHolder) holder).addressView.setText(member.getHomeAddress());
            ((MemberHolder) holder).bloodGroupView.setText(member.getBloodGroup());

            ((MemberHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MemberDetailActivity.class);
                    // The Member travels under the key "arraylist", and the receiving activity
                    // must use that same key to read it.
                    intent.putExtra("arraylist", member);
                    context.startActivity(intent);

                }
            });

        } else {
            // getItemCount() is 1 only when members is empty, for example after a filter with no
            // match, so an empty list shows no spinner.
            if (getItemCount() == 1) {
                ProgressHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    class MemberHolder extends RecyclerView.ViewHolder {
        RoundedImageView profileImage;
        TextView nameView;
        TextView addressView;
        TextView bloodGroupView;
        LinearLayout rootLayout;

        MemberHolder(View v) {
            super(v);
            profileImage = (RoundedImageView) v.findViewById(R.id.profile_image);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            addressView = (TextView) v.findViewById(R.id.tv_address);
            bloodGroupView = (TextView) v.findViewById(R.id.tv_blood_group);
            rootLayout = (LinearLayout) v.findViewById(R.id.ll_root);
        }
    }

    private static class ProgressHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so every progress holder shares one reference, and each new ProgressHolder
         * overwrites it with its own bar.
         */
        private static CircularProgressBar progressBar;

        private ProgressHolder(View v) {
            super(v);
            progressBar = (CircularProgressBar) v.findViewById(R.id.progressBar);

        }
    }

    /**
     * Only ProgressHolder's constructor sets this field, so this relies on a progress row having
     * been created first.
     */
    public void hideProgress(){
        ProgressHolder.progressBar.setVisibility(View.GONE);
    }

    public Filter getFilter() {
        // Created once and then reused, so every caller shares the same filter.
        if (filter == null)
            filter = new MemberFilter();

        return filter;
    }


    private class MemberFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lower-casing the query and each name below makes the match ignore case.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<Member> filteredItems = new ArrayList<Member>();

                for (int i = 0, l = allMembers.size(); i < l; i++) {
                    Member item = allMembers.get(i);
                    // This is a substring match on the lower-cased name, so the query "ev" keeps a
                    // member named "Dev".
                    if (item.getName().toLowerCase().contains(constraint))
                        filteredItems.add(allMembers.get(i));
                }
                result.count = filteredItems.size();
                result.values = filteredItems;


            } else {
                // add all objects
                synchronized (this) {
                    // An empty query returns the original list itself, so publishing it makes
                    // members and allMembers the same instance again.
                    result.values = allMembers;
                    result.count = allMembers.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Replacing members changes getItemCount, and notifyDataSetChanged rebinds every row,
            // including the footer.
            members = (ArrayList<Member>) results.values;
            notifyDataSetChanged();
        }
    }
}
