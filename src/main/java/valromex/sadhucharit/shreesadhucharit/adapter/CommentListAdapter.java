/*
 * Shows comments as a plain list with no footer row. Each row shows the user name in the
 * NetworkHelper typeface and the comment text. It uses the same row layout as CommentAdapter, and
 * every row shows its divider except the last.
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
import valromex.sadhucharit.shreesadhucharit.model.CodeName;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;

public  class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentListHolder> {


    private ArrayList<CodeName> comments;
    private NetworkHelper helper;


    public CommentListAdapter(Context mContext, ArrayList<CodeName> comment_list){
        this.comments = comment_list;
        helper = new NetworkHelper(mContext);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(CommentListHolder holder, int position) {
        holder.nameText.setTypeface(helper.getTypeface());
        holder.nameText.setText(comments.get(position).getUserName());
        holder.commentText.setText(comments.get(position).getCommentText());

        // Last index; with 4 comments only position 3 hides its divider. Setting VISIBLE in the
        // other branch resets a recycled view that last showed the final row.
        int showLinePos = comments.size() - 1;
        if(position == showLinePos){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Exactly the list size, so an empty list shows no rows.
        return comments.size();
    }

    @Override
    public CommentListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment,parent,false);
        return new CommentListHolder(view);
    }

    class  CommentListHolder extends RecyclerView.ViewHolder {


        TextView nameText;
        TextView commentText;
        View divider;

        CommentListHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.textView_comment_name);
            commentText = (TextView) itemView.findViewById(R.id.textView_comment);
            divider = (View) itemView.findViewById(R.id.view);
        }
    }
}
