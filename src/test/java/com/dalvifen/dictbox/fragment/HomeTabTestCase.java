package com.dalvifen.dictbox.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvifen.dictbox.AppTestCase;
import com.dalvifen.dictbox.activity.MainSentenceActivity;
import com.dalvifen.dictbox.adapter.TabPagerAdapter;
import com.dalvifen.dictbox.helper.RealmHelper;
import com.dalvifen.dictbox.launch.AppLauncher;
import com.dalvifen.dictbox.realmmodel.StarredSentence;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import translate.offline.sentence.es.R;

/** App tests that work the tabs' lists as a user does: type a query, tap rows and buttons. */
public abstract class HomeTabTestCase extends AppTestCase {
    /** Home list positions: 0 meaning, 1 online translation, 4 the first example sentence. */
    protected static final int MEANING = 0, ONLINE = 1, FIRST_SENTENCE = 4;

    protected MainSentenceActivity activity;

    protected void launch() throws Exception {
        activity = launchMain().get();
    }

    /** Launches the app and types the query into the home tab's input. */
    protected void search(String query) throws Exception {
        launch();
        type(activity, query);
    }

    protected Fragment tab(int position) {
        return ((TabPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter()).getItem(position);
    }

    protected void selectTab(int position) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        AppLauncher.settle();
    }

    protected RecyclerView list(int tab) {
        return tab(tab).getView().findViewById(R.id.recycler_view);
    }

    /** The row at an adapter position of a tab's list, scrolled into view. */
    protected View row(int tab, int position) throws Exception {
        RecyclerView list = list(tab);
        list.scrollToPosition(position);
        AppLauncher.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected DialogFragment detailDialog() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SentDetailDialog");
    }

    /** Taps a list row and returns the sentence detail dialog's view it opens. */
    protected View openDetail(View row) throws Exception {
        row.performClick();
        AppLauncher.settle();
        return detailDialog().getDialog().getWindow().getDecorView();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The sentence a list row shows, without its bullet. */
    protected static String sentence(View row) {
        return text(row, R.id.textview_from).replace("•  ", "");
    }

    /** A list row's sentence and its shown translations, a line each, as the row shows them. */
    protected static String rowText(View row) {
        StringBuilder out = new StringBuilder(text(row, R.id.textview_from));
        for (int i = 1; i <= 8; i++) {
            int id = row.getResources().getIdentifier("textview_to_" + i, "id", row.getContext().getPackageName());
            if (shown(row, id)) {
                out.append('\n').append(text(row, id));
            }
        }
        return out.toString();
    }

    protected static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static void click(View parent, int id) throws Exception {
        parent.findViewById(id).performClick();
        AppLauncher.settle();
    }

    protected void click(int id) throws Exception {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static int icon(View parent, int id) {
        return shadowOf(((ImageButton) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Answers the latest confirmation dialog with its positive or negative button. */
    protected static String answer(int button) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(button).performClick();
        AppLauncher.settle();
        return message;
    }

    protected static String confirm() throws Exception {
        return answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** The text handed to the share chooser the app started last. */
    protected String sharedText() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
    }

    protected static List<String> starredSentences() {
        List<String> out = new ArrayList<>();
        for (StarredSentence sentence : RealmHelper.getInstance().getStarredSentences()) {
            out.add(sentence.getDisplaySentence());
        }
        return out;
    }

    /**
     * Lifts a finger where the text view's own offset lookup finds the word (or the caret right
     * after it, which picks the same word).
     */
    protected static void tapWord(TextView view, String word) throws Exception {
        int start = view.getText().toString().indexOf(word);
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(start);
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        for (float x = 0; x < view.getWidth(); x++) {
            int at = view.getOffsetForPosition(x, y);
            if (at >= start && at <= start + word.length()) {
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                AppLauncher.settle();
                return;
            }
        }
        fail("no place of the text shows " + word);
    }
}
