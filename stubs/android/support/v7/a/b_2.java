// Stand-in for the support library's ActionBarDrawerToggle under its shrunk name: shows a
// DrawerArrowDrawable as the toolbar's navigation icon and opens or closes the DrawerLayout.
package android.support.v7.a;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.d.a.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class b_2 implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final DrawerArrowDrawable arrow;
    private final int openDescription;
    private final int closeDescription;

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        arrow = new DrawerArrowDrawable(toolbar.getContext());
        toolbar.setNavigationIcon(arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private void toggle() {
        if (drawerLayout.isDrawerOpen()) {
            drawerLayout.b();
        } else {
            drawerLayout.openDrawer();
        }
    }

    /** Syncs the arrow and the button's description with the drawer. */
    public void a() {
        boolean open = drawerLayout.isDrawerOpen();
        arrow.setProgress(open ? 1 : 0);
        toolbar.setNavigationContentDescription(open ? closeDescription : openDescription);
    }

    public void a(Configuration newConfig) {
        a();
    }

    public boolean a(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            toggle();
            return true;
        }
        return false;
    }

    /** The drawer has opened. */
    public void a(View drawerView) {
        arrow.setProgress(1);
    }

    /** The drawer has closed. */
    public void b(View drawerView) {
        arrow.setProgress(0);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        b(drawerView);
    }
}
