/*
 * Runs a resource loader's load() on an AsyncTask background thread and hands the resulting
 * MediaInfo to a callback on the main thread. Tasks come only from newTask, because the
 * constructor is private, and the caller still has to execute the returned task.
 */
package app.media.resolve;

import android.os.AsyncTask;

import extract.loader.ResourceLoader;
import extract.loader.model.MediaInfo;

public class ResolveTaskFactory {

    public interface ResultCallback {
        void onResolved(MediaInfo info);
    }

    public static class ResolveTask extends AsyncTask<Void, Void, MediaInfo> {
        private ResourceLoader loader;
        private ResultCallback callback;

        private ResolveTask(ResourceLoader loader, ResultCallback callback) {
            this.loader = loader;
            this.callback = callback;
        }

        protected MediaInfo resolveInBackground(Void... args) {
            return loader.load();
        }

        protected void deliverResult(MediaInfo result) {
            // Passes the result on unchanged, so a null from load() reaches the callback as null.
            callback.onResolved(result);
        }

        @Override
        protected MediaInfo doInBackground(Void... args) {
            return resolveInBackground(args);
        }

        @Override
        protected void onPostExecute(MediaInfo result) {
            deliverResult(result);
        }
    }

    public static ResolveTask newTask(ResourceLoader loader, ResultCallback callback) {
        return new ResolveTask(loader, callback);
    }
}
