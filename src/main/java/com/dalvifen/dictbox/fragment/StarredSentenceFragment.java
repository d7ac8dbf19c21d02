/*
 * Shows the user's starred sentences, loaded from RealmHelper in onCreate, in a RecyclerView whose
 * adapter calls back here on taps, speak, copy, share and selection changes. The host activity
 * must implement HomeFragment.OnFragmentListener and calls the public methods to select all,
 * clear, share or delete. After a delete the fragment posts STARRED_SENT. While the fragment is
 * started, every STARRED_SENT event, including its own, reloads the list from Realm.
 */
package com.dalvifen.dictbox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalvifen.dictbox.adapter.StarredSentAdapter;
import com.dalvifen.dictbox.helper.AdsManager;
import com.dalvifen.dictbox.helper.RealmHelper;
import com.dalvifen.dictbox.model.MessageEvent;
import com.dalvifen.dictbox.realmmodel.StarredSentence;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import translate.offline.sentence.es.R;

/**
 * Lists starred sentences from Realm, tracks their selection through each sentence's selected
 * flag, and reports actions to the host activity.
 */
public class StarredSentenceFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayout emptyLayout;

    private StarredSentAdapter sentenceAdapter;
    /**
     * Created once in onCreate and only ever changed in place, never replaced. Each change is
     * followed by notifyDataSetChanged.
     */
    private List<StarredSentence> sentences;
    private HomeFragment.OnFragmentListener listener;

    /**
     * A null or empty result leaves the list empty, which updateEmptyLayout then shows as the
     * empty view.
     */
    private void loadSentences() {
        List<StarredSentence> data = RealmHelper.getInstance().getStarredSentences() ;
        sentences.clear();
        if (data != null && data.size() > 0) {
            sentences.addAll(data);
        }
    }

    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        sentenceAdapter = new StarredSentAdapter(getContext(), sentences);
        recyclerView.setAdapter(sentenceAdapter);

        sentenceAdapter.setClickListener(new StarredSentAdapter.ClickListener() {
            @Override
            public void onItemClicked(int position) {
                // The bounds check drops a position outside the current list instead of letting
                // get throw.
                if (listener != null && (position >= 0 && position < sentences.size())) {
                    listener.showSentenceDetail(sentences.get(position));
                }
            }

            @Override
            public void onSpeak(String text, String language) {
                if (listener != null) {
                    listener.speakSentence(text, language);
                }
            }

            @Override
            public void onCopy(String text) {
                // After a copy or share, the action bar is told nothing is selected, and every
                // sentence's flag is cleared even when no listener is attached.
                if (listener != null) {
                    listener.copyToClipboardFromListener(text);
                    listener.updateActionLayout(false, true);
                }
                clearSelection();
            }

            @Override
            public void onShare(String text) {
                if (listener != null) {
                    listener.shareSentence(text);
                    listener.updateActionLayout(false, true);
                }
                clearSelection();
            }

            @Override
            public void onSelectionChanged() {
                boolean hasChecked = sentenceAdapter.hasCheckedSentence();
                if (listener != null) {
                    listener.updateActionLayout(hasChecked, true);
                }
            }
        });
    }

    private void updateEmptyLayout() {
        emptyLayout.setVisibility((sentences.size() == 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Selected means isSelected() is true. Other screens are notified through the "STARRED_SENT"
     * event, which makes this fragment reload from Realm too.
     */
    public void deleteSelectedSentences() {
        // Matches are gathered first and removed afterwards, because removing from sentences while
        // the for-each loop walks it would throw ConcurrentModificationException. For example,
        // with three sentences of which two are selected, both are deleted from Realm, one
        // remains, and the empty view stays hidden.
        final List<StarredSentence> list = new ArrayList<>();
        for (StarredSentence sentence : sentences) {
            if (sentence.isSelected()) {
                list.add(sentence);
            }
        }
        if (list.size() > 0) {
            RealmHelper.getInstance().deleteStarredSentences(list);
        }
        sentences.removeAll(list);
        sentenceAdapter.notifyDataSetChanged();

        updateEmptyLayout();

        // Posted even when nothing was selected, so subscribers refresh in every case.
        EventBus.getDefault().post(new MessageEvent("STARRED_SENT"));

        AdsManager.getInstance().onUserAction();
    }


    public void clearSelection() {
        for (StarredSentence sentence : sentences) {
            sentence.setSelected(false);
        }
        sentenceAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true if any sentence is checked.
     */
    public boolean hasSelection() {
        return sentenceAdapter.hasCheckedSentence();
    }

    public void clearSpeakSelection() {
        sentenceAdapter.clearSelection();
    }

    public void selectAll() {
        for (StarredSentence sentence : sentences) {
            sentence.setSelected(true);
        }
        sentenceAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one text block from the selected sentences in list order: each sentence line starts
     * with a bullet, and its translation lines follow with a hollow bullet. For example, one
     * online sentence and one offline sentence whose HTML has two div.sent elements give five
     * lines, and trim drops the final newline. With no selection nothing is shared, but the
     * selection is still cleared.
     */
    public void shareSelectedSentences() {
        StringBuilder builder = new StringBuilder();
        for (StarredSentence sentence : sentences) {
            if (sentence.isSelected()) {
                builder.append("•  " + sentence.getDisplaySentence());
                builder.append("\n");
                // An online sentence's translation is plain text used as is.
                if (sentence.isOnline()) {
                    builder.append("◦   " + sentence.getDisplayTranslation());
                    builder.append("\n");
                } else {
                    // The translation is HTML; each sentence sits in a div.sent element
                    Document document = Jsoup.parse(sentence.getDisplayTranslation());
                    Elements elements = document.select("div.sent");
                    for (Element element : elements) {
                        builder.append("◦   " + element.text());
                        builder.append("\n");
                    }
                }
            }
        }
        String text = builder.toString().trim();
        if (text.length() > 0 && listener != null) {
            listener.shareSentence(text);
        }
        clearSelection();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dropping the host here keeps later adapter callbacks from reaching a detached activity; each
     * callback checks for null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips registering when already registered, since EventBus throws on a second
        // registration.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Reloads from Realm rather than trusting the in-memory list, so changes made by other
        // screens appear too.
        if(event.message.equals("STARRED_SENT")){
            loadSentences();
            sentenceAdapter.notifyDataSetChanged();
            updateEmptyLayout();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_starred_sentence, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list exists and is filled before onViewCreated hands it to the adapter.
        sentences = new ArrayList<>();
        loadSentences();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        setupRecyclerView();

        updateEmptyLayout();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the listener, so
        // every later listener call can rely on that type.
        if (context instanceof HomeFragment.OnFragmentListener) {
            listener = (HomeFragment.OnFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentListener");
        }
    }
}
