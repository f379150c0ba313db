/*
 * Checked exception wrapping the cause of a failed bookmark load or save.
 */
package app.bookmark;

public class BookmarkException extends Exception {

	public BookmarkException(Throwable e) {
		super(e);
	}
}
