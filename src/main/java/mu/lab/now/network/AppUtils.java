/*
 * Stateless helpers apart from one shared Random: input checks by regex or character range, a
 * random index, and a dp-to-pixel conversion using the context's display metrics.
 */
package mu.lab.now.network;

import android.content.Context;
import android.util.TypedValue;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * Small checks and conversions shared by the screens.
 */
public class AppUtils {

    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9._-]+");
    private static final Random random = new Random();

    /** A campus account name: letters, digits, '.', '_' or '-', at least one of them. */
    public static boolean isValidUsername(String username) {
        // matches requires the whole string to fit, so "a b" fails on the space and the empty
        // string fails the plus.
        return username != null && USERNAME.matcher(username).matches();
    }

    /** Non-empty, and every character printable ASCII (space to '~'). */
    public static boolean isPrintableAscii(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                return false;
            }
        }
        return true;
    }

    /** A random index in [0, n). */
    public static int randomInt(int n) {
        // n must be positive; Random.nextInt throws IllegalArgumentException for zero or less.
        return random.nextInt(n);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded rather than truncated: 3 dp at density 1.5 gives 4.5, which becomes 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
