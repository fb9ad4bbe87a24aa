// Stand-in for the FeatureCoverFlow view, which no registry serves: a horizontal row of the
// adapter's covers that scrolls between them (a swipe settles on the cover nearest the centre)
// and reports where it settles. Only the members the app calls, and scrollToPosition.
package it.moondroid.coverflow.components.ui.containers;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Lays each adapter view out in one horizontal row, rebuilt on every data change; scrollToPosition
 * starts a smooth scroll that centres the cover but reports onScrolling and onScrolledToPosition
 * at once, before it moves, and lifting a finger picks the cover whose middle is nearest the
 * centre.
 */
public class FeatureCoverFlow extends HorizontalScrollView {

    public interface OnScrollPositionListener {
        void onScrolledToPosition(int position);

        void onScrolling();
    }

    private final LinearLayout covers;
    private Adapter adapter;
    private OnScrollPositionListener listener;

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        covers = new LinearLayout(context);
        addView(covers);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
        post(() -> scrollToPosition(0));
    }

    /** Shows the adapter's covers, also those it gained since the last time. */
    private void fill() {
        covers.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            covers.addView(adapter.getView(i, null, covers));
        }
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        this.listener = listener;
    }

    public void scrollToPosition(int position) {
        if (covers.getChildCount() != adapter.getCount()) {
            fill();
        }
        if (listener != null) {
            listener.onScrolling();
        }
        View cover = covers.getChildAt(position);
        if (cover != null) {
            smoothScrollTo(cover.getLeft() - (getWidth() - cover.getWidth()) / 2, 0);
        }
        if (listener != null) {
            listener.onScrolledToPosition(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && covers.getChildCount() > 0) {
            int centre = getScrollX() + getWidth() / 2;
            int nearest = 0;
            for (int i = 1; i < covers.getChildCount(); i++) {
                View cover = covers.getChildAt(i);
                View best = covers.getChildAt(nearest);
                if (Math.abs(cover.getLeft() + cover.getWidth() / 2 - centre) < Math.abs(best.getLeft() + best.getWidth() / 2 - centre)) {
                    nearest = i;
                }
            }
            scrollToPosition(nearest);
        }
        return handled;
    }
}
