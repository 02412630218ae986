package com.bravivio.android.base.activity;

import android.view.MotionEvent;

/**
 * Base of the inner screens: besides what BravivioBaseActivity offers, a swipe to the right that
 * starts at the left edge closes the screen (switch it off with setSlideEnable(false)).
 */
public class BravivioBaseSlidingActivity extends BravivioBaseActivity {
    private boolean slideEnable = true;
    private boolean sliding;
    private float downX;
    private float downY;

    public void setSlideEnable(boolean slideEnable) {
        this.slideEnable = slideEnable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideEnable) {
            float density = getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a touch starting in the 24dp strip along the left edge can close.
                    sliding = ev.getX() < 24 * density;
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (sliding) {
                        sliding = false;
                        float dx = ev.getX() - downX;
                        float dy = Math.abs(ev.getY() - downY);
                        // A mostly horizontal move over a third of the screen width.
                        if (dx > getResources().getDisplayMetrics().widthPixels / 3f && dx > dy * 2) {
                            finish();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    sliding = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
