package com.bravivio.android.base.views.control;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;

/**
 * Row holder of the Bravivio lists: finds the row's views by id (cached) and sets them.
 */
public class BravivioViewHolder extends RecyclerView.ViewHolder {

    /**
     * Per-holder cache of found views by id, so each row looks each id up once.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BravivioViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // An id not in the row is looked up again on every call, since its cached null reads as
        // missing.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked: asking for the wrong view type throws ClassCastException where the result is
        // assigned.
        return (V) view;
    }

    public void setTextView(int id, String text) {
        // The id must be a TextView.
        TextView textView = getView(id);
        textView.setText(text);
    }

    public void setTextView(int id, int number) {
        setTextView(id, String.valueOf(number));
    }

    public void setTextView(int id, double number) {
        // String.valueOf(double) shows 2 as "2.0".
        setTextView(id, String.valueOf(number));
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void onClick(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    /**
     * Shows a drawable resource.
     */
    public void displayImage(int id, int resId) {
        ImageView imageView = getView(id);
        imageView.setImageResource(resId);
    }

    /**
     * Loads an image url.
     */
    public void displayImage(int id, String url) {
        ImageUtils.displayImage((ImageView) getView(id), url);
    }

    /**
     * Loads an image url, with the placeholder while loading or when it fails.
     */
    public void displayImage(int id, String url, int placeholder) {
        ImageUtils.displayImage((ImageView) getView(id), url, placeholder);
    }

    /**
     * Loads an image url cropped with rounded corners of radiusPx.
     */
    public void displayCornerImgage(int id, String url, int radiusPx, int placeholder) {
        ImageUtils.glideCornerImage((ImageView) getView(id), url, radiusPx, placeholder);
    }
}
