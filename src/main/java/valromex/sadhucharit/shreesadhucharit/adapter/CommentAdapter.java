/*
 * Shows comments, each with a user name and text, in a RecyclerView that ends with a loading row.
 * Positions below comments.size() are comment rows, and the position equal to it is the footer
 * with a progress bar. Each comment row hides its divider when it is the last comment, so no line
 * sits just above the footer. The footer's bar is kept in a static field, so hideProgressBar acts
 * on the most recently created footer and depends on one existing.
 */
package valromex.sadhucharit.shreesadhucharit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.R;
import valromex.sadhucharit.shreesadhucharit.model.CodeName;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;

public class CommentAdapter extends RecyclerView.Adapter {

    private ArrayList<CodeName> comments;
    private NetworkHelper helper;


    public CommentAdapter(Context mContext, ArrayList<CodeName> commentlist){
        this.comments = commentlist;
        helper = new NetworkHelper(mContext);
    }

    private boolean isLastPosition(int position) {
        return position == comments.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer; e.g. 3 comments give 4 rows, where positions 0 to 2 are
        // comments and 3 is the loading row.
        return comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks the footer and 1 a comment; onCreateViewHolder branches on these values.
        if (isLastPosition(position)) return 0;
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment,parent,false);
            return new CommentHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar,parent,false);
            return new CommentProgressHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) holder;
            // The typeface from NetworkHelper is set on every bind, so recycled rows keep it.
            commentHolder.nameText.setTypeface(helper.getTypeface());
            commentHolder.nameText.setText(comments.get(position).getUserName());
            commentHolder.commentText.setText(comments.get(position).getCommentText());

            // Index of the last comment; e.g. with 3 comments only position 2 hides its divider,
            // and the other branch restores it on recycled rows.
            int showLinePos = comments.size() - 1;
            if(position == showLinePos){
                commentHolder.divider.setVisibility(View.GONE);
            }else{
                commentHolder.divider.setVisibility(View.VISIBLE);
            }
        }else{
            // A count of 1 means the comment list is empty.
            if(getItemCount() == 1){
                // Only the loading row is left, so hide the progress bar
                CommentProgressHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    class CommentHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView commentText;
        View divider;

        CommentHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.textView_comment_name);
            commentText = (TextView) itemView.findViewById(R.id.textView_comment);
            divider = (View) itemView.findViewById(R.id.view);
        }
    }

    private static class CommentProgressHolder extends RecyclerView.ViewHolder {

        /**
         * Static, so each new CommentProgressHolder overwrites it, and every CommentAdapter shares
         * it.
         */
        private static CircularProgressBar progressBar;
        private CommentProgressHolder(View itemView) {
            super(itemView);
            progressBar = (CircularProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }


    public void hideProgressBar() {
        CommentProgressHolder.progressBar.setVisibility(View.GONE);
    }
}
