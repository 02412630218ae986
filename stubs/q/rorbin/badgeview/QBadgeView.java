// Stand-in for the unserved q.rorbin:badgeview library: a red number badge drawn over its target.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * A transparent overlay, added as the last child of its target (which must be a ViewGroup, as
 * the bottom navigation items are), that draws a red rounded badge with a white number at the
 * target's top-right corner.
 */
public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int badgeNumber;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#E84E40"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    @Override
    public Badge bindTarget(View targetView) {
        // A target that is not a ViewGroup throws ClassCastException here, while the library's
        // QBadgeView accepts any view by putting a container, holding the target and the badge, in
        // the target's place.
        ViewGroup host = (ViewGroup) targetView;
        if (getParent() != host) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        this.badgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A negative number draws as text here, while the library shows it as a dot with no
        // number.
        if (badgeNumber == 0) {
            return;
        }
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float height = (fm.descent - fm.ascent) * 1.2f;
        float width = Math.max(height, textPaint.measureText(text) + height / 2);
        float right = getWidth() - offsetX;
        rect.set(right - width, offsetY, right, offsetY + height);
        canvas.drawRoundRect(rect, height / 2, height / 2, backgroundPaint);
        canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
