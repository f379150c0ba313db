/*
 * Fetches a boot JSON document in an AsyncTask and reports either a boolean flag or a numeric
 * error code to the listener. fetchWith needs a listener and no fetch in progress. It fills in
 * missing parameters, builds the /boot URI, sets running and starts the task. The background step
 * downloads and parses the body, and the main-thread callbacks route the outcome through
 * deliverResult, which clears running before notifying the listener.
 */
package app.boot.fetch;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.core.boot.BootListener;
import app.core.boot.BootRequest;
import app.core.boot.BootService;
import app.util.AppInfo;
import app.util.PackageDomains;
import app.util.StreamUtils;
import app.util.TaskExecutor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * boot エンドポイントから JSON を非同期に取得し、
 * 結果をリスナーに通知する。
 */
public class BootFetcher implements BootService {

    /**
     * A nonzero code marks an error; otherwise flag holds the value read from the response, which
     * is why every error code used is nonzero.
     */
    private static class FetchResult {
        private final boolean flag;
        private final int code;

		FetchResult(boolean flag, int code) {
			this.flag = flag;
			this.code = code;
		}

        static FetchResult fromCode(int code) {
            return new FetchResult(false, code);
        }

        static FetchResult fromFlag(boolean flag) {
            return new FetchResult(flag, 0);
        }

        boolean isCoded() {
            return code != 0;
        }
    }

    private static abstract class FetchTask extends
			AsyncTask<Uri, Void, FetchResult> {
	}
    
    /**
     * Prevents overlapping fetches: it is set just before a task starts and cleared in
     * deliverResult on success, on error and on cancellation.
     */
    private boolean running;
	
	private Context context;

	private BootListener listener;

	private FetchTask task;
	
	public BootFetcher(Context context) {
		this.context = context;
	}
	
	/**
	 * optBoolean yields false when data1 is absent, so a valid response without that key reports
	 * flag false rather than an error.
	 */
	private FetchResult toResult(JSONObject bootJson) {
		if (bootJson == null)
			// エラーコード 3: データを解析できなかった
			return FetchResult.fromCode(3);
		
		else {
			boolean flag = bootJson.optBoolean("data1");
			return FetchResult.fromFlag(flag);
		}
	}
	
	private FetchTask startFetch(Executor executor, Uri uri, final BootParams params) {
       FetchTask task = new FetchTask() {
			protected FetchResult fetchUri(Uri... uris) {
				
				// Runs on the background thread; timeout is non-null here because fetchWith fills
				// in a default before starting the task.
				JSONObject bootJson = fetchJson(uris[0], params.timeout);
				
				return toResult(bootJson);
				
			}
                    
			protected void deliver(FetchResult result) {
				if (result == null) {
					// エラーコード 1: 結果なし
                    deliverResult(FetchResult.fromCode(1));
				}
				else {
                    deliverResult(result);
				}
			}

			@Override
			protected FetchResult doInBackground(Uri... params) {
				return fetchUri(params);
			}

			// Runs on the main thread instead of onPostExecute when the task is cancelled.
			@Override
			protected void onCancelled() {
				// エラーコード 2: キャンセル
                deliverResult(FetchResult.fromCode(2));
			}
			
			@Override
			protected void onPostExecute(FetchResult e) {
				deliver(e);
			}			
		};
		
		TaskExecutor.executeTask(executor, task, uri);
		
		return task;
	}
	
	/**
	 * A failed connection, a non-200 status, a failed read, a body that is not JSON and a
	 * top-level value that is not an object all end as null, which toResult reports as code 3.
	 */
	private JSONObject fetchJson(Uri uri, int timeout) {
		
		JSONObject bootJson = null;
		byte[] buf;

		Log.d("AccLog", "fetch " + uri.toString());
		
		try {
			
			buf = download(uri, timeout);
			
		} catch (IllegalStateException e) {
			Log.w("AccLog", e);
			buf = null;
			
		} catch (IOException e) {
			Log.w("AccLog", e);
			buf = null;
			
		}
		
		if (buf != null) {
			
			try {
				JSONTokener tokenizer = new JSONTokener(new String(buf));
				bootJson = (JSONObject) tokenizer.nextValue(); // throws
				// JSONException
			} catch (Exception e) {
				Log.w("AccLog", e);
				bootJson = null;
			}
			
		}
		
		return bootJson;
		
	}
	
	/**
	 * running is cleared before the listener is called, so the listener may start another fetch
	 * from inside its callback.
	 */
	private void deliverResult(FetchResult result) {
		running = false;
		if(result.isCoded())
			listener.onBootError(this, result.code);
		else
			listener.onBootFlagLoaded(this, result.flag);
	}

	// 指定された URI からデータを取得する。
	private byte[] download(Uri uri, int timeout) throws IOException {

		URL url = new URL(uri.toString()); // throw MalformedURLException -
											// IOException

		HttpURLConnection conn = (HttpURLConnection) url.openConnection(); // throw
																			// IOException

		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);

		conn.connect();

		try {
			// Only status 200 is read, and at most 256 * 1024 = 262,144 bytes of the body; any
			// bytes beyond that stay unread.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w("AccLog", "unexpected status code: " + conn.getResponseCode());
				return null;
			}

			// readAll returns null when the read fails, which fetchJson treats the same way as a
			// failed download.
			return StreamUtils.readAll(conn.getInputStream(), 256 * 1024);
		} finally {
			// Releases the socket whether or not the body was read.
			conn.disconnect();
		}

	}

	public void fetch(BootParams params) {
		fetchWith(null, params);
	}

	@Override
	public void setListener(BootListener listener) {
		this.listener = listener;
	}

	/**
	 * The request must be a BootParams; any other BootRequest fails the cast.
	 */
	@Override
	public void fetch(BootRequest request) {
		fetch((BootParams) request);
	}

	/**
	 * Throws IllegalStateException when a fetch is already running or no listener is set. Defaults
	 * are filled in on p, a BootParams built from params.
	 */
	public void fetchWith(Executor executor, BootParams params) {
		if (running)
			throw new IllegalStateException("already running");
		if (listener == null)
			throw new IllegalStateException("delegate is null");

		BootParams p = new BootParams(params);

		if (p.bundleId == null)
			p.setBundleId(context.getPackageName());

		if (p.company == null)
			p.setCompany(PackageDomains.getPackageDomain(context));

		if (p.version == null)
			p.setVersion(AppInfo.getVersionName(context));

		// 10 * 1000 = 10000, which download uses in milliseconds for both the connect timeout and
		// the read timeout.
		if (p.timeout == null)
			p.setTimeout(10 * 1000);

		Uri uri = p.uri;

		if (uri == null) {
			String host = p.getHost();
			if (TextUtils.isEmpty(host))
				throw new IllegalStateException("host/company is empty");

			uri = Uri.parse("http://" + host + "/boot")
					.buildUpon()
					.appendQueryParameter("bundleId", p.bundleId)
					.appendQueryParameter("version", p.version)
					.scheme(p.isHttps() ? "https" : "http")
					.build();
		}

        // Set only after every check has passed, so an exception thrown above leaves the fetcher
        // able to fetch again.
        running = true;

		task = startFetch(executor, uri, p);
		
	}

}
