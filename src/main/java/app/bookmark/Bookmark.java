package app.bookmark;

/**
 * One saved page: a title and its URL. DefaultBookmarkStore changes both on update.
 */
public class Bookmark {

	String title;
	String url;

	Bookmark(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
