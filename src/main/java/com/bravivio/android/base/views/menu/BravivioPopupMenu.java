package com.bravivio.android.base.views.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.listener.OnBravivioMenuListener;
import com.bravivio.android.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu over the current activity. Items are titles (closing the menu after their click)
 * or whole views, stacked in the order added. The ...Mask ways of showing dim the rest of the
 * screen, and a tap there closes the menu; back closes it too.
 */
public class BravivioPopupMenu {

    /**
     * ARGB with alpha 0x80: black at about half opacity over the screen.
     */
    private static final int MASK_COLOR = 0x80000000;

    private final Context context;
    private final List<BravivioMenuItem> items = new ArrayList<>();
    private OnBravivioMenuListener listener;
    private int itemTitleGravity = Gravity.START | Gravity.CENTER_VERTICAL;
    private int lineColor = 0xFFE5E5E5;
    /**
     * Despite the name, this is the height in px of the divider line.
     */
    private int lineMargin = 1;
    /**
     * The window of the latest show; each show makes a new one, so close() acts only on the
     * latest.
     */
    private PopupWindow popupWindow;

    private BravivioPopupMenu(Context context) {
        this.context = context;
    }

    public static BravivioPopupMenu newInstance(Context context) {
        return new BravivioPopupMenu(context);
    }

    /**
     * Adds a title; the click runs, then the menu closes.
     */
    public BravivioPopupMenu addItem(String title, OnBravivioMenuClick click) {
        items.add(new BravivioMenuItem(title, click));
        return this;
    }

    /**
     * Adds a view, as wide as the menu.
     */
    public BravivioPopupMenu addItem(View view) {
        return addItem(view, null);
    }

    public BravivioPopupMenu addItem(View view, LinearLayout.LayoutParams params) {
        items.add(new BravivioMenuItem(view, params));
        return this;
    }

    public BravivioPopupMenu setOnBravivioMenuShowListener(OnBravivioMenuListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Gravity of the title text within its row.
     */
    public BravivioPopupMenu setItemTitleGravity(int gravity) {
        itemTitleGravity = gravity;
        return this;
    }

    /**
     * Color of the line between titles.
     */
    public BravivioPopupMenu setLineColor(int color) {
        lineColor = color;
        return this;
    }

    /**
     * Thickness in px of the line between titles.
     */
    public BravivioPopupMenu setLineMargin(int px) {
        lineMargin = px;
        return this;
    }

    /**
     * Slides in at the bottom over a mask, full width.
     */
    public void showFromBottomMask() {
        showMasked(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * In the middle over a mask, as wide as its content.
     */
    public void showFromCenterMask() {
        showMasked(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * At the top over a mask, full width.
     */
    public void showFromTopMask() {
        showMasked(Gravity.TOP, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Drops down from under the anchor, full width, the screen below it masked.
     */
    public void showFromTop(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The anchor's bottom edge in screen coordinates. For example, an anchor at y 200 that is
        // 48 px high gives 248.
        int top = location[1] + anchor.getHeight();
        View root = rootView();
        FrameLayout mask = buildMask(Gravity.TOP, ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup fills the root below the anchor, clamped at 0 if the anchor lies below it. A
        // 1920 px root with top 248 gives 1672.
        show(mask, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(root.getHeight() - top, 0));
        popupWindow.showAtLocation(root, Gravity.TOP | Gravity.START, 0, top);
        afterShow();
    }

    /**
     * Drops down from under the anchor, as wide as the anchor, without a mask; a tap outside
     * closes it.
     */
    public void showAnchorTop(View anchor) {
        LinearLayout content = buildContent();
        show(content, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // This way has no mask, so a touch outside is what closes it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
        afterShow();
    }

    /**
     * Closes the menu if it is showing.
     */
    public void close() {
        // Does nothing before the first show or after a dismissal, so onBeforeClose is never sent
        // for a closed menu.
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        // onBeforeClose comes only through close(); a dismissal by back or an outside tap sends
        // only listener.close.
        if (listener != null) {
            listener.onBeforeClose(this);
        }
        popupWindow.dismiss();
    }

    private void showMasked(int gravity, int contentWidth) {
        FrameLayout mask = buildMask(gravity, contentWidth);
        // The window covers the whole screen; the mask places the items by gravity inside it.
        show(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(rootView(), Gravity.NO_GRAVITY, 0, 0);
        afterShow();
    }

    private void show(View contentView, int width, int height) {
        if (listener != null) {
            listener.onBeforeShow(this);
        }
        // Focusable, so the popup takes key input and the back key dismisses it.
        popupWindow = new PopupWindow(contentView, width, height, true);
        // A background lets the window handle back and outside touches, while staying transparent
        // so the mask's own color shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unclipped, so a full-screen window is not pushed or cut to fit inside the screen.
        popupWindow.setClippingEnabled(false);
        // Runs on every dismissal (close(), back, outside tap), so listener.close is the one
        // callback always sent.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.close(BravivioPopupMenu.this);
                }
            }
        });
    }

    private void afterShow() {
        if (listener != null) {
            listener.onAfterShow(this);
        }
    }

    /**
     * The items over a full-size mask that closes the menu when tapped.
     */
    private FrameLayout buildMask(int gravity, int contentWidth) {
        FrameLayout mask = new FrameLayout(context);
        mask.setBackgroundColor(MASK_COLOR);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        LinearLayout content = buildContent();
        // Taps on the items must not reach the mask.
        content.setClickable(true);
        mask.addView(content, new FrameLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return mask;
    }

    private LinearLayout buildContent() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        boolean lastWasTitle = false;
        for (final BravivioMenuItem item : items) {
            View view = item.getView();
            if (view != null) {
                // A view has only one parent, and the content is rebuilt on every show. The item
                // view is still in the previous content, so it must be detached before addView.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                LinearLayout.LayoutParams params = item.getParams() != null ? item.getParams()
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                content.addView(view, params);
                lastWasTitle = false;
                continue;
            }
            // A line goes only between two consecutive titles; a view item breaks the run, so no
            // line touches a view.
            if (lastWasTitle) {
                View line = new View(context);
                line.setBackgroundColor(lineColor);
                content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineMargin));
            }
            content.addView(buildTitle(item), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lastWasTitle = true;
        }
        return content;
    }

    private TextView buildTitle(final BravivioMenuItem item) {
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setGravity(itemTitleGravity);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setBackgroundColor(Color.WHITE);
        // 15 dp of padding on every side, converted to px.
        int padding = DensityUtils.dip2px(15);
        title.setPadding(padding, padding, padding, padding);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's click runs first, while the menu still shows, then the listener, then
                // the menu closes.
                if (item.getClick() != null) {
                    item.getClick().onClick(item, v);
                }
                if (listener != null) {
                    listener.onItemClick(item);
                }
                close();
            }
        });
        return title;
    }

    /**
     * The activity's window content, which the popup is shown over.
     */
    private View rootView() {
        Context c = context;
        // Unwraps ContextWrapper layers down to the Activity. The context must wrap an Activity,
        // or the cast below throws.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return ((Activity) c).getWindow().getDecorView();
    }
}
