/*
 * Shows a bottom sheet that lists comments on the current news item page by page and lets a
 * premium user post a new one. onCreateDialog looks up the views, wires the listeners and starts
 * the first load. loadComments fetches one page through CommentTask, and its callback appends the
 * items, advances currentPage and calls updateComments. updateComments builds the adapter on the
 * first call and only refreshes it once the scroll listener has set reloading. PostCommentTask
 * sends a comment and, on success, inserts it at the top of the same comments list, which is
 * shared by every path here.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.adapter.CommentAdapter;
import valromex.sadhucharit.shreesadhucharit.callback.CodeListCallback;
import valromex.sadhucharit.shreesadhucharit.jsonloader.CommentTask;
import valromex.sadhucharit.shreesadhucharit.model.CodeName;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.EndlessScrollListener;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

public class CommentBottomSheet extends BottomSheetDialogFragment {

    RecyclerView commentList;
    ArrayList<CodeName> comments;
    EditText commentInput;
    ImageView postButton;
    LinearLayoutManager layoutManager;
    CommentAdapter commentAdapter;

    TextView emptyMessage;
    AppCompatButton retryButton;
    LinearLayout emptyLayout;
    String emptyText;
    NetworkHelper networkHelper;

    CircularProgressBar progressBar;

    //Paging Variables
    int currentPage = 1;
    /**
     * Set when a page comes back empty or the network is missing. While it is set, scrolling to
     * the bottom only hides the adapter's progress bar, and only the retry button clears it.
     */
    Boolean reachedEnd = false;
    /**
     * Starts false so the first load builds the adapter. The scroll listener sets it before later
     * loads so updateComments only notifies, and nothing here resets it.
     */
    Boolean reloading = false;

    /**
     * Taken from the sheet container in onCreateDialog; that container is v's parent only after
     * setContentView has attached the layout.
     */
    private BottomSheetBehavior behavior;

    @Override
    public void onStart() {
        super.onStart();
        // Needs behavior, which is only assigned at the end of onCreateDialog. A null behavior
        // here would throw.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View v = View.inflate(getContext(), R.layout.layout_comment_dialog, null);
        networkHelper = new NetworkHelper(getActivity());

        comments = new ArrayList<>();
        emptyText = getString(R.string.no_comment);

        commentInput = (EditText) v.findViewById(R.id.editText_addcomment);
        commentList = (RecyclerView) v.findViewById(R.id.rv_comment);
        postButton = (ImageView) v.findViewById(R.id.imageView_postcomment);

        emptyMessage = (TextView) v.findViewById(R.id.textView_empty_msg);
        retryButton = (AppCompatButton) v.findViewById(R.id.button_empty_try);
        emptyLayout = (LinearLayout) v.findViewById(R.id.ll_empty);
        progressBar = (CircularProgressBar) v.findViewById(R.id.progressBar_comment);


        // While a finger is on the input, its ancestors are asked not to intercept touches, so a
        // drag inside the text box does not move the sheet. Releasing hands touch handling back,
        // and returning false keeps the EditText's own handling.
        commentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        commentList.setLayoutManager(layoutManager);
        // The page argument is not used: the page requested comes from currentPage, which only a
        // successful load callback advances.
        commentList.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!reachedEnd) {
                    // The load runs in a later message on this thread's queue rather than inside
                    // the scroll callback itself.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloading = true;
                            loadComments();
                        }
                    }, 0);
                } else commentAdapter.hideProgressBar();

            }
        });

        // Clears reachedEnd so paging can resume. currentPage was not advanced by the failed or
        // empty load, so the same page is requested again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reachedEnd = false;
                loadComments();
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context context;
                String msg;
                // Non-premium users are sent to login and never reach the empty-text or network
                // checks.
                if (!AppConfig.isPremium) {
                    networkHelper.handleLogin();
                } else if (commentInput.getText().toString().trim().isEmpty()) {
                    context = getActivity();
                    msg = getResources().getString(R.string.enter_comment);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else {
                    if (networkHelper.isNetworkAvailable()) {

                        Log.e("aaa", AppConfig.userCommentUrl + AppConfig.currentNews + "&user_id=" + AppConfig.currentUser.getUserId() + "&comment_text=" + Uri.encode(commentInput.getText().toString()));

                        // The comment is sent as query parameters on one GET URL. Uri.encode
                        // escapes spaces and characters such as '&', so the text cannot split into
                        // extra parameters.
                        new PostCommentTask().execute(AppConfig.userCommentUrl + AppConfig.currentNews.getId() + "&user_id=" + AppConfig.currentUser.getUserId() + "&comment_text=" + Uri.encode(commentInput.getText().toString()));
                    } else {
                        context = getActivity();
                        msg = getResources().getString(R.string.conn_net_post_comment);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        loadComments();

        dialog.setContentView(v);
        // from() needs the view that holds the sheet's behavior, here the parent that
        // setContentView gave v.
        behavior = BottomSheetBehavior.from((View) v.getParent());

        return dialog;
    }

    /**
     * Requests page currentPage for the current news item. On result "1", an empty page marks the
     * end and a non-empty page is appended with currentPage moved on; any other result sets the
     * server-error text. After pages 1 and 2 load, currentPage is 3, so the next scroll asks for
     * page=3.
     */
    private void loadComments() {
        if (networkHelper.isNetworkAvailable()) {

            CommentTask commentTask = new CommentTask(new CodeListCallback() {
                @Override
                public void onLoaded(String result, ArrayList<CodeName> items) {

                    // When getActivity() returns null, the result is dropped and no view is touched.
                    if (getActivity() != null) {

                        if (result.equals("1")) {
                            if (items.size() == 0) {
                                reachedEnd = true;
                                try {
                                    // commentAdapter is still null if the very first page comes
                                    // back empty, because updateComments builds it only
                                    // afterwards; the catch absorbs that case.
                                    commentAdapter.hideProgressBar();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {//Normal Loading
                                currentPage++;
                                comments.addAll(items);
                            }

                            // Resets the text after a good response, replacing any earlier error
                            // text.
                            emptyText = getString(R.string.no_comment);
                        } else {
                            emptyText = getString(R.string.server_no_conn);
                        }

                        updateComments();
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onLoadStarted() {
                    // The full-screen spinner appears only while nothing is listed yet; loads of
                    // later pages leave the list visible.
                    if (comments.size() == 0) {
                        progressBar.setVisibility(View.VISIBLE);
                        commentList.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            });

            // The news id is appended straight after commentListUrl. For id 7 on page 2 the URL
            // ends in "7&page=2".
            commentTask.execute(AppConfig.commentListUrl + AppConfig.currentNews.getId() + "&page=" + currentPage);
        } else {
            // Without network, paging stops and the empty view shows the no-connection text. The
            // retry button clears reachedEnd and calls loadComments again.
            reachedEnd = true;
            emptyText = getString(R.string.net_not_conn);
            updateEmptyView();
        }
    }

    /**
     * The first call creates the adapter over the shared comments list and updates the empty view.
     * Later calls, once reloading is set, only notify the same adapter, so added pages appear
     * without rebuilding and the empty view is left as it is.
     */
    public void updateComments() {
        if (reloading) {
            commentAdapter.notifyDataSetChanged();
        } else {
            commentAdapter = new CommentAdapter(getActivity(), comments);
            commentList.setAdapter(commentAdapter);
            updateEmptyView();
        }
    }


    /**
     * Shows the list when it has entries; otherwise it shows the empty layout with the emptyText
     * set by the last load.
     */
    public void updateEmptyView() {
        if (comments.size() > 0) {
            commentList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyMessage.setText(emptyText);
            commentList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Posts off the main thread and reads only the success flag from the reply. onPostExecute acts
     * on the status field, not on the returned value, which is always null.
     */
    private class PostCommentTask extends AsyncTask<String, String, String> {

        /**
         * Stays "" if the call or parsing fails, so onPostExecute then adds nothing.
         */
        String status = "";
        // The text as posted; the input may change while the post is on its way.
        String text;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            text = commentInput.getText().toString();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                String json = UrlFetcher.downloadString(strings[0]);
                Log.e("---json", json);
                // Expected shape: {"ALL_IN_ONE_NEWS":[{"success":..., "msg":...}]}. Keys missing
                // from it throw JSONException; a failed call gives no json at all.
                JSONObject obj = new JSONObject(json).getJSONArray("ALL_IN_ONE_NEWS").getJSONObject(0);
                status = obj.getString("success");
                obj.getString("msg");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (getActivity() != null) {
                // Any status other than "1", including the "" left by a failed call, shows the
                // server-error toast and keeps the typed text for another try.
                if (status.equals("1")) {
                    // Inserted locally at the top instead of reloading, with the text that was
                    // posted. A sheet whose first load failed builds its list now.
                    comments.add(0, new CodeName(AppConfig.currentNews.getId(), AppConfig.currentUser.getUserId(), AppConfig.currentUser.getName(), AppConfig.currentUser.getImage(), text));
                    if (commentAdapter == null) {
                        updateComments();
                    } else {
                        commentAdapter.notifyDataSetChanged();
                    }
                    // The list is shown directly, because the sheet may have been showing the
                    // empty layout before this first comment.
                    commentList.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    commentInput.setText("");
                    Toast.makeText(getActivity(), getResources().getString(R.string.comm_posted), Toast.LENGTH_SHORT).show();
                    commentList.smoothScrollToPosition(0);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
