/*
 * Shows the bookmarks of a subclass-supplied BookmarkStore in a list and lets the user add, edit,
 * delete or return them through dialogs and a context menu. BookmarkAdapter maps list positions to
 * store indices and can put a new-item row first, whose item id is -1. Every other item id equals
 * its store index, and getBookmarkAt maps ids back to bookmarks. Labels come from string resources
 * prefixed with bookmarks_, with built-in fallbacks. A chosen bookmark goes back to the calling
 * activity as this activity's result.
 */
package app.bookmark;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TwoLineListItem;

import com.mopub.mobileads.MoPubView;

import info.konpeimash.vilitekon.R;

import app.activity.ActivityBase;

/**
 * ブックマーク一覧を表示・編集する基底アクティビティ。
 */
public abstract class BookmarkBaseActivity extends  ActivityBase {
	
	abstract public ListView getListView();
	/**
	 * When this or getDefaultName returns null, hasNewItemRow is false and the list has no leading
	 * new-item row.
	 */
	abstract protected String getDefaultLocation();
	abstract protected String getDefaultName();
	abstract protected BookmarkStore getBookmarkStore();
	/**
	 * Banner placed inside the showBookmarkOptions dialog; it must be assigned before that dialog
	 * is built, since it is moved into the dialog's layout.
	 */
	public MoPubView adView = null;
	/**
	 * Text for the two lines of a list row: the title and, beneath it, the URL or the default
	 * location.
	 */
	public static interface RowItem {
		String getTitle();
		String getSubtitle();
	}
	static class SimpleRowItem implements RowItem {

		private String title;
		private String subtitle;
		
		SimpleRowItem(String title, String subtitle) {		
			this.title  = title;
			this.subtitle = subtitle;
		}
		
		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public String getSubtitle() {
			return subtitle;
		}
		
	}
	
	public class BookmarkAdapter extends BaseAdapter {
		
		/**
		 * With a new-item row, position 0 becomes a synthetic row titled getNewItemTitle and
		 * subtitled with the default location, and later positions shift down by one, so position
		 * 3 reads store bookmark 2.
		 */
		private RowItem getRowItem(int position) {
			if (hasNewItemRow()) {
				if (position == 0) {
					return new SimpleRowItem(getNewItemTitle(), getDefaultLocation());
				}
				else {
					--position;
				}
			}
			Bookmark b = getBookmarkStore().getBookmark(position);
			return new SimpleRowItem(b.getTitle(), b.getUrl());
		}		
		
		@Override
		public int getCount() {
			int c = getBookmarkStore().getBookmarkCount();
			if (hasNewItemRow()) ++c;
			return c;
		}

		@Override
		public Object getItem(int position) {
			return getRowItem(position);
		}

		@Override
		public long getItemId(int position) {
			// The new-item row gets -1 and every other row gets its store index; onItemClick, the
			// context menu and getBookmarkAt all depend on this mapping.
			return hasNewItemRow() ? position - 1 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TwoLineListItem v;
			
			// A fresh two-line row is inflated only when no recycled view is offered, and both of
			// its lines are set to single-line with an ellipsis at the end.
			if (convertView == null) {
				v = (TwoLineListItem)((LayoutInflater)
						getSystemService(LAYOUT_INFLATER_SERVICE)).
						inflate(android.R.layout.simple_list_item_2, null);
				
				v.getText1().setEllipsize(TextUtils.TruncateAt.END);
				v.getText1().setSingleLine(true);
				
				v.getText2().setEllipsize(TextUtils.TruncateAt.END);
				v.getText2().setSingleLine(true);
			}
			else {
				v = (TwoLineListItem) convertView;
			}
			
			RowItem r = getRowItem(position);
			// The id is tagged as a boxed Long so that refreshBookmarkRow can find this row again
			// with findViewWithTag.
			v.setTag(getItemId(position));
			v.getText1().setText(r.getTitle());
			v.getText2().setText(r.getSubtitle());
			
			return v;
		}
		
	}

	/**
	 * A zero id means no bookmarks_-prefixed resource exists, so defaultValue is returned and
	 * nothing is logged.
	 */
	protected String getStringOrDefault(String name, String defaultValue) {
		int res = getStringResourceId(name);
		return res != 0 ? getString(res) : defaultValue;	
	}

	protected int getStringResourceId(String name) {
		return getResourceId(name, "string", false);
	}

	/**
	 * getIdentifier returns 0 when the prefixed name is not found for that type in this package;
	 * report decides whether that miss is logged.
	 */
	protected int getResourceId(String name, String type, boolean report) {
		
		name = getPrefixedName(name);
		String pkgname = getPackageName();
		
		int r = getResources().getIdentifier(name, type, pkgname);
		
		if (r == 0 && report) {
			Log.w("SimpleBookmark", "No id found for resource " + type + "/" + name
					+ " in package " + pkgname);
		}
		
		return r;
		
	}
	
	protected int getResourceId(String name, String type) {
		return getResourceId(name, type, true);
	}

	protected String getPrefixedName(String name) {
		return "bookmarks_" +name;
	}
	
