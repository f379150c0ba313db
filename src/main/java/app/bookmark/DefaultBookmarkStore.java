package app.bookmark;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.io.StreamUtils;

/**
 * Keeps the bookmarks in memory and saves them to a JSON file in the app's private storage:
 * an array of {"title": ..., "url": ...} objects.
 */
public class DefaultBookmarkStore implements BookmarkStore {

	private static final String FILE_NAME = "bookmarks.json";

	private Context context;

	private List<Bookmark> bookmarks = new ArrayList<Bookmark>();

	public DefaultBookmarkStore(Context context) {
		// The store outlives the activity that creates it, so it keeps the application context.
		this.context = context.getApplicationContext();
	}

	@Override
	public int getBookmarkCount() {
		return bookmarks.size();
	}

	@Override
	public Bookmark getBookmark(int idx) {
		return bookmarks.get(idx);
	}

	@Override
	public Bookmark createBookmark(String title, String url) {
		Bookmark b = new Bookmark(title, url);
		bookmarks.add(b);
		return b;
	}

	@Override
	public void replaceAll(String[] titles, String[] urls) {
		bookmarks.clear();
		for (int i = 0; i < titles.length; i++) {
			createBookmark(titles[i], urls[i]);
		}
	}

	@Override
	public void removeBookmark(Bookmark bookmark) {
		bookmarks.remove(bookmark);
	}

	@Override
	public void updateBookmark(Bookmark bookmark, String title, String url) {
		bookmark.title = title;
		bookmark.url = url;
	}

	@Override
	public int indexOfBookmark(Bookmark bookmark) {
		return bookmarks.indexOf(bookmark);
	}

	@Override
	public void load() throws BookmarkException {
		// Nothing saved yet: the list stays as it is.
		if (!context.getFileStreamPath(FILE_NAME).exists()) return;

		try (InputStream in = context.openFileInput(FILE_NAME)) {
			byte[] data = StreamUtils.readBytes(in);
			if (data == null) throw new IOException("read failed");
			JSONArray a = new JSONArray(new String(data, "UTF-8"));
			// The list is replaced only after the whole file has been read.
			List<Bookmark> loaded = new ArrayList<Bookmark>();
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				loaded.add(new Bookmark(o.optString("title", null), o.optString("url", null)));
			}
			bookmarks = loaded;
		} catch (IOException | JSONException e) {
			throw new BookmarkException(e);
		}
	}

	@Override
	public void save() throws BookmarkException {
		try (OutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
			JSONArray a = new JSONArray();
			for (Bookmark b : bookmarks) {
				a.put(new JSONObject().put("title", b.title).put("url", b.url));
			}
			out.write(a.toString().getBytes("UTF-8"));
		} catch (IOException | JSONException e) {
			throw new BookmarkException(e);
		}
	}
}
