package com.bravivio.android.base.views.list;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.listener.OnBravivioLetterListener;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list fed by an OnBravivioRecyclerDataListener.
 * <p>
 * Setting the listener loads the first page on the main looper's next turn, unless the screen has
 * asked for a page itself by then (as screens do right after setting it while being created).
 * loadData(1) reloads from the first page and replaces the rows; scrolling to the end asks for
 * the next page and appends it, until a page comes back as the last one. The rows are: the fixed
 * top rows (setTopFinalCount), the data rows (with a LetterView header before each letter group
 * when used by BravivioLetterRecyclerView), or a "no data" row when the loaded list is empty, and
 * the fixed bottom rows (setBottomFinalCount). A vertical LinearLayoutManager is used unless
 * another one is set.
 */
public class BravivioRecyclerView<T> extends RecyclerView {

    /** View type of the no-data row; the others are the rows' layout resource ids. */
    private static final int NO_DATA_VIEW_TYPE = -1;

    private final List<T> data = new ArrayList<>();
    /** Each row as {BravivioViewTypeEnum ordinal or NO_DATA_VIEW_TYPE, index}. */
    private final List<int[]> rows = new ArrayList<>();
    /** Adapter position of the first row of each letter group, in row order. */
    private final Map<String, Integer> letterPositions = new LinkedHashMap<>();
    private final BravivioAdapter adapter = new BravivioAdapter();

    private OnBravivioRecyclerDataListener<T> listener;
    private OnBravivioLetterListener<T> letterListener;
    private int topFinalCount;
    private int bottomFinalCount;
    private boolean autoLoad = true;
    private String noDataText = "暂无数据";
    private int noDataImage;

    /** Last page delivered. */
    private int page;
    private boolean hasMore;
    private boolean loading;
    /** True once any answer has come since the listener was set. */
    private boolean loaded;
    /** Number of the newest request; answers to older ones are dropped. */
    private int requestId;

    private Runnable onLoadFinished;
    private Runnable onRowsChanged;

    public BravivioRecyclerView(Context context) {
        this(context, null);
    }

