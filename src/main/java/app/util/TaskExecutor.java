/*
 * Runs a task on the given executor from Honeycomb on, and falls back to plain execute when the
 * executor is null or the platform is older.
 */
package app.util;

import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executor;

public class TaskExecutor {

	public static <A> AsyncTask<A, ?, ?> executeTask(Executor executor, AsyncTask<A, ?, ?> task, A... params) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && executor != null
                ? task.executeOnExecutor(executor, params)
                : task.execute(params);
    }

}