	/**
	 * The URL goes back as the result data, with a boolean extra for the new-window choice, and
	 * then this activity finishes.
	 */
	protected void returnBookmark(Bookmark b, boolean newWindow) {
		Intent r = new Intent();
		r.setData(Uri.parse(b.getUrl()));
		r.putExtra("EXTRA_OPEN_IN_NEW_WINDOW", newWindow);
		setResult(RESULT_OK, r);
		finish();
	}
	
	protected void openBookmarkInNewWindow(Bookmark b) {
		returnBookmark(b, true);
	}
	
	interface EditCallback {
		
		public void onEdited(String name, String url);
		
	}
	
	/**
	 * The editor opens prefilled. OK passes the edited values to callback and Cancel does nothing.
	 * A value reads as null when the layout lacks that field's id.
	 */
	protected void showEditorDialog(String title, final String name, final String location, final EditCallback callback) {
		
		final EditorHolder h =
				createEditorHolder()
				.setName(name)
				.setLocation(location);
		
		Builder dlg = new AlertDialog.Builder(this);
		
		dlg.setPositiveButton(getStringOrDefault("ok", "OK"), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onEdited(h.getName(), h.getLocation());
			}
		})
		.setNegativeButton(getStringOrDefault("cancel", "Cancel"), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		})
		.setTitle(title)
		.setView(h.getView());
		
		dlg.show();
		
	}
	
	/**
	 * Redraws only b's visible row; a bookmark absent from the store, or a row with no view on
	 * screen, is skipped.
	 */
	protected void refreshBookmarkRow(Bookmark b) {
		BookmarkStore bs = getBookmarkStore();
		int i = bs.indexOfBookmark(b);
		if (i < 0) return;
		// Converts the store index to an adapter position so getItemId returns the same value used
		// as the row tag: index 0 becomes position 1, which has id 0.
		if (hasNewItemRow()) ++i;
		View v = getListView().findViewWithTag(getListAdapter().getItemId(i));			
		if (v != null) v.invalidate();
	}
	
	protected void refreshList() {
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * After the store updates b, only b's row is redrawn and the whole list is not rebuilt.
	 */
	protected void editBookmark(final Bookmark b) {
		
		showEditorDialog(getStringOrDefault("edit_dialog_title", "Edit bookmark"),
				b.getTitle(),
				b.getUrl(), new EditCallback() {
					
					@Override
					public void onEdited(String name, String url) {
						getBookmarkStore().updateBookmark(b, name, url);
						refreshBookmarkRow(b);
					}
				});
		
	}
	
	/**
	 * On OK the bookmark is removed and the whole list is refreshed, because the positions and ids
	 * of later rows shift down by one.
	 */
	protected void confirmDeleteBookmark(final Bookmark b) {
		Builder dlg= new AlertDialog.Builder(this);
		dlg
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setPositiveButton(getStringOrDefault("ok", "OK"), new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getBookmarkStore().removeBookmark(b);
				refreshList();
			}
		})
		.setNegativeButton(getStringOrDefault("cancel", "Cancel"), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		})
		.setTitle(getStringOrDefault("delete_dialog_title", "Delete"))
		.setMessage(String.format(getStringOrDefault("delete_dialog_message_fmt", "Bookmark \"%s\" will be deleted."), b.getTitle()));
		
		dlg.show();
		
	}

	/**
	 * Menu ids are 1 add, 2 open, 3 open in new window, 4 edit and 5 delete; on the new-item row
	 * (id -1) only 1 is handled here.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info =
				(AdapterContextMenuInfo) item.getMenuInfo();
				
		if (info.id == -1) {
			switch (item.getItemId()) {
				case 1:
					showAddBookmarkDialog();
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		}
				
		// An id outside the store's range gives null and is left to the superclass.
		Bookmark b = getBookmarkAt(info.id);
		if (b == null) return super.onContextItemSelected(item);
		
		switch (item.getItemId()) {
			case 2:
				returnBookmark(b, false);
				return true;
			case 3:
				returnBookmark(b, true);
				return true;
			case 4:
				editBookmark(b);
				return true;
			case 5:
				confirmDeleteBookmark(b);
				return true;
		}
		
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Negative or out-of-range ids, including -1 for the new-item row, give null.
	 */
	protected Bookmark getBookmarkAt(long id) {
		BookmarkStore s = getBookmarkStore();
		if (id < 0 || id >= s.getBookmarkCount()) return null;
		return s
				.getBookmark((int) id);
	}

	protected void showAddBookmarkDialog() {
		showEditorDialog(getNewItemTitle(), getDefaultName(), getDefaultLocation(), 
				new EditCallback() {
					@Override
					public void onEdited(String name, String url) {
						getBookmarkStore().createBookmark(name, url);
						refreshList();
					}
				});
	}
	
	/**
	 * Sets the adapter, registers the list for context menus and routes single taps; the list
	 * shows nothing until this has run.
	 */
	protected void setupListView() {
		
		getListView().setAdapter(createAdapter());
		
		registerForContextMenu(getListView());
		
		getListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// A tap on the new-item row opens the add dialog, and a tap on any other
						// row opens the options dialog with the banner.
						if (id == -1) {
							showAddBookmarkDialog();
						}
						else {
							final Bookmark b = getBookmarkAt(id);
							/**
                             * 広告を表示する。
                             */
							showBookmarkOptions(b);
						}
					}
				}
				);
		
	}
	protected BaseAdapter createAdapter() {
		return new BookmarkAdapter();
	}
	
	protected boolean hasNewItemRow() {
		return getDefaultLocation() != null && getDefaultName() != null;
	}

	protected String getNewItemTitle() {
		return getStringOrDefault("title_new_item", selfActivity.getString(R.string.konpeimash_add_bookmark));
	}

	/**
	 * The new-item row gets only the add entry. A bookmark row gets the open entries allowed by
	 * isBookmarkMenuId, then edit and delete in every case.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View target,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, target, menuInfo);
		
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;

		if (info.id == -1) {
			menu.setHeaderTitle(getNewItemTitle());
			menu.add(0, 1, 0, getStringOrDefault("menu_add_bookmark", "Add bookmark"));
			return;
		}
			
		Bookmark b = getBookmarkAt(info.id);
		
		if (b == null) return;

	
		
		menu.setHeaderTitle(b.getTitle());
		
		if (isBookmarkMenuId(2)) {
			menu.add(0, 2, 0, getStringOrDefault("menu_open", "Open"));
		}
		if (isBookmarkMenuId(3)) {
			menu.add(0, 3, 0, getStringOrDefault("menu_open_in_new_window", selfActivity.getString(R.string.konpeimash_open_in_new_window)));
		}
		menu.add(0, 4, 0, getStringOrDefault("menu_edit", selfActivity.getString(R.string.konpeimash_edit_bookmark)));
		menu.add(0, 5, 0, getStringOrDefault("menu_delete", selfActivity.getString(R.string.konpeimash_delete_bookmark)));
		
	}
	
	/**
	 * Id 3 is excluded here, so of the two optional entries only Open is shown unless a subclass
	 * overrides this.
	 */
	protected boolean isBookmarkMenuId(int id) {
		return id == 2 || id == 4 || id == 5;
	}
	
	/**
	 * The banner is first detached from any previous parent, since a view can be attached to only
	 * one parent. The dialog's buttons are cancel, edit and open in new window.
	 */
	public void showBookmarkOptions(final Bookmark b) {
        Builder dlg = new AlertDialog.Builder(getSelfActivity());
        final RelativeLayout layout = new RelativeLayout(getSelfActivity());
        dlg.setTitle(R.string.app_name);
		layout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new WindowManager.LayoutParams());
        if(adView.getParent()!=null)((ViewGroup)adView.getParent()).removeView(adView);
		layout.addView(adView);
        dlg.setView(layout);
		dlg.setNeutralButton(R.string.konpeimash_action_cancel,
				new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
        dlg.setNegativeButton(R.string.konpeimash_edit_bookmark,
				new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						editBookmark(b);
                        dialog.dismiss();
                    }
                       
                });
		dlg.setPositiveButton(R.string.konpeimash_open_in_new_window,
				 new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
                          
						openBookmarkInNewWindow(b);
						dialog.dismiss();
					}
				});
		dlg.create().show();
	}

	protected ListAdapter getListAdapter() {
		return getListView().getAdapter();
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Editor access
	//////////////////////////////////////////////////////////////////////////////
	
	protected EditorHolder createEditorHolder() {
		// The layout and both field ids are looked up as bookmarks_editor, bookmarks_editor_name
		// and bookmarks_editor_location, and each lookup that misses is logged.
		return new EditorHolder(inflateEditorView(),
				getResourceId("editor_name", "id"),
				getResourceId("editor_location", "id")
		);
	}

	protected View inflateEditorView() {
		
		int layout = getResourceId("editor", "layout");
		
		return ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE))
		.inflate(layout, null);
		
	}
	
	/**
	 * Finds each field by id on every access. Setters return this for chaining. When a field is
	 * missing, its setter does nothing and its getter returns null.
	 */
	public static class EditorHolder {
		private int nameFieldId;
		private int locationFieldId;
		
		private View view;
		
		public EditorHolder(View v, int nameFieldId, int locationFieldId) {
			this.view            = v;			
			this.nameFieldId     = nameFieldId;
			this.locationFieldId = locationFieldId;
		}
		
		public View getView() {
			return view;
		}
		
		public EditorHolder setName(String name) {
			EditText f = getNameField();
			if (f != null) f.setText(name);
			
			return this;
		}
		
		protected EditText getNameField() {
			return (EditText) view.findViewById(nameFieldId);
		}
		
		public EditorHolder setLocation(String location) {
			EditText f = getLocationField();
			if (f != null) f.setText(location);
			return this;
		}
		
		protected EditText getLocationField() {
			return (EditText) view.findViewById(locationFieldId);
		}
		
		public String getName() {
			EditText field = getNameField();
			return field == null ? null :
				field.getText().toString();
		}

		public String getLocation() {
			EditText field = getLocationField();
			return field == null ? null :
				field.getText().toString();
		}
	}
	
}
