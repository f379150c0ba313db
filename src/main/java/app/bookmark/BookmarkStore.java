/*
 * Storage contract for BookmarkBaseActivity, which addresses bookmarks by zero-based index up to
 * getBookmarkCount minus one. It treats a negative indexOfBookmark result as absent, and load and
 * save report failures as BookmarkException.
 */
package app.bookmark;

/**
 * Bookmarkを保存、編集可能なオブジェクトのインターフェース。
 */
public interface BookmarkStore {
	
	public int getBookmarkCount();
	
	public Bookmark getBookmark(int idx);
	
	public Bookmark createBookmark(String title, String url);

	public void replaceAll(String[] titles, String[] urls);
	
	public void removeBookmark(Bookmark bookmark);
	
	public void updateBookmark(Bookmark bookmark, String title, String url);

	public int indexOfBookmark(Bookmark bookmark);
	
	/**
	 * ブックマークのロード
	 * @throws BookmarkException
	 */
	public void load() throws BookmarkException;

	/**
	 * ブックマークの保存
	 * @throws BookmarkException
	 */
	public void save() throws BookmarkException;
	
}
