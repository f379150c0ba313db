package app;

import android.app.Activity;
import android.webkit.WebView;

import app.download.task.BookmarkEntry;

public interface ClipFeature {

    interface ResultCallback<E> {
        void onResult(E result);
    }

    public class ClipResult {
        public BookmarkEntry task;
        public String url;
        public int index;
        public CharSequence message;
        public String detail;
        public int messageResId;

        public static ClipResult fromTask(BookmarkEntry task) {
            ClipResult ret = new ClipResult();
            ret.task = task;
            return ret;
        }

        public static ClipResult fromIndex(int index) {
            ClipResult ret = new ClipResult();
            ret.index = index;
            return ret;
        }
    }

    void clip(Activity activity, WebView view, ResultCallback<ClipResult> result);
}
