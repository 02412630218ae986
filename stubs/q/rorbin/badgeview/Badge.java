// Stand-in for the unserved q.rorbin:badgeview library: a number badge bound to a view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** Shows the badge over {@code targetView} (a ViewGroup), moving it off any previous target. */
    Badge bindTarget(View targetView);

    /**
     * Moves the badge in from the target's top-right corner by offsetX and offsetY, in dp when
     * isDpValue is set and in pixels otherwise.
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** Shows the number (above 99 as "99+"); 0 hides the badge. */
    Badge setBadgeNumber(int badgeNum);
}
