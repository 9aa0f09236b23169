/*
 * Shows FamilyMember entries in a RecyclerView, where each row has a photo, a name, an address and
 * a blood group. A tap on a row opens SubMemberDetailActivity with that member passed as an intent
 * extra. The list is held by reference, so callers must notify the adapter after they change it.
 */
package valromex.sadhucharit.shreesadhucharit.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.SubMemberDetailActivity;
import valromex.sadhucharit.shreesadhucharit.model.FamilyMember;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;

public class MemberListAdapter2 extends RecyclerView.Adapter<MemberListAdapter2.MemberViewHolder> {

    Context context;
    ArrayList<FamilyMember> members;

    public MemberListAdapter2(Context context, ArrayList<FamilyMember> members) {
        this.context = context;
        this.members = members;
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, final int position) {
        // member is final so the click listener captures the entry bound at this moment. Each bind
        // installs a new listener, so a recycled row never opens its previous member.
        final FamilyMember member = members.get(position);
        // Member photos use AppConfig.baseUrl as their prefix, while the home pager uses
        // AppConfig.imageUrl.
        Picasso.get().load(AppConfig.baseUrl+member.getPhoto()).into(holder.profileImage);
        holder.nameText.setText(member.getName());
        holder.addressText.setText(member.getAddress());
        holder.bloodGroupText.setText(member.getBloodGroup());

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key "arraylist" holds one member, not a list, and the receiving screen must
                // read this same key. FamilyMember must be Serializable or Parcelable for this
                // putExtra call to compile.
                Intent intent = new Intent(context, SubMemberDetailActivity.class);
                intent.putExtra("arraylist", member);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so it must match what the adapter was last
        // notified about.
        return members.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no findViewById calls.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView profileImage;
        TextView nameText, addressText,bloodGroupText;
        LinearLayout rootLayout;

        public MemberViewHolder(View itemView) {
            super(itemView);

            profileImage = itemView.findViewById(R.id.profile_image);
            nameText = itemView.findViewById(R.id.tv_name);
            addressText = itemView.findViewById(R.id.tv_address);
            bloodGroupText = itemView.findViewById(R.id.tv_blood_group);
            // Only ll_root gets the click listener, so a tap outside it inside the row does
            // nothing.
            rootLayout = itemView.findViewById(R.id.ll_root);
        }
    }

}
