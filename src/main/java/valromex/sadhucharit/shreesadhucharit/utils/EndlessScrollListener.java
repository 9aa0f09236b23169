/*
 * Watches a RecyclerView with a LinearLayoutManager and calls onLoadMore with the next page number
 * when the last visible row comes within visibleThreshold of the end. It remembers the item count
 * from the previous load, so no new request is made until that count grows.
 */
package valromex.sadhucharit.shreesadhucharit.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 1;
    private int currentPage = 0;
    private int previousTotal = 0;
    /**
     * Starts as true so nothing is requested before the first rows arrive.
     */
    private boolean isLoading = true;
    private int startingPageIndex = 0;
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // The list shrank: start paging again from the beginning.
        if (totalItemCount < previousTotal) {
            this.currentPage = this.startingPageIndex;
            this.previousTotal = totalItemCount;
            // An empty list waits for its first rows; a shorter one may ask for its next page.
            this.isLoading = totalItemCount == 0;
        }
        // A larger count means the pending page has arrived, so requests may resume.
        if (isLoading && (totalItemCount > previousTotal)) {
            isLoading = false;
            previousTotal = totalItemCount;
        }

        // Example: 20 items with row 19 visible gives 20 <= 19 + 1, so page 1 is requested and
        // loading blocks further calls.
        if (!isLoading && (totalItemCount <= lastVisibleItemPosition + visibleThreshold)) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            isLoading = true;
        }
    }
}
