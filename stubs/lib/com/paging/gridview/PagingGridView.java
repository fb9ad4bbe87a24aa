// Stand-in for the android-paginggridview library, which no registry serves: a GridView that asks
// its Pagingable for the next page when the end of the grid is reached, while it has more items and
// is not loading one already.
package com.paging.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.List;

public class PagingGridView extends GridView {

    public interface Pagingable {
        void onLoadMoreItems();
    }

    private boolean isLoading;
    private boolean hasMoreItems;
    private Pagingable pagingableListener;

    public PagingGridView(Context context) {
        super(context);
        init();
    }

    public PagingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    /** A grid also reaches its end when it is laid out with room to spare, an empty one too. */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (getLastVisiblePosition() >= getCount() - 1) {
            loadMore();
        }
    }

    private void loadMore() {
        if (!isLoading && hasMoreItems && pagingableListener != null) {
            isLoading = true;
            pagingableListener.onLoadMoreItems();
        }
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
        setHasMoreItems(hasMoreItems);
        isLoading = false;
        ListAdapter adapter = getAdapter();
        if (adapter instanceof PagingBaseAdapter && newItems != null) {
            ((PagingBaseAdapter) adapter).addMoreItems(newItems);
        }
    }
}
