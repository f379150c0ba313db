package app.link;

import android.content.Context;

/**
 * Encapsulates a string resource that can potentially be overridden by
 * providing a manual version of the text, rather than allowing the
 * default to win out.
 */
public class LabeledItem {

    /** If set, overrides the text of the resource id. */
    private CharSequence text;

    /** Key of this item. */
    private String key;

    /** Default value resource id. */
    private int resId;

    public LabeledItem(String key, int resId) {
        this.key = key;
        this.resId = resId;
    }

    /**
     * Override text wins when non-null; otherwise the string resource is loaded through the given
     * context on every call.
     */
    public CharSequence getText(Context context) {
        return text != null ? text : context.getString(resId);
    }

    public String getKey() {
        return key;
    }
}
