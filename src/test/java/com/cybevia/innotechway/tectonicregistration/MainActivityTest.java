package com.cybevia.innotechway.tectonicregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    private final NavigationView navigation = activity.findViewById(R.id.nav_view);

    /** Runs the drawer's slide to its end: Robolectric draws no frames, which would scroll it. */
    private void settle() {
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void startsWithTheEmptyFormAndTheDrawerClosed() {
        for (int id : new int[] {R.id.input_name, R.id.input_collage_name, R.id.input_email,
                R.id.input_phone, R.id.btn_signup, R.id.fab}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void toggleOpensTheDrawerAndBackClosesIt() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> toggle = new ArrayList<>();
        toolbar.findViewsWithText(toggle, activity.getString(R.string.navigation_drawer_open),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheDevelopersText() {
        navigation.getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        CharSequence text = ((TextView) about.findViewById(android.R.id.message)).getText();
        assertTrue(text.toString().startsWith("Devloped by: App Team\nContact Us:contact@devstudio.example"));

        about.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());
    }

    @Test
    public void collegesOpensIndexEventWithTenNamesInTwoColumns() {
        navigation.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexEvent.class.getName(), started.getComponent().getClassName());

        IndexEvent index = Robolectric.buildActivity(IndexEvent.class, started).setup().get();
        RecyclerView grid = index.findViewById(R.id.myrecycler);
        assertEquals(10, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        View third = grid.getChildAt(2);
        assertEquals("SCOE", ((TextView) first.findViewById(R.id.eventname)).getText().toString());
        assertEquals("SKNCOE", ((TextView) second.findViewById(R.id.eventname)).getText().toString());
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft());
        assertEquals(first.getLeft(), third.getLeft());
        assertTrue(third.getTop() > first.getTop());
    }

    @Test
    public void registerClosesTheDrawerOnTheForm() {
        drawer.openDrawer(GravityCompat.START);
        settle();
        navigation.getMenu().performIdentifierAction(R.id.nav_camera, 0);
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.btn_signup).isShown());
    }
}
