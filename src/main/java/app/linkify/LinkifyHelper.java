/*
 * Forwards calls to Linkify.addLinks with the pattern, scheme, schemes and both filters passed
 * through unchanged, either for a TextView or for a Spannable. @DoNotInline keeps each platform
 * call inside its own small method.
 */
package app.linkify;

import android.text.Spannable;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.annotation.DoNotInline;

import java.util.regex.Pattern;

public abstract class LinkifyHelper {
    @DoNotInline
    public static void addLinksToView(TextView textView, Pattern pattern, String scheme, String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        Linkify.addLinks(textView, pattern, scheme, schemes, matchFilter, transformFilter);
    }

    @DoNotInline
    public static boolean addLinksToSpannable(Spannable text, Pattern pattern, String scheme, String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        // Returns Linkify's own result, which tells whether at least one link was added to the
        // text.
        return Linkify.addLinks(text, pattern, scheme, schemes, matchFilter, transformFilter);
    }
}
