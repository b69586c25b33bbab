package com.cybevia.innotechway.tectonicregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import fest.FestServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationFormTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /** Adds an event through the fab's dialog; returns the suggestions the name field had. */
    private List<Object> addEvent(int college, int category, String name, String paid) {
        activity.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) dialog.findViewById(R.id.clg)).setSelection(college);
        ((Spinner) dialog.findViewById(R.id.ctype)).setSelection(category);
        ((Spinner) dialog.findViewById(R.id.team)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView eventName = dialog.findViewById(R.id.eventlist);
        List<Object> suggestions = new ArrayList<>();
        for (int i = 0; i < eventName.getAdapter().getCount(); i++) {
            suggestions.add(eventName.getAdapter().getItem(i));
        }
        eventName.setText(name);
        ((EditText) dialog.findViewById(R.id.paidamt)).setText(paid);
        dialog.findViewById(R.id.eventok).performClick();
        assertFalse(dialog.isShowing());
        return suggestions;
    }

    private String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void fill(String name, String college, String email, String phone) {
        ((EditText) activity.findViewById(R.id.input_name)).setText(name);
        ((EditText) activity.findViewById(R.id.input_collage_name)).setText(college);
        ((EditText) activity.findViewById(R.id.input_email)).setText(email);
        ((EditText) activity.findViewById(R.id.input_phone)).setText(phone);
    }

    private CharSequence error(int layout) {
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void addedEventsShowAsRowsWithTheirCollegesSuggestions() {
        assertEquals(Arrays.asList("Recent trends in civil engineering",
                "Wireless communication 4g & beyond", "MATLAB programming & open cv (Seminar)"),
                addEvent(3, 1, "Recent trends in civil engineering", "150"));
        assertEquals(Arrays.asList("Lane Feast 2017", "Showcase Your Group Unity", "Kurukshetra-2017"),
                addEvent(9, 3, "Lane Feast 2017", "40"));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("Recent trends in civil engineering", text(list, 0, R.id.eventname));
        assertEquals("150", text(list, 0, R.id.paid));
        assertEquals("Lane Feast 2017", text(list, 1, R.id.eventname));
        assertEquals("40", text(list, 1, R.id.paid));
    }

    @Test
    public void eachFieldShowsItsOwnErrorUntilItIsRight() {
        fill("Ann", "x", "ann", "x");
        assertNull(error(R.id.input_layout_name));
        assertEquals("Wrong Email", error(R.id.input_layout_email));

        fill("", "", "ann@example.com", "");
        assertEquals("Wrong Input", error(R.id.input_layout_name));
        assertEquals("Enter College", error(R.id.input_layout_collage_name));
        assertNull(error(R.id.input_layout_email));
        assertEquals("Enter No", error(R.id.input_layout_password));

        fill("Ann", "", "ann@example.com", "98");
        assertNull(error(R.id.input_layout_name));
        assertEquals("Enter College", error(R.id.input_layout_collage_name));

        fill("Ann", "SCOE", "ann@example.com", "98");
        assertNull(error(R.id.input_layout_collage_name));
        assertNull(error(R.id.input_layout_password));
    }

    @Test
    public void signUpSendsNothingForAWrongFormAndTellsOfAFailedPost() throws Exception {
        activity.findViewById(R.id.btn_signup).performClick();
        assertEquals("Wrong Input", error(R.id.input_layout_name));
        assertNull(ShadowDialog.getLatestDialog());

        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(closed));
        try {
            fill("Ann Lee", "SCOE", "ann@example.com", "9876543210");
            activity.findViewById(R.id.btn_signup).performClick();
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                    .startsWith("Registration failed: "));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void signUpPostsTheFormAndEventsThenMailsTheAnswer() throws Exception {
        File outbox = folder.newFolder("outbox");
        FestServer server = new FestServer(0, outbox, new File(folder.getRoot(), "fest.p12"));
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(server.getSslContext().getSocketFactory());
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            addEvent(0, 0, "Quizdom", "100");
            addEvent(4, 2, "Kite flying", "20");
            fill("Ann Lee", "SCOE", "ann@example.com", "9876543210");
            activity.findViewById(R.id.btn_signup).performClick();
            // The task's background work starts only after Sign Up has cleared the form's list.
            ShadowPausedAsyncTask.overrideExecutor(work -> new Thread(work).start());
            new Thread(held.get(0)).start();

            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            Map<String, String> got = server.getRegistrations().get(0);
            assertEquals("Ann Lee", got.get("name"));
            assertEquals("SCOE", got.get("clg"));
            assertEquals("ann@example.com", got.get("email"));
            assertEquals("9876543210", got.get("phone"));
            assertEquals("2", got.get("esize"));
            assertEquals("Quizdom", got.get("event0name"));
            assertEquals("4", got.get("event0num"));
            assertEquals("Competition", got.get("event0type"));
            assertEquals("Kite flying", got.get("event1name"));
            assertEquals("SITS", got.get("event1clg"));
            assertEquals("Workshop", got.get("event1type"));
            assertEquals("2", got.get("event1team"));
            assertEquals("20", got.get("event1paid"));
            assertEquals("-1", got.get("event1num"));

            String answer = "Registration no. 1: Ann Lee\n\nann@example.com\n\n"
                    + "Quizdom, SCOE, Competition, team 2, paid 100\n"
                    + "Kite flying, SITS, Workshop, team 2, paid 20";
            AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(answer, ((TextView) result.findViewById(android.R.id.message)).getText().toString());
            assertEquals("", ((EditText) activity.findViewById(R.id.input_name)).getText().toString());
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

            waitFor(() -> "Mail sent to ann@example.com".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(answer + "\n", new String(Files.readAllBytes(
                    new File(outbox, "ann@example.com").toPath()), StandardCharsets.UTF_8));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
            server.stop();
        }
    }
}
