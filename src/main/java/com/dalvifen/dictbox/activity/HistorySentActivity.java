/*
 * Shows the stored history in a list and returns a tapped entry's term to the calling activity as
 * its result. onCreate must bind the views before it loads entries, because the adapter, the click
 * handler and the empty-view logic all read the same entries list fetched from RealmHelper. The
 * clear action asks for confirmation first. It then empties both the storage and that list, so the
 * adapter and the empty placeholder stay in step.
 */
package com.dalvifen.dictbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalvifen.dictbox.adapter.HistorySentAdapter;
import com.dalvifen.dictbox.helper.DialogHelper;
import com.dalvifen.dictbox.helper.RealmHelper;
import com.dalvifen.dictbox.realmmodel.HistoryEntry;

import java.util.List;

import translate.offline.sentence.es.R;

public class HistorySentActivity extends BaseSentActivity {


    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout emptyLayout;
    String confirmDeleteTitle;
    String confirmDeleteMsg;

    private HistorySentAdapter adapter;
    private List<HistoryEntry> entries;

    /**
     * The caller reads the chosen term from the Word_Selected extra when the result is RESULT_OK.
     */
    private void returnSelectedWord(String word) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("Word_Selected", word);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void clearHistory() {
        RealmHelper.getInstance().clearHistory();
        // entries is cleared in place rather than reloaded, because the click handler and
        // updateEmptyView both read this same field.
        entries.clear();
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private void loadEntries() {
        entries = RealmHelper.getInstance().getHistory();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        adapter = new HistorySentAdapter(this.getApplicationContext(), entries);
        recyclerView.setAdapter(adapter);

        adapter.setClickListener(new HistorySentAdapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                HistoryEntry entry = entries.get(position);
                returnSelectedWord(entry.getDisplayTerm());
            }
        });
    }

    private void updateEmptyView() {
        // This runs after loading and again after clearing, so the placeholder follows the list
        // size.
        emptyLayout.setVisibility(entries.size() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_sent);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("History");

        // The order matters: setupRecyclerView and updateEmptyView both read entries, so it must
        // be loaded first.
        this.loadEntries();
        this.setupRecyclerView();
        this.updateEmptyView();
        // adsLayout was bound by ButterKnife above, and showAdsIfNeeded requires it.
        this.showAdsIfNeeded();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history_sent, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_clear:
                // History is cleared only from onConfirm; dismissing the dialog leaves it
                // untouched.
                DialogHelper.getInstance().showMessageDialog(this, confirmDeleteTitle, confirmDeleteMsg, "OK", new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        clearHistory();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

                break;
        }

        // Both handled cases still go on to the superclass, and its return value is passed back.
        return super.onOptionsItemSelected(item);
    }


}
