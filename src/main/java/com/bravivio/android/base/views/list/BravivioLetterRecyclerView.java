/*
 * Wraps a BravivioRecyclerView in a frame with a vertical letter bar on the right edge and a hint
 * box centered above the list. Each time the inner list rebuilds its rows, the bar is refreshed
 * from the list's letter-to-position map. Touching the bar maps the finger's height to a letter,
 * shows that letter in the hint and scrolls the list so that letter's header row sits at the top.
 * Lifting or cancelling the touch hides the hint.
 */
package com.bravivio.android.base.views.list;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.listener.OnBravivioLetterListener;
import com.bravivio.android.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A BravivioRecyclerView whose data is sorted and grouped by OnBravivioLetterListener.getLetter,
 * with a LetterView row before each group and a letter index on the right edge: touching a
 * letter scrolls to its group and shows the letter large in the middle.
 */
public class BravivioLetterRecyclerView<T> extends FrameLayout {

    /**
     * Created here and sized to fill the frame; its letter listener and row hook are set through
     * package-private methods.
     */
    private final BravivioRecyclerView<T> recyclerView;
    private final LinearLayout letterBar;
    private final TextView letterHint;
    /**
     * The letters now shown in the bar, in list order, kept so the bar is rebuilt only when they
     * change.
     */
    private final List<String> letters = new ArrayList<>();

    public BravivioLetterRecyclerView(Context context) {
        this(context, null);
    }

    public BravivioLetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new BravivioRecyclerView<>(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        letterBar = new LinearLayout(context);
        letterBar.setOrientation(LinearLayout.VERTICAL);
        letterBar.setGravity(Gravity.CENTER_HORIZONTAL);
        letterBar.setPadding(DensityUtils.dip2px(6), 0, DensityUtils.dip2px(6), 0);
        addView(letterBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        letterBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onLetterTouch(event);
                // Returning true keeps the whole gesture, so move events keep updating the letter
                // until the finger lifts.
                return true;
            }
        });

        letterHint = new TextView(context);
        letterHint.setGravity(Gravity.CENTER);
        letterHint.setTextColor(Color.WHITE);
        letterHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        letterHint.setBackgroundColor(0x99000000);
        letterHint.setVisibility(GONE);
        int hintSize = DensityUtils.dip2px(70);
        addView(letterHint, new LayoutParams(hintSize, hintSize, Gravity.CENTER));

        // Runs after every notifyDataChanged of the list, so the bar follows reloads, appended
        // pages and re-sorting.
        recyclerView.setOnRowsChanged(new Runnable() {
            @Override
            public void run() {
                showLetters();
            }
        });
    }

    /**
     * Sets the data listener; the first page is loaded as BravivioRecyclerView does.
     */
    public void setOnBravivioLetterListener(OnBravivioLetterListener<T> listener) {
        recyclerView.setOnBravivioLetterListener(listener);
    }

    public BravivioRecyclerView<T> getRecyclerView() {
        return recyclerView;
    }

    /**
     * Rebuilds the index from the letters of the current rows.
     */
    private void showLetters() {
        // The map is a LinkedHashMap filled in row order, so its keys come out top to bottom.
        List<String> current = new ArrayList<>(recyclerView.getLetterPositions().keySet());
        // Skips the rebuild when the letters are unchanged, for example when a new page adds rows
        // only to existing groups.
        if (current.equals(letters)) {
            return;
        }
        letters.clear();
        letters.addAll(current);
        letterBar.removeAllViews();
        for (String letter : letters) {
            TextView textView = new TextView(getContext());
            textView.setText(letter);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(Color.GRAY);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, DensityUtils.dip2px(2), 0, DensityUtils.dip2px(2));
            letterBar.addView(textView);
        }
    }

    private void onLetterTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || letters.isEmpty()) {
            letterHint.setVisibility(GONE);
            return;
        }
        // Splits the bar's height evenly among the letters: with 5 letters on a 500 px bar, a
        // touch at y 230 gives 230 / 500 * 5 = 2.3, so index 2.
        int index = (int) (event.getY() / letterBar.getHeight() * letters.size());
        // While the gesture is held the finger can leave the bar, giving a negative or too large
        // index; this clamps it to the first or last letter.
        index = Math.max(0, Math.min(letters.size() - 1, index));
        String letter = letters.get(index);
        letterHint.setText(letter);
        letterHint.setVisibility(VISIBLE);
        Integer position = recyclerView.getLetterPositions().get(letter);
        if (position != null) {
            // An offset of 0 puts the header row at the top edge; scrollToPosition only scrolls
            // until the row is visible.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
        }
    }
}
