/*
 * Drives a sentence search screen with two edit fields: a display field that is tapped to switch
 * into an input field. Edits are debounced and run search, which shows a dictionary meaning for
 * the term, detects the translation direction, starts an online or offline translation, and
 * launches LoadSentencesTask for up to ten ranked words. When that stage finds sentences,
 * LoadMoreTask adds entries for ranked words 11 to 64. Both tasks and every translation callback
 * compare their query to currentQuery and drop results that no longer match. The translating and
 * loadingMore flags together decide when the progress bar hides. The meanings list is shared with
 * SentenceAdapter, and the host activity must implement OnFragmentListener.
 */
package com.dalvifen.dictbox.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.DictManager;
import com.dalvifen.dictbox.DictMeaning;
import com.dalvifen.dictbox.DictWord;
import com.dalvifen.dictbox.Utils;
import com.dalvifen.dictbox.adapter.SentenceAdapter;
import com.dalvifen.dictbox.helper.AdsManager;
import com.dalvifen.dictbox.helper.OfflineTranslateHelper;
import com.dalvifen.dictbox.helper.PreferencesHelper;
import com.dalvifen.dictbox.helper.RateAppHelper;
import com.dalvifen.dictbox.helper.RealmHelper;
import com.dalvifen.dictbox.model.MessageEvent;
import com.dalvifen.dictbox.newiap.UpgradedToPremiumActivity;
import com.dalvifen.dictbox.realmmodel.HistoryEntry;
import com.dalvifen.dictbox.realmmodel.SentOnlineMeaning;
import com.dalvifen.dictbox.realmmodel.StarredSentence;
import com.dalvifen.dictbox.view.ActionEditText;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import translate.offline.sentence.es.R;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * First loading stage. It ranks dictionary words for the query and fetches sentence entries
     * for the top ten at most. It writes the ranked list into the fragment's words field so
     * LoadMoreTask can continue from index 10. It holds the fragment weakly, so a running task
     * does not keep a destroyed fragment alive.
     */
    private static class LoadSentencesTask extends AsyncTask<Void, Void, List<DictMeaning>> {
        WeakReference<HomeFragment> fragmentRef;
        String query;

        public LoadSentencesTask(HomeFragment fr, String query) {
            super();
            this.fragmentRef = new WeakReference<HomeFragment>(fr);
            this.query = query;
        }

        @Override
        protected List<DictMeaning> doInBackground(Void... params) {
            List<DictMeaning> sents = new ArrayList<>();
            HomeFragment fr = fragmentRef.get();
            if (fr != null) {

                int testLen = query.length();
                String testQuery;
                // Only the first 100 characters are ranked. A 250-character paste is ranked on its
                // first 100 characters, while the staleness checks still compare the full query.
                if (testLen > 100) {
                    testQuery = query.substring(0, 100);
                } else {
                    testQuery = query;
                }
                // Assigned on the background thread; the main thread reads words later in
                // onSentencesLoaded, and LoadMoreTask reads it again.
                fr.words = DictManager.getInstance().searchAndRank(testQuery);
                int count = fr.words.size() > 10 ? 10 : fr.words.size();
                for (int i = 0; i < count; i++) {
                    // currentQuery can change on the main thread while this loop runs, so the loop
                    // stops as soon as the user's text moves on; onPostExecute then discards the
                    // partial list.
                    if (!query.equals(fr.currentQuery)) break;
                    DictWord word = fr.words.get(i);
                    DictMeaning result = DictManager.getInstance().lookupSentences(word.word);
                    // Words with no lookup result or no meaning text are skipped, so the list can
                    // hold fewer than ten entries, or none.
                    if (result != null && result.meaning != null) {
                        sents.add(result);
                    }
                }

            }
            return sents;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            HomeFragment fr = fragmentRef.get();
            // Setting loadingMore here means a translation callback that ends first keeps the
            // progress bar visible.
            fr.progressBar.setVisibility(View.VISIBLE);
            fr.loadingMore = true;
        }

        @Override
        protected void onPostExecute(List<DictMeaning> sents) {
            HomeFragment fr = fragmentRef.get();
            // Results for an outdated query are thrown away, as are results whose fragment was
            // already collected.
            if (fr != null && query.equals(fr.currentQuery)) fr.onSentencesLoaded(query, sents);
        }
    }

    /**
     * Second loading stage, started from onSentencesLoaded only after the first stage found at
     * least one sentence. It reuses the same ranked words list and appends entries for the later
     * words.
     */
    private static class LoadMoreTask extends AsyncTask<Void, Void, List<DictMeaning>> {
        private WeakReference<HomeFragment> fragmentRef;
        private String query;


        public LoadMoreTask(HomeFragment fr, String query) {
            super();
            this.fragmentRef = new WeakReference<HomeFragment>(fr);
            this.query = query;

        }

        @Override
        protected List<DictMeaning> doInBackground(Void... params) {
            List<DictMeaning> sents = new ArrayList<>();
            HomeFragment fr = fragmentRef.get();
            if (fr != null) {
                // Capped at 64 words. With 40 ranked words it looks up indices 10 to 39; with 10
                // or fewer the loop never runs and an empty list comes back.
                int count = fr.words.size() > 64 ? 64 : fr.words.size();
                // Starts after the ten words the first stage tried, whether or not they had
                // sentences, so no word is looked up twice.
                for (int i = 10; i < count; i++) {
                    if (!query.equals(fr.currentQuery)) break;
                    DictWord word = fr.words.get(i);
                    DictMeaning result = DictManager.getInstance().lookupSentences(word.word);
                    if (result != null && result.meaning != null) {
                        sents.add(result);
                    }
                }
            }
            return sents;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            HomeFragment fr = fragmentRef.get();
            fr.loadingMore = true;
            fr.progressBar.setVisibility(View.VISIBLE);
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        protected void onPostExecute(List<DictMeaning> sents) {
            HomeFragment fr = fragmentRef.get();
            // Same staleness check as the first stage, so entries for a replaced query never reach
            // meanings.
            if (fr != null && query.equals(fr.currentQuery)) fr.onMoreLoaded(sents);

        }
    }

    /**
     * Callbacks into the host activity. onAttach throws if the context does not implement them,
     * and onDetach clears the reference, which is why most callers test listener for null.
     */
    public interface OnFragmentListener {
        void showSentenceDetail(StarredSentence starredSentence);

        void copyToClipboardFromListener(String text);

        void speakSentence(String text, String lang);

        void updateActionLayout(boolean hasSelection, boolean showMenu);

        void shareSentence(String text);

        void speakSentenceOffline(String text, String lang);

        void lookUpWord(String word);

        void openHistory();

        void startVoiceInput();
    }

    /**
     * Assigned by HomeFragment$$ViewBinder in onCreateView, so these fields are package-visible
     * for the binder and are null before the view exists.
     */
    RelativeLayout inputLayout;
    ActionEditText viewEditText;
    ActionEditText inputEditText;
    ImageButton clearTextButton;
    ImageButton googleVoiceButton;
    ImageButton historyButton;
    TextView guideTextView;

    RecyclerView recyclerView;
    SmoothProgressBar progressBar;
    /**
     * Renders the shared meanings list along with a dictionary meaning and an online translation
     * that are set separately. Changes to meanings show only after a notify call on the adapter.
     */
    SentenceAdapter sentenceAdapter;

    // AsyncTasks
    private LoadSentencesTask loadSentencesTask = null;
    private LoadMoreTask loadMoreTask = null;

    // State
    private String currentQuery = "";
    private String lastQuery = "";
    /**
     * Ranked words from the latest first stage, read by both loading tasks and by the fallback
     * language detection.
     */
    private List<DictWord> words;
    private List<DictMeaning> meanings;
    String fromLangCode, targetLangCode;
    /**
     * After either job ends, the bar stays visible while the other flag is still set. For example,
     * if sentences arrive while a translation is pending, the bar stays until the translation
     * callback clears translating.
     */
    boolean translating = false;
    boolean loadingMore = false;

    private OnFragmentListener listener;



    /**
     * Set by the binder from string resources: the non-English language code and its display name,
     * used as one side of every translation pair.
     */
    String toAppLangCode;
    String toLanguageName;

    /**
     * Debounce timers: searchRunnable runs 400 ms after the last qualifying edit, and saveRunnable
     * writes history 1 s after a new query is searched.
     */
    private Handler searchHandler;
    private Runnable searchRunnable;
    private Handler saveHandler;
    private Runnable saveRunnable;
    /**
     * Lets restoreLastSearch run only on the first onResume, not on every return to the screen.
     */
    private boolean firstResume = true;
    /**
     * True when search could detect the language from the term alone. When false,
     * onSentencesLoaded retries detection with the ranked words and starts the translation there.
     */
    private boolean hasLocalResult = false;

    // Language selection dialog
    private AlertDialog languageDialog;

    // Touch tracking for tap vs scroll detection on viewEditText
    private float touchDownX;
    /**
     * Compared against a 10-pixel threshold in the viewEditText touch listener to tell a tap from
     * a drag.
     */
    private float touchDownY;
    private boolean touchMoved;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_sent, container, false);
        // Must come before onViewCreated, because its setup steps use the bound views and the
        // language strings.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLanguageHints needs the binder's language strings. setupRecyclerView must run before
        // any search, because search and the text watcher rely on sentenceAdapter.
        initLanguageHints();
        setupRecyclerView();
        setupClickListeners();
        setupTextListeners();
        setupLongClickListener();
    }

    private void setupLongClickListener() {
        googleVoiceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the normal click that starts voice
                // input does not also fire.
                showLanguageChooser();
                return true;
            }
        });
    }

    private void initLanguageHints() {
        // Starts in the English-to-app-language direction. Every search overwrites both codes
        // through resolveLanguages.
        fromLangCode = "en";
        targetLangCode = toAppLangCode;
        viewEditText.setHint(getResources().getString(R.string.hint_input, "English", toLanguageName));
        inputEditText.setHint(getResources().getString(R.string.hint_input, "English", toLanguageName));
        progressBar.setVisibility(View.GONE);
        updateVoiceButton();
        inputEditText.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both handlers are made in onCreate on the main thread, so search and the history save
        // run on the main looper.
        searchHandler = new Handler();
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                search();
            }
        };

        saveHandler = new Handler();
        saveRunnable = new Runnable() {
            @Override
            public void run() {
                // save history
                if (currentQuery != null && currentQuery.trim().length() > 0) {
                    RealmHelper.getInstance().saveHistoryEntry(currentQuery);
                }
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTextListeners() {
        // ViewEditText (display mode shown by default) — tap to switch to input mode
        viewEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap counts only if the finger never moved more than 10 pixels on either axis
                // since ACTION_DOWN. A move from x=100 to x=115 is a drag, so no switch to input
                // happens. Returning false leaves scrolling and text handling to the view itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        touchMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getX() - touchDownX) > 10 || Math.abs(event.getY() - touchDownY) > 10) {
                            touchMoved = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!touchMoved) {
                            switchToInput();
                        }
                        v.performClick();
                        break;
                }
                return false;
            }
        });

        // InputEditText — hide keyboard + switch to display mode when Done is pressed
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done goes back to display mode and is reported to AdsManager as a user action.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    inputEditText.clearFocus();
                    inputEditText.setVisibility(View.GONE);
                    viewEditText.setVisibility(View.VISIBLE);
                    AdsManager.getInstance().onUserAction();
                    return true;
                }
                // A null event or the back key also leaves input mode, but returns false so the
                // default handling still runs.
                if (event == null || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    inputEditText.clearFocus();
                    inputEditText.setVisibility(View.GONE);
                    viewEditText.setVisibility(View.VISIBLE);
                    return false;
                }
                return false;
            }
        });

        // InputEditText — debounced text watcher
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches only for non-empty text that differs from currentQuery, so clearing the
                // box or writing back the same text starts nothing. Each edit cancels the pending
                // search and restarts the 400 ms wait. Typing "hel" and then "hello" within 400 ms
                // runs a single search, for "hello".
                String query = inputEditText.getText().toString();
                if (!query.equals(currentQuery) && query.length() > 0) {
                    // keep viewEditText in sync for display mode
                    viewEditText.setText(query);
                    currentQuery = query;
                    searchHandler.removeCallbacks(searchRunnable);
                    searchHandler.postDelayed(searchRunnable, 400);
                }
            }
        });
    }

    private void setupClickListeners() {
        googleVoiceButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        clearTextButton.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        // The adapter holds this same list object, so later code clears and refills it rather than
        // replacing it.
        meanings = new ArrayList<>();
        sentenceAdapter = new SentenceAdapter(getActivity(), meanings);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(sentenceAdapter);

        sentenceAdapter.setClickListener(new SentenceAdapter.ClickListener() {
            @Override
            public void onUpgradeClick() {
                Intent i = new Intent(getContext(), UpgradedToPremiumActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
            }

            @Override
            public void onWordTouched(String word) {
                if (listener != null) {
                    listener.lookUpWord(word);
                }
            }

            @Override
            public void onMoreDictionary(String search) {
                if (listener != null) {
                    listener.lookUpWord(search);
                }
            }

            @Override
            public void onOnlineMeaningClick(SentOnlineMeaning onlineMeaning) {
                if (onlineMeaning != null) {
                    // Online translations open the detail screen flagged true; dictionary
                    // sentences in onSentenceClick are flagged false.
                    StarredSentence starredSentence = new StarredSentence(onlineMeaning.getFromText(), onlineMeaning.getToText(), onlineMeaning.getFromLang(), onlineMeaning.getToLang(), true);
                    listener.showSentenceDetail(starredSentence);
                }
            }

            @Override
            public void onInfoClick() {
                showActionSheet();
            }

            @Override
            public void onSpeak(String text, String lang) {
                if (listener != null) {
                    listener.speakSentence(text, lang);
                }
            }

            // After a copy or share, the action layout is reset and refreshSentences clears every
            // check.
            @Override
            public void onCopy(String text) {
                if (listener != null) {
                    listener.copyToClipboardFromListener(text);
                    listener.updateActionLayout(false, true);
                }
                refreshSentences();
            }

            @Override
            public void onShare(String text) {
                if (listener != null) {
                    listener.shareSentence(text);
                    listener.updateActionLayout(false, true);
                }
                refreshSentences();
            }

            @Override
            public void onSelectionChanged() {
                boolean hasChecked = sentenceAdapter.hasCheckedItems();
                if (listener != null) {
                    listener.updateActionLayout(hasChecked, true);
                }
            }

            @Override
            public void onSentenceClick(int position) {
                try {
                    // Bounds and null checks guard against a position from a list that has since
                    // been cleared or refilled. Only entries with a word, a meaning and both
                    // language codes open the detail screen.
                    if (listener != null && meanings != null && position < meanings.size() && position >= 0) {
                        DictMeaning meaning = meanings.get(position);
                        if (meaning != null && meaning.word != null && meaning.meaning != null && meaning.dict != null && meaning.dict.fromLang != null && meaning.dict.toLang != null) {
                            StarredSentence starredSentence = new StarredSentence(meaning.word, meaning.meaning, meaning.dict.fromLang, meaning.dict.toLang, false);
                            listener.showSentenceDetail(starredSentence);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateVoiceButton() {
        // Hides the voice button when no installed activity handles speech recognition; nothing
        // here makes it visible again.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        PackageManager pm = this.getContext().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        if (activities.size() == 0) {
            googleVoiceButton.setVisibility(View.GONE);
        }
    }

    private void switchToInput() {
        // Copies the displayed text into the input field with the cursor at the end. When that
        // text equals currentQuery, the text watcher does not search again.
        String query = viewEditText.getText().toString();
        inputEditText.setText(query);
        inputEditText.setSelection(query.length());
        inputEditText.setVisibility(View.VISIBLE);
        inputEditText.requestFocus();
        viewEditText.setVisibility(View.GONE);
        showKeyboard();
    }

    private void showKeyboard() {
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void showLanguageChooser() {
        // Preselects English when the saved input language is "en", and the second item otherwise.
        // A choice is saved at once, and the dialog is dismissed 200 ms after the tap.
        int defaultSelected = 0;
        String savedLang = PreferencesHelper.getInstance().getLanguageInput();
        if (!savedLang.equals("en")) {
            defaultSelected = 1;
        }
        final String[] items = {"English", toLanguageName};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.select_language_title))
                .setSingleChoiceItems(items, defaultSelected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveLanguage(which);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                languageDialog.dismiss();
                            }
                        }, 200);
                    }
                })
                .setCancelable(true);
        languageDialog = builder.create();
        languageDialog.show();
    }

    /**
     * Stores only the preference; fromLangCode and targetLangCode used by searches are not changed
     * here.
     */
    private void saveLanguage(int which) {
        // which: 0 = English, 1 = target language
        String langCode = which == 0 ? "en" : toAppLangCode;
        PreferencesHelper.getInstance().setLanguageInput(langCode);

    }

    private void openTranslatorApp() {
        // If the translator app is installed, it is launched in a new, cleared task. Otherwise the
        // user is asked, and on yes its store page is opened, with any failure to start that
        // intent ignored.
        if (DictBoxApp.isPackageInstalled(getTranslatorPackage(), getContext())) {
            PackageManager manager = getContext().getPackageManager();
            Intent intent = manager.getLaunchIntentForPackage(getTranslatorPackage());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("market://details?id=" + getTranslatorPackage()));
                                startActivity(i);
                            } catch (Exception ex) {
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.text_ask_install_translator)).setPositiveButton(getResources().getText(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getText(R.string.no), dialogClickListener).show();

        }
    }

    private String getTranslatorPackage() {
        return "com.dalvifen.translator";
    }

    /**
     * Setting lastQuery before search keeps the restored term from being saved to history again.
     * With no history, the input is focused after a 600 ms delay instead.
     */
    private void restoreLastSearch() {
        RealmHelper realmHelper = RealmHelper.getInstance();
        HistoryEntry entry = realmHelper.getLatestHistoryEntry();
        if (entry != null) {
            // restore last search word
            currentQuery = entry.getDisplayTerm();
            lastQuery = currentQuery;
            viewEditText.setText(currentQuery);
            viewEditText.setVisibility(View.VISIBLE);
            inputEditText.setVisibility(View.GONE);
            inputEditText.clearFocus();

            // search and show result
            search();
        } else {
            // focus input text and show keyboard
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusInput();

                }
            }, 600);
        }
    }

    private void reverseTranslation() {
        // Online only: cancels pending requests, swaps the direction and translates currentQuery
        // again. The swap lasts until the next search reruns detection. Offline it only shows a
        // toast.
        boolean isAllowAction = Utils.isNetworkAvailable();
        if (isAllowAction) {
            AndroidNetworking.cancelAll();
            String tempCode = fromLangCode;
            fromLangCode = targetLangCode;
            targetLangCode = tempCode;
            translate(currentQuery);
        } else {
            Toast.makeText(getContext(), "Please Connect to Internet", Toast.LENGTH_SHORT).show();
        }

    }

    private void showActionSheet() {
        if (getContext() == null) return;
        // Each button dismisses the sheet before it acts.
        View view = getLayoutInflater().inflate(R.layout.bottom_action_sheet_layout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (dialog.getWindow() != null)
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        dialog.setContentView(view);
        dialog.show();

        {

            Button button = (Button) view.findViewById(R.id.btn_reverse_translation);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    reverseTranslation();
                }
            });


        }

        {
            Button button = (Button) view.findViewById(R.id.btn_more_translations);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    openTranslatorApp();
                }
            });
        }
    }

    private void hideKeyboard() {
        // Uses the window token of the activity's focused view; with no focused view it does
        // nothing.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    // --------------------------------------------------------------------------------(Core Search Logic )--------------------------------------------------------------------------------------------------------------

    private void search() {
        // Runs on the main thread, posted by searchRunnable or called by the setters. Order: clear
        // any selection, show the dictionary meaning, detect the languages and maybe translate,
        // replace the loading tasks, then schedule the history save. Returns early once the
        // fragment is detached.
        if (getActivity() == null) return;

        // cancel current selection
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                guideTextView.setVisibility(View.GONE);
                if (sentenceAdapter.hasCheckedItems()) {
                    sentenceAdapter.uncheckAll();
                    if (listener != null) listener.updateActionLayout(false, false);
                }
            }
        });

        // lookup word meaning
        DictMeaning meaning = DictManager.getInstance().lookupWord(currentQuery);
        if (meaning != null) {
            // A meaning whose text contains an inline image style is dropped, so the adapter
            // receives null for it.
            if (meaning.meaning.contains("<img style")) {
                meaning = null;
            }
        }

        final DictMeaning finalMeaning = meaning;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sentenceAdapter.setMeaning(finalMeaning);
                recyclerView.scrollToPosition(0);
            }
        });

        // resolve languages
        hasLocalResult = resolveLanguages(null, currentQuery);
        if (hasLocalResult) {
            translate(currentQuery);
        }


        // cancel current tasks
        if (loadMoreTask != null) {
            loadMoreTask.cancel(true);
            loadMoreTask = null;
        }
        if (loadSentencesTask != null) {
            loadSentencesTask.cancel(true);
            loadSentencesTask = null;
        }
        loadSentencesTask = new LoadSentencesTask(this, currentQuery);
        loadSentencesTask.execute();

        // History is saved only when the query changed since the last search, and each new query
        // restarts the 1 s delay.
        if (!lastQuery.equals(currentQuery)) {
            lastQuery = currentQuery;

            //schedule save to history
            saveHandler.removeCallbacks(saveRunnable);
            saveHandler.postDelayed(saveRunnable, 1000);

        }

        DictBoxApp.logFacebookEvent("search_sentence");
        DictBoxApp.logEvent("search_sentence", 1.0);
    }

    public void refreshSentences(){
        // Clears all checks and redraws the whole list.
        sentenceAdapter.uncheckAll();
        sentenceAdapter.notifyDataSetChanged();
    }

    public void focusInput() {
        if (inputEditText != null){
            inputEditText.requestFocus();
            showKeyboard();
        }
    }

    public boolean isSelecting() {
        return sentenceAdapter.hasCheckedItems();
    }

    public void clearSelection() {
        sentenceAdapter.clearSelection();
    }

    public void selectAll() {
        sentenceAdapter.checkAll();
        sentenceAdapter.notifyDataSetChanged();
    }


    public void shareSelected() {
        // The checked array is indexed the same way as meanings. Each checked entry adds a bullet
        // line with its word, then one indented line per div.sent element in its HTML meaning. A
        // word with two such divs adds three lines. Nothing is shared when the trimmed text is
        // empty.
        boolean[] checkItems = sentenceAdapter.getCheckedItems();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < meanings.size(); i++) {
            if (!checkItems[i]) continue;
            DictMeaning item = meanings.get(i);
            sb.append("•  " + item.word);
            sb.append("\n");

            Document doc = Jsoup.parse(item.meaning);
            Elements sents = doc.select("div.sent");
            for (Element sent : sents) {
                sb.append("◦   " + sent.text());
                sb.append("\n");
            }
        }
        String content = sb.toString().trim();
        if (content.length() > 0) {
            if (listener != null) listener.shareSentence(content);
        }
        refreshSentences();
    }


    public void starSelected() {
        // Skips null entries and unchecked positions. The STARRED_SENT event is posted even when
        // nothing was starred, and onMessageEvent redraws adapter item 1 in response.
        boolean[] checkItems = sentenceAdapter.getCheckedItems();
        List<DictMeaning> selectedMeanings = new ArrayList<>();
        for (int i = 0; i < meanings.size(); i++) {
            if (meanings.get(i) == null || !checkItems[i]) continue;
            selectedMeanings.add(meanings.get(i));
        }
        if (selectedMeanings.size() > 0) {
            RealmHelper realmHelper = RealmHelper.getInstance();
            realmHelper.saveStarredMeanings(selectedMeanings);
        }
        refreshSentences();
        EventBus.getDefault().post(new MessageEvent("STARRED_SENT"));
        AdsManager.getInstance().onUserAction();
        DictBoxApp.logFacebookEvent("starred_sentence");
        DictBoxApp.logEvent("starred_sentence", 1.0);
    }

    private boolean resolveLanguages(List<DictWord> words, String term) {
        // With ranked words, a strict majority decides the direction. With 10 words, 6 or more
        // English-source words give English to the app language, and 6 or more of the other kind
        // give the reverse. A 5-5 split falls through to detection from the term.
        boolean resolved = true;
        if (words != null && words.size() > 0) {
            int engCount = 0;
            int langCount = 0;
            for (DictWord w : words) {
                if (w.dict.fromLang.equals("en")) {
                    engCount++;
                } else {
                    langCount++;
                }
            }

            int diff = Math.abs(engCount - langCount);
            if (engCount > words.size() * 0.51 && diff > 0) {
                fromLangCode = "en";
                targetLangCode = toAppLangCode;
                return true;
            }

            if (langCount > words.size() * 0.51 && diff > 0) {
                fromLangCode = toAppLangCode;
                targetLangCode = "en";
                return true;
            }
        }

        // The threshold is 1.5 when words is null (the call from search) and 0 otherwise.
        float minScore = (words == null ? 1.5f : 0);
        fromLangCode = "en";

        // An exact language match for the term comes first. Next is the best match between English
        // and the app language at or above the threshold. If neither is found, the source stays
        // English and the method returns false.
        String language = DictManager.getInstance().getLanguageForWord(term);
        if (language != null) {
            fromLangCode = language;
        } else {
            language = DictManager.getInstance().findBestMatchWithThreshold(term, Arrays.asList("en", toAppLangCode), minScore);
            if (language != null) {
                fromLangCode = language;
            } else {
                resolved = false;
            }

        }

        // The target is the other side of the English/app-language pair; any detected code other
        // than "en" gets English as its target.
        targetLangCode = fromLangCode.equals("en") ? toAppLangCode : "en";
        return resolved;

    }


    @Override
    public void onStop() {
        super.onStop();
        // Registered in onStart and unregistered here, so star and ad events reach this fragment
        // only while it is started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once, after the view and listener are ready, so the last history term is searched
        // on the first appearance.
        if (firstResume) restoreLastSearch();
        firstResume = false;

    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_google_voice:
                if (listener != null) listener.startVoiceInput();
                break;
            case R.id.btn_history:
                if (listener != null) listener.openHistory();
                break;
            case R.id.btn_clear_text:
                // Clearing the text does not search, because the watcher ignores empty text, and
                // currentQuery keeps its old value.
                inputEditText.setText(null);
                inputEditText.setVisibility(View.VISIBLE);
                inputEditText.requestFocus();
                viewEditText.setVisibility(View.GONE);
                showKeyboard();
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.message.equals("STARRED_SENT")) {
            // Redraws only adapter position 1, and also position 2 for ad removal, not the
            // sentence entries.
            sentenceAdapter.notifyItemChanged(1);
        } else if (event.message.equals("REMOVE_ADS")) {
            sentenceAdapter.notifyItemChanged(1);
            sentenceAdapter.notifyItemChanged(2);
        }
    }

    /**
     * Sets the search text and searches, or focuses the input when the text is empty
     */
    public void setSearchText(String term) {
        // Does nothing before the view is bound, while the view fields are still null.
        if (inputEditText == null) return;

        if (term==null || term.length() == 0) {
            inputEditText.requestFocus();
            showKeyboard();
        } else {
            hideKeyboard();
            inputEditText.clearFocus();
            inputEditText.setVisibility(View.GONE);
            viewEditText.setVisibility(View.VISIBLE);
            viewEditText.setText(term);
            // Setting currentQuery directly bypasses the debounce, so the search runs at once.
            // lastQuery is left as it was, so a new term is scheduled for history.
            currentQuery = term;
            search();
        }
    }


    private void translate(final String query) {
        // Three paths. Offline without premium, it gives the adapter a SentOnlineMeaning with a
        // fixed text and no translation. Offline with premium, it uses OfflineTranslateHelper.
        // Online, it sends a GET request. Only the online path touches AndroidNetworking.
        if (getActivity() == null) return;

        if (!Utils.isNetworkAvailable()){
            if (!DictBoxApp.getInstance().getIapManager().isPremium()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SentOnlineMeaning translation = new SentOnlineMeaning("AABBCC", null, fromLangCode, targetLangCode);
                        sentenceAdapter.setOnlineMeaning(translation);
                    }
                });
            }else{
                // translate offline
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });

                // Set before the helper runs; both callbacks clear it and keep the bar only while
                // loadingMore is set.
                translating = true;

                OfflineTranslateHelper.getInstance().translate(query, fromLangCode, targetLangCode, new OfflineTranslateHelper.TranslateCallback() {
                    @Override
                    public void onError(Exception e) {

                        translating = false;
                        if (getActivity()==null) return;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(loadingMore?View.VISIBLE : View.GONE);
                            }
                        });

                    }

                    @Override
                    public void onSuccess(final String translated) {
                        translating = false;
                        if (getActivity()==null) return;


                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(loadingMore?View.VISIBLE : View.GONE);
                                // Pairs the query passed in with the language fields as they are
                                // when the callback runs.
                                SentOnlineMeaning translation = new SentOnlineMeaning(query, translated, fromLangCode, targetLangCode);
                                sentenceAdapter.setOnlineMeaning(translation);

                            }
                        });
                    }
                });


            }

            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        translating = true;
        // Cancels every pending AndroidNetworking request, so an older translation cannot arrive
        // after a newer one starts.
        AndroidNetworking.cancelAll();
        try {
            // The base comes from the app config key translate-url-base, with a built-in default.
            // The query is URL-encoded as UTF-8, so "good morning" becomes good+morning. Any
            // exception while building the request is only printed.
            String url = String.format(
                    "%s/translate_a/t?&client=dict-chrome-ex&sl=%s&tl=%s&tbb=1&q=%s",
                    DictBoxApp.getAppConfig().optString("translate-url-base", "https://clients4.google.com"), fromLangCode, targetLangCode, URLEncoder.encode(query, "UTF-8"));
            ANRequest.GetRequestBuilder req = AndroidNetworking.get(url);
            req.addHeaders("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.9; rv:25.0) Gecko/20100101 Firefox/25.0");
            req.setTag("GoogleTranslate");
            req.setPriority(Priority.HIGH);
            req.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    translating = false;
                    onTranslationReceived(query, response);

                }

                @Override
                public void onError(ANError anError) {
                    anError.printStackTrace();

                    translating = false;
                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(loadingMore?View.VISIBLE : View.GONE);

                        }
                    });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onTranslationReceived(final String query, final JSONObject response) {
        // Hides the bar unless loading is still running, then parses only if the query is still
        // current.
        if (getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressBar.setVisibility(loadingMore?View.VISIBLE : View.GONE);
            }
        });

        if (query.equals(currentQuery)) {

            Thread parse = new Thread(new Runnable() {
                @Override
                public void run() {
                    // parse translation

                    try {
                        // Joins the trans field of each sentence with newlines and skips sentences
                        // without one; two entries "A" and "B" give "A\nB" after trimming. A parse
                        // error is only printed, and nothing is shown.
                        JSONArray senArray = response.getJSONArray("sentences");
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < senArray.length(); i++) {
                            JSONObject senObj = senArray.getJSONObject(i);
                            if (senObj.has("trans")) {
                                String trans = senObj.getString("trans").trim();
                                sb.append(trans).append("\n");
                            }
                        }
                        final String translation = sb.toString().trim();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the language fields when this runs, which may be after
                                    // a reverse swap or a new detection.
                                    SentOnlineMeaning onlineMeaning = new SentOnlineMeaning(query, translation, fromLangCode, targetLangCode);
                                    sentenceAdapter.setOnlineMeaning(onlineMeaning);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            parse.start();

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentListener; any other context makes attaching throw.
        if (context instanceof OnFragmentListener) {
            listener = (OnFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentListener");
        }
    }


    /**
     * Like setSearchText for a non-empty term, but with no empty-term branch, and the text is set
     * before the view is shown.
     */
    public void showSearchText(String term) {
        if (inputEditText != null){
            hideKeyboard();
            inputEditText.clearFocus();
            inputEditText.setVisibility(View.GONE);
            viewEditText.setText(term);
            viewEditText.setVisibility(View.VISIBLE);
            currentQuery = term;
            search();
        }

    }

    /**
     * Also sets lastQuery, so this query is not scheduled for history; the keyboard is not hidden
     * here.
     */
    public void setQueryAndSearch(String query) {
        if (inputEditText != null) {
            lastQuery = query;
            currentQuery = query;
            inputEditText.clearFocus();
            inputEditText.setVisibility(View.GONE);
            viewEditText.setVisibility(View.VISIBLE);
            viewEditText.setText(query);
            search();
        }
    }

    /**
     * Main-thread end of the first stage. When detection from the term failed, detection is rerun
     * with the ranked words and the translation starts now. The meanings list is then replaced,
     * checks are cleared, and the second stage starts only if sentences were found.
     */
    private void onSentencesLoaded(String query, List<DictMeaning> sents) {
        if (!hasLocalResult) {
            resolveLanguages(words, currentQuery);
            translate(currentQuery);
        }

        meanings.clear();
        if (sents.size() > 0)
            meanings.addAll(sents);

        // Keeps the bar up while a translation started here or in search is still running.
        progressBar.setVisibility(translating?View.VISIBLE : View.GONE);

        sentenceAdapter.uncheckAll();
        sentenceAdapter.setQuery(query);
        sentenceAdapter.notifyDataSetChanged();

        loadingMore = false;
        if (sents.size() > 0 && query.equals(currentQuery)) {
            loadMoreTask = new LoadMoreTask(this, query);
            loadMoreTask.execute();
        }
    }

    private void onMoreLoaded(List<DictMeaning> sents) {
        // Skipped once the activity is gone or finishing. Otherwise it appends the second stage's
        // entries, clears loadingMore, and calls RateAppHelper.trackLaunchAndPrompt after each
        // completed second stage.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (sents != null && sents.size() > 0) {
            meanings.addAll(sents);
        }

        progressBar.setVisibility(translating?View.VISIBLE : View.GONE);

        sentenceAdapter.notifyDataSetChanged();

        loadingMore = false;
        RateAppHelper.trackLaunchAndPrompt(getActivity());
    }
}
