/*
 * onScroll compares the visible range with the range from the previous call and animates only rows
 * that have just become visible. Rows above the old first row come in from the top, and rows past
 * the old last row come in from the bottom. The list registers itself as its own scroll listener
 * in both constructors, so the effect needs no outside setup.
 */
package utils.jazzyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView whose rows animate in as they scroll into view, in the transition effect set by
 * setTransitionEffect: CARDS flips a row up from its edge, FADE fades it in.
 */
public class JazzyListView extends ListView implements AbsListView.OnScrollListener {

	public static final int CARDS = 2;
	public static final int FADE = 12;

	private static final int DURATION = 600;

	private int transitionEffect = CARDS;
	/**
	 * -1 means no scroll callback has run yet, so the first call only records the range.
	 */
	private int firstVisible = -1, lastVisible = -1;

	public JazzyListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public JazzyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public void setTransitionEffect(int transitionEffect) {
		this.transitionEffect = transitionEffect;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first item 5 with 4 rows visible gives rows 5 to 8.
		int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		// Rows shown by the first layout stay still; only rows that come in later animate.
		if (firstVisible != -1) {
			// For example, if the previous range was 5..8 and the new one is 3..6, rows 3 and 4
			// animate from the top as children 0 and 1, because getChildAt counts from the first
			// visible row.
			for (int i = firstVisibleItem; i < firstVisible && i <= lastVisibleItem; i++) {
				animateIn(getChildAt(i - firstVisibleItem), false);
			}
			// Starting past the old last row skips rows already on screen; for example, if the
			// previous range was 3..6 and the new one is 5..8, rows 7 and 8 animate from the
			// bottom. A jump beyond the old range starts at firstVisibleItem.
			for (int i = Math.max(lastVisible + 1, firstVisibleItem); i <= lastVisibleItem; i++) {
				animateIn(getChildAt(i - firstVisibleItem), true);
			}
		}
		firstVisible = firstVisibleItem;
		lastVisible = lastVisibleItem;
	}

	private void animateIn(View item, boolean fromBottom) {
		if (item == null)
			return;
		if (transitionEffect == FADE) {
			item.setAlpha(0f);
			item.animate().alpha(1f).setDuration(DURATION);
		} else {
			item.setPivotX(item.getWidth() / 2f);
			// The pivot is set at the edge the row comes from; the row is turned a quarter turn
			// and shifted by its own height, then animated back to flat and in place.
			item.setPivotY(fromBottom ? 0 : item.getHeight());
			item.setRotationX(fromBottom ? -90 : 90);
			item.setTranslationY(fromBottom ? item.getHeight() : -item.getHeight());
			item.animate().rotationX(0).translationY(0).setDuration(DURATION);
		}
	}
}