    public BravivioRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BravivioRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A layout manager may already come from the XML attributes; the default is only set when
        // none did.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    /**
     * Sets the data listener and, when auto load is on, posts the load of the first page to the
     * main looper; the posted load is skipped when loadData was called before it runs, so a
     * screen that loads the first page itself right after this gets it once.
     */
    public void setOnBravivioRecyclerDataListener(OnBravivioRecyclerDataListener<T> listener) {
        this.listener = listener;
        // Hides the no-data row until the new listener answers.
        loaded = false;
        notifyDataChanged();
        if (autoLoad) {
            // loadData increments requestId, so any load started before this runs skips it; a
            // second setter call also skips the first post's load.
            final int expected = requestId;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (requestId == expected) {
                        loadData(1);
                    }
                }
            });
        }
    }

    /**
     * The letter listener is also the data listener.
     */
    void setOnBravivioLetterListener(OnBravivioLetterListener<T> letterListener) {
        this.letterListener = letterListener;
        setOnBravivioRecyclerDataListener(letterListener);
    }

    /**
     * Whether the list loads by itself: the first page when the listener is set, the next page at
     * the end of the list and a pull to refresh. loadData always loads. On by default.
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    boolean isAutoLoad() {
        return autoLoad;
    }

    /**
     * Number of fixed FinalTopView rows before the data.
     */
    public void setTopFinalCount(int count) {
        topFinalCount = count;
        notifyDataChanged();
    }

    /**
     * Number of fixed FinalBottomView rows after the data.
     */
    public void setBottomFinalCount(int count) {
        bottomFinalCount = count;
        notifyDataChanged();
    }

    /**
     * Text and drawable of the row shown when the loaded list is empty; an empty text with no
     * drawable (0) shows no such row.
     */
    public void setNoData(String text, int imageRes) {
        noDataText = text;
        noDataImage = imageRes;
        notifyDataChanged();
    }

    /**
     * The loaded data rows (without the fixed rows).
     */
    public List<T> getData() {
        return data;
    }

    public RecyclerView getSuperRecyclerView() {
        return this;
    }

    /**
     * Asks the listener for the page; page 1 starts over and replaces the rows when it answers.
     */
    public void loadData(int page) {
        if (listener == null) {
            return;
        }
        // Answers carry this id; onPage and loadDone drop any that are no longer the newest.
        final int id = ++requestId;
        loading = true;
        listener.getData(page, new PageDataCallBack<T>() {
            @Override
            public void loadData(int page, List<T> list) {
                // This form treats a null or empty page as the last one.
                onPage(id, page, list, list == null || list.isEmpty());
            }

            @Override
            public void loadData(int page, List<T> list, boolean isLast) {
                onPage(id, page, list, isLast);
            }

            @Override
            public void loadData(List<T> list, boolean isLast) {
                // Without a page number the answer is taken as page 1 and replaces the data.
                onPage(id, 1, list, isLast);
            }

            @Override
            public void loadDone() {
                if (id != requestId) {
                    return;
                }
                // Ends loading with the data unchanged and stops further pages.
                hasMore = false;
                finishLoad();
            }
        });
    }

    /**
     * Rebuilds the rows from the data and redraws them.
     */
    public void notifyDataChanged() {
        rows.clear();
        letterPositions.clear();
        for (int i = 0; i < topFinalCount; i++) {
            rows.add(new int[]{BravivioViewTypeEnum.FinalTopView.ordinal(), i});
        }
        if (data.isEmpty()) {
            // Shown only after an answer, so the empty row does not flash before the first page.
            if (loaded && (!TextUtils.isEmpty(noDataText) || noDataImage != 0)) {
                rows.add(new int[]{NO_DATA_VIEW_TYPE, 0});
            }
        } else {
            String lastLetter = null;
            for (int i = 0; i < data.size(); i++) {
                if (letterListener != null) {
                    String letter = letterListener.getLetter(data.get(i));
                    // getLetter must not return null. Relies on the sort in onPage so each letter
                    // forms one group; otherwise a later group overwrites the position.
                    if (!letter.equals(lastLetter)) {
                        // Taken before the header is added, so it is the header's position; with 2
                        // top rows the first letter maps to 2.
                        letterPositions.put(letter, rows.size());
                        rows.add(new int[]{BravivioViewTypeEnum.LetterView.ordinal(), i});
                        lastLetter = letter;
                    }
                }
                rows.add(new int[]{BravivioViewTypeEnum.ItemView.ordinal(), i});
            }
        }
        for (int i = 0; i < bottomFinalCount; i++) {
            rows.add(new int[]{BravivioViewTypeEnum.FinalBottomView.ordinal(), i});
        }
        adapter.notifyDataSetChanged();
        if (onRowsChanged != null) {
            onRowsChanged.run();
        }
    }

    /** Letter groups to adapter positions, in list order. */
    Map<String, Integer> getLetterPositions() {
        return letterPositions;
    }

    void setOnLoadFinished(Runnable onLoadFinished) {
        this.onLoadFinished = onLoadFinished;
    }

    void setOnRowsChanged(Runnable onRowsChanged) {
        this.onRowsChanged = onRowsChanged;
    }

    private void onPage(int id, int page, List<T> list, boolean isLast) {
        if (id != requestId) {
            return;
        }
        // Page 0 or 1 replaces the data; any other page is appended.
        if (page <= 1) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        if (letterListener != null) {
            // The whole data is re-sorted after each page, so appended items can move above
            // earlier ones; the sort is stable within a letter.
            Collections.sort(data, new Comparator<T>() {
                @Override
                public int compare(T a, T b) {
                    String la = letterListener.getLetter(a);
                    String lb = letterListener.getLetter(b);
                    // "#" groups the items without a letter, after all letters.
                    if (la.equals(lb)) {
                        return 0;
                    }
                    if ("#".equals(la)) {
                        return 1;
                    }
                    if ("#".equals(lb)) {
                        return -1;
                    }
                    // Case-sensitive: "B" comes before "a".
                    return la.compareTo(lb);
                }
            });
        }
        // The next page asked for is this one plus 1.
        this.page = page;
        hasMore = !isLast;
        finishLoad();
    }

    private void finishLoad() {
        loading = false;
        // Set before the rebuild so an empty answer shows the no-data row.
        loaded = true;
        notifyDataChanged();
        if (onLoadFinished != null) {
            onLoadFinished.run();
        }
    }

    /**
     * Loads the next page once the last data row is on screen.
     */
    private void checkLoadMore() {
        // loading stops a second next-page request while one is running.
        if (!autoLoad || loading || !hasMore || listener == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int last = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        // Threshold is the last row before the bottom rows: 2 top, 10 data and 1 bottom row make
        // 13 rows, so it fires at position 11.
        if (last >= 0 && last >= rows.size() - 1 - bottomFinalCount) {
            // Set now, before the post runs, so further scroll events queue no more loads.
            loading = true;
            final int expected = requestId;
            // Posted: onScrolled also runs during a layout pass, when the rows must not change.
            post(new Runnable() {
                @Override
                public void run() {
                    // Skipped when a reload started meanwhile.
                    if (requestId == expected) {
                        loadData(page + 1);
                    }
                }
            });
        }
    }

    private class BravivioAdapter extends Adapter<BravivioViewHolder> {

        @Override
        public int getItemCount() {
            // No rows at all until a listener is set, fixed rows included.
            return listener == null ? 0 : rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            int[] row = rows.get(position);
            if (row[0] == NO_DATA_VIEW_TYPE) {
                return NO_DATA_VIEW_TYPE;
            }
            // The listener returns a layout resource id; it is inflated as the view type, so it
            // must never be -1.
            return listener.getItemViewLayout(itemOf(row), row[1], row[0]);
        }

        @NonNull
        @Override
        public BravivioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == NO_DATA_VIEW_TYPE) {
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.GRAY);
                int padding = DensityUtils.dip2px(40);
                textView.setPadding(0, padding, 0, padding);
                textView.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                return new BravivioViewHolder(textView);
            }
            return new BravivioViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BravivioViewHolder holder, int position) {
            int[] row = rows.get(position);
            if (row[0] == NO_DATA_VIEW_TYPE) {
                TextView textView = (TextView) holder.getItemView();
                textView.setText(noDataText);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, noDataImage, 0, 0);
                ViewGroup.LayoutParams params = textView.getLayoutParams();
                // In a staggered grid the no-data row spans all columns.
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
                return;
            }
            // Fixed rows get a null item and their fixed row number.
            listener.onRenderView(itemOf(row), row[1], row[0], holder);
        }

        private T itemOf(int[] row) {
            if (row[0] == BravivioViewTypeEnum.ItemView.ordinal() || row[0] == BravivioViewTypeEnum.LetterView.ordinal()) {
                return data.get(row[1]);
            }
            return null;
        }
    }
}
