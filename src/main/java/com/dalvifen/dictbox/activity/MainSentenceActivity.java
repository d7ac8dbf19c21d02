/*
 * Runs the three-tab sentence screen (find and translate, starred, settings) and answers callbacks
 * from its fragments, from the dictionary install and from text-to-speech start-up. onCreate
 * builds the pager and tabs, then sends any shared plain text to the first tab. Fragments call
 * back through the HomeFragment.OnFragmentListener methods to speak, share, look up words or show
 * the selection action bar. Action-bar clicks are passed back to the fragment of the selected tab.
 * Fragments are always fetched from pagerAdapter by position (0 home, 1 starred, 2 settings), so
 * those positions must match the adapter. Ad dialogs appear when the keyboard opens, on resume and
 * on exit, and two flags stop them from overlapping.
 */
package com.dalvifen.dictbox.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.dalvifen.dictbox.DBConstants;
import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.DictManager;
import com.dalvifen.dictbox.InstalDictTaskListener;
import com.dalvifen.dictbox.Utils;
import com.dalvifen.dictbox.adapter.TabPagerAdapter;
import com.dalvifen.dictbox.fragment.HomeFragment;
import com.dalvifen.dictbox.fragment.SentDetailDialog;
import com.dalvifen.dictbox.fragment.SettingsFragment;
import com.dalvifen.dictbox.fragment.StarredSentenceFragment;
import com.dalvifen.dictbox.helper.AdsManager;
import com.dalvifen.dictbox.helper.DialogHelper;
import com.dalvifen.dictbox.helper.PreferencesHelper;
import com.dalvifen.dictbox.helper.ResultHolder;
import com.dalvifen.dictbox.model.MessageEvent;
import com.dalvifen.dictbox.realmmodel.StarredSentence;
import com.dalvifen.dictbox.utils.StringUtils;
import com.dalvifen.dictbox.utils.TTSUtils;
import com.dalvifen.dictbox.view.CustomViewPager;

import java.util.ArrayList;
import java.util.Locale;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.codechimp.apprater.AppRater;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import translate.offline.sentence.es.R;

/**
 * Implements OnInitListener so every TextToSpeech built here reports to onInit, and
 * InstalDictTaskListener so a running dictionary install can drive the progress dialog.
 */
public class MainSentenceActivity extends BaseSentActivity implements
        TextToSpeech.OnInitListener,
        InstalDictTaskListener,
        HomeFragment.OnFragmentListener{

    /**
     * These view fields are package-visible and assigned by MainSentenceActivity$$ViewBinder, so
     * they stay null until binding in onCreate. Renaming one means changing the binder's
     * description strings too.
     */
    TabLayout tabLayout;

    CustomViewPager viewPager;

    LinearLayout actionLayout;

    ImageButton starButton;

    ImageButton deleteButton;

    LinearLayout containerAdLayout;

    TemplateView nativeAdLayout;

    /**
     * Null when no engine was built or start-up failed, since onInit and onActivityResult null it
     * on errors; every use checks it first.
     */
    private TextToSpeech textToSpeech;
    /**
     * Shared by the install callbacks: onInstallStarted and onProgress create it, and
     * onInstallFinished and onDestroy dismiss it.
     */
    private ProgressDialog progressDialog;

    private TabPagerAdapter pagerAdapter;

    /**
     * Each flag is true while its exit or resume dialog is up. onResume checks both so a resume
     * dialog never stacks on either one, and each dialog's callbacks clear only their own flag.
     */
    private boolean exitAdShowing = false;
    private boolean resumeAdShowing = false;

    /**
     * Speaks with the on-device engine in the locale built from lang, e.g. "es" gives new
     * Locale("es"). An empty lang or a null engine does nothing. Missing voice data opens the
     * install prompt and an unsupported language shows a toast. Only when setLanguage reports
     * neither does it speak, flushing anything already queued.
     */
    private void speakText(String text, String lang) {
        if (textToSpeech != null) {
            if (!lang.equals("")) {
                Locale locale = new Locale(lang);
                final int result = textToSpeech.setLanguage(locale);
                if (result == TextToSpeech.LANG_MISSING_DATA) {
                    showInstallSpeechDialog();
                } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // The toast names English for "en" and uses the single language_name string
                    // for every other code.
                    String languageName = "English";
                    if (!lang.equals("en"))
                        languageName = getResources().getString(R.string.language_name);
                    String message = String.format(getResources().getString(R.string.tts_this_language_not_found), languageName);

                    Toast.makeText(MainSentenceActivity.this, message, Toast.LENGTH_LONG).show();
                } else {
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }


    // region Tab bar
    private int tabIcons[] = {
            R.drawable.ic_tab_find,
            R.drawable.ic_tab_starred,
            R.drawable.ic_tab_settings,
    };

    /**
     * Indexed in parallel with tabIcons in setupTabs, so both must keep the same length and order
     * as the pager, whose page count is tabIcons.length.
     */
    private String tabTitles[] = {
            "Find & Translate",
            "Starred",
            "Settings"
    };
    // endregion

    // region App Life Cycle
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to every view created afterward.
        this.setTheme(R.style.AppThemeToolBar);
        super.onCreate(savedInstanceState);

        // May start a dictionary install. setupApp later finds DictBoxApp's installDictTask, shows
        // its progress and makes this activity its listener.
        DictBoxApp.getInstance().installDictsIfNeeded();

        setContentView(R.layout.activity_main_sentence);
        // Binding must follow setContentView and come before any bound field is used by
        // setupViewPager, setupTabs or the keyboard listener.
        ButterKnife.bind(MainSentenceActivity.this);

        MobileAds.initialize(getApplicationContext(),getResources().getString(R.string.admob_app_id));

        setupApp();

        // Always prepares the engine on creation. onResume repeats this only while DictBoxApp's
        // initialized flag is true, and initTextToSpeech itself clears that flag.
        initTextToSpeech(true);

        // The adapter must exist before setupTabs, which links the tab bar to the pager and needs
        // one tab per page.
        setupViewPager();
        setupTabs();

        // Runs after the tabs exist, because shared text selects the first tab.
        handleIncomingIntent();
        showAdsIfNeeded();

        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // While the soft keyboard is open the tab bar is hidden, and the ad container is
                // filled only if AdsManager allows a native ad. Closing the keyboard restores the
                // tabs and always hides the container.
                if (isOpen) {
                    tabLayout.setVisibility(View.GONE);
                    if(AdsManager.getInstance().canShowNative(true)) {
                        nativeAdLayout.setNativeAd(AdsManager.getInstance().getNativeAd());
                        containerAdLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    containerAdLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        //close TextToSpeech engine
        if (textToSpeech != null) {
            // Releasing the engine and dismissing the install dialog here keeps neither tied to a
            // destroyed activity.
            textToSpeech.shutdown();
        }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

    /**
     * Receives the start-up status of every engine built here. On success the engine is set to US
     * English until speakText switches locale. On error, or if setLanguage throws, the field is
     * nulled, so speakText does nothing.
     */
    @Override
    public void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {
                if (textToSpeech != null) {
                    textToSpeech.setLanguage(Locale.US);
                }
            } else if (status == TextToSpeech.ERROR) {
                textToSpeech = null;
            }
        } catch (Exception e) {
            textToSpeech = null;
        }
    }

    /**
     * Runs on the main thread. Only the REMOVE_ADS message is handled: it removes ads and hides
     * the premium section of the settings fragment at pager position 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.message.equals("REMOVE_ADS")) {
            removeAds();
            final SettingsFragment settingsFragment = (SettingsFragment) (pagerAdapter.getItem(2));
            settingsFragment.hidePremiumLayout();

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so handleIncomingIntent, which reads getIntent(),
        // sees the new share instead of the launch intent.
        setIntent(intent);
        handleIncomingIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the local engine and TTSUtils audio so nothing keeps speaking after the screen is
        // left.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        TTSUtils.stopAudio();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every initTextToSpeech call clears initialized, so the engine is rebuilt here only after
        // something else sets the flag back to true.
        if (DictBoxApp.getInstance().initialized) {
            initTextToSpeech(true);
        }

        // The resume dialog needs all of these: a native ad allowed, no ad dialog already up,
        // DictBoxApp reporting a return from background, and the activity not finishing.
        // inBackground is then reset in every case, so a later resume from inside the app does not
        // trigger it.
        if (AdsManager.getInstance().canShowNative(false) && !resumeAdShowing && !exitAdShowing && DictBoxApp.getInstance().inBackground && !MainSentenceActivity.this.isFinishing()) {
            resumeAdShowing = true;

            DialogHelper.getInstance().showResumeDialog(this, new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onDismiss() {
                    resumeAdShowing = false;
                }
            });
        }
        DictBoxApp.getInstance().inBackground = false;


    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Both fragments are fetched up front even though only the one for the selected tab is
        // used.
        final HomeFragment homeFragment = (HomeFragment) (pagerAdapter.getItem(0));
        final StarredSentenceFragment starredSentenceFragment = (StarredSentenceFragment) (pagerAdapter.getItem(1));

        int tabIndex = this.tabLayout.getSelectedTabPosition();

        boolean shouldExitApp = true;

        // Back first ends a selection. On the home tab while selecting, it refreshes the
        // sentences. On the starred tab, when hasSelection is true, it clears the selection.
        // Either way the action bar is hidden and nothing exits; the settings tab always falls
        // through to exit.
        if (tabIndex == 0) {
            shouldExitApp = !homeFragment.isSelecting();
            if (!shouldExitApp) {
                homeFragment.refreshSentences();
                actionLayout.setVisibility(View.GONE);
            }
        } else if (tabIndex == 1) {
            shouldExitApp = !starredSentenceFragment.hasSelection();
            if (!shouldExitApp) {
                starredSentenceFragment.clearSelection();
                actionLayout.setVisibility(View.GONE);
            }
        }



        if (shouldExitApp) {
            // Exit goes through the exit ad dialog when one may be shown, and through the default
            // back behaviour otherwise.
            if (AdsManager.getInstance().canShowNative(true)) {
                exitAdShowing = true;
                DialogHelper.getInstance().showExitDialog(this, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirming sends the user to the home screen after 50 ms instead of
                        // finishing, so the activity stays alive behind it. The flag is cleared
                        // inside the delayed task.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exitAdShowing = false;
                                try {
                                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                                    startActivity(homeIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 50);
                    }

                    @Override
                    public void onDismiss() {
                        exitAdShowing = false;
                    }
                });
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * If the Google TTS package is installed, the engine is built bound to it and reports through
     * onInit. Otherwise the voice-data check is launched with request code 0, except on HTC
     * devices, and onActivityResult builds the engine later. Exceptions are printed and leave the
     * field as it was.
     */
    private void initTextToSpeech(boolean shouldInitTextToSpeech) {
        if (shouldInitTextToSpeech) {
            // Initialize text-to-speech
            try {
                if (DictBoxApp.isPackageInstalled(
                        "com.google.android.tts", this)) {
                    textToSpeech = new TextToSpeech(this, this,
                            "com.google.android.tts");
                } else {
                    // The TTS data check is skipped on HTC devices
                    if (!Build.MANUFACTURER.toLowerCase().contains("htc")) {
                        Intent checkIntent = new Intent();
                        checkIntent
                                .setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                        startActivityForResult(checkIntent, 0);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleared in every case, including when the argument is false.
        DictBoxApp.getInstance().initialized = false;
    }

    /**
     * Routes each action-bar button to the fragment of the selected tab. For select-all, done and
     * share, any tab other than 0 goes to the starred fragment.
     */
    public void onClick(View view) {
        final HomeFragment homeFragment = (HomeFragment) (pagerAdapter.getItem(0));
        final StarredSentenceFragment starredSentenceFragment = (StarredSentenceFragment) (pagerAdapter.getItem(1));

        final int tabIndex = this.tabLayout.getSelectedTabPosition();

        switch (view.getId()) {
            case R.id.btn_select_all:
                if (tabIndex == 0) {
                    homeFragment.selectAll();
                } else {
                    starredSentenceFragment.selectAll();
                }
                break;
            case R.id.btn_done:

                if (tabIndex == 0) {
                    homeFragment.refreshSentences();
                } else {
                    starredSentenceFragment.clearSelection();
                }
                // Done and share hide the action bar at once, while star and delete hide it only
                // after the user confirms.
                actionLayout.setVisibility(View.GONE);
                break;
            // Star acts only on tab 0 and delete only on tab 1, each after a Yes confirmation.
            // This matches the tab listener, which shows only one of those two buttons per tab.
            case R.id.btn_star:
                if (tabIndex == 0) {
                    DialogHelper.getInstance().showMessageDialog(this, null, "Star Selected Items", "Yes", new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            homeFragment.starSelected();
                            actionLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                break;
            case R.id.btn_delete:
                if (tabIndex == 1) {
                    DialogHelper.getInstance().showMessageDialog(this, null, "Delete Selected Items", "Yes", new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            starredSentenceFragment.deleteSelectedSentences();
                            actionLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }



                break;
            case R.id.btn_share:

                if (tabIndex == 0) {
                    homeFragment.shareSelected();
                } else {
                    starredSentenceFragment.shareSelectedSentences();
                }
                actionLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    // endregion

    @Override
    public void startVoiceInput() {
        // Recognition starts only with a network connection, in the user's preferred input
        // language, with request code 1 so onActivityResult passes the best match to the home tab.
        // If no activity can handle the intent, the exception is caught and a not-supported toast
        // is shown.
        if (Utils.isNetworkAvailable()) {
            try {
                PreferencesHelper prefHelper = PreferencesHelper.getInstance();
                String language = prefHelper.getLanguageInput();
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
                startActivityForResult(intent, 1);
                Toast.makeText(MainSentenceActivity.this, this.getResources().getString(R.string.guide_long_click_voice), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(MainSentenceActivity.this, "Sorry! Your device's not support speech recognition", Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(MainSentenceActivity.this, "Please Connect to Internet", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatches on the request codes started here: 0 is the voice-data check from
        // initTextToSpeech, 1 is voice input and 2 is the history screen.
        switch (requestCode) {
            case 0:
                // Only CHECK_VOICE_DATA_PASS from the data check builds an engine, using the Google
                // engine when installed and the default engine otherwise.
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    try {
                        if (DictBoxApp.isPackageInstalled(
                                "com.google.android.tts", this)) {
                            textToSpeech = new TextToSpeech(this, this,
                                    "com.google.android.tts");

                        } else {
                            textToSpeech = new TextToSpeech(this, this);
                        }
                    } catch (Exception e) {
                        textToSpeech = null;
                    }
                }
                break;
            case 1:
                String spokenText = null;
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0) {
                        spokenText = result.get(0);

                    }


                }
                // The home tab gets the first recognition result, or null when recognition was
                // cancelled or returned nothing; setSearchText is called in both cases.
                HomeFragment homeFragment = (HomeFragment) (pagerAdapter.getItem(0));
                homeFragment.setSearchText(spokenText);

                break;
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    // History returns the chosen entry under Word_Selected, which is run as a new
                    // query in the home tab.
                    String inputText = data.getStringExtra("Word_Selected");
                    HomeFragment homeFragment1 = (HomeFragment) (pagerAdapter.getItem(0));
                    homeFragment1.setQueryAndSearch(inputText);
                }
                break;
            default:
                break;

        }
    }

    // region Main feature functions
    private void prepareAndSpeak(String text, String language) {

        // Online, speech goes through TTSUtils and the selection is reset only once its audio has
        // loaded. Offline, the selection resets at once and the local engine speaks instead.
        if (Utils.isNetworkAvailable()) {
            TTSUtils.playTts(this, language, text, new TTSUtils.TTSLoadListener() {
                @Override
                public void onTtsLoading() {
                    refreshCurrentFragment();
                }
            });
        } else {
            refreshCurrentFragment();
            speakText(text, language);
        }
    }

    private void openWordMeaning(String word) {
        String realWord = StringUtils.trimPunctuation(word);
        // Punctuation is trimmed first, so a token that is nothing but punctuation opens no
        // meaning screen.
        if (realWord.length() > 0) {
            Intent intent = new Intent(this, WordMeaningActivity.class);
            intent.putExtra("Word_Selected", realWord);
            this.startActivity(intent);
        }
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(MainSentenceActivity.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
    }

    private void shareText(String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the user pick the receiving app each time.
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    // endregion

    // region Installation
    private void showInstallSpeechDialog() {
        // Offers to open the engine's voice-data installer. speakText shows this when the
        // requested language reports missing data.
        String title = getString(R.string.title_install_speech);
        String message = getString(R.string.message_install_speech);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(
                        Intent.ACTION_MAIN);
                // The action is replaced with the install-TTS-data action, so the ACTION_MAIN
                // given to the constructor is not what gets launched.
                intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton("Cancel", null);

        dialog.show();
    }


    @Override
    public void onInstallFinished() {
        // Dictionary order is reset before reloading, so reloadDicts sees the reset order.
        DictManager.getInstance().resetDictOrders();
        DictManager.getInstance().reloadDicts();

        DictBoxApp.savePreferences();
        // Dropping the task reference stops setupApp in a later activity from reattaching to a
        // finished install.
        DictBoxApp.getInstance().installDictTask = null;

        // The dismissal is guarded so a failed dismiss cannot skip the input focus below.
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The 300 ms delay lets the dialog close before the home tab's input takes focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeFragment fragment = (HomeFragment) (pagerAdapter.getItem(0));
                fragment.focusInput();
            }
        }, 300);
    }

    /**
     * Ignored once the activity is finishing. Reuses the dialog while it shows and recreates it if
     * it was never made or was dismissed. The percentage goes into the title, e.g. progress 42 gives
     * the extracting text followed by " 42%".
     */
    @Override
    public void onProgress(int progress) {
        if (isFinishing())
            return;
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(MainSentenceActivity.this, getString(R.string.text_extracting),
                    getString(R.string.text_extract_first_time));
        }
        progressDialog.setTitle(getString(R.string.text_extracting) + " " + progress + "%");
        progressDialog.setMessage(getString(R.string.text_extract_first_time));
    }

    @Override
    public void onInstallStarted() {
        // Called when extraction begins, and directly from setupApp when an install was already
        // running.
        progressDialog = ProgressDialog.show(MainSentenceActivity.this, getString(R.string.text_extracting),
                getString(R.string.text_extract_first_time));
    }
    // endregion


    private void setupApp() {

        // The rating prompt is set up only when getAppVersion reports more than 1.
        if (DictBoxApp.getInstance().getAppVersion() > 1) {
            AppRater.setDontRemindButtonVisible(!DictBoxApp.hasFullAccess());
            AppRater.setNumDaysForRemindLater(20);
            AppRater.setNumLaunchesForRemindLater(20);
            AppRater.app_launched(this);
        }

        // Auto-pronounce is disabled by default only when the key is absent, so a choice the user
        // saved later is kept.
        if (!DictBoxApp.getPreferences().has(DBConstants.disabledAutoPronounceKey)) {
            DictBoxApp.putPreference(DBConstants.disabledAutoPronounceKey, true);

        }


        // An install that began before this activity existed shows its progress now, and this
        // instance becomes its listener so onProgress and onInstallFinished reach it.
        if (DictBoxApp.getInstance().installDictTask != null) {
            this.onInstallStarted();
            DictBoxApp.getInstance().installDictTask.listener = this;
        }
    }

    private void refreshCurrentFragment() {
        final HomeFragment homeFragment = (HomeFragment) (pagerAdapter.getItem(0));
        final StarredSentenceFragment starredSentenceFragment = (StarredSentenceFragment) (pagerAdapter.getItem(1));

        int selectedTabIndex = this.tabLayout.getSelectedTabPosition();

        // Once speech starts, the home tab clears its selection and the starred tab calls
        // clearSpeakSelection; the settings tab is left alone.
        if (selectedTabIndex == 0) {
            homeFragment.clearSelection();
        } else if (selectedTabIndex == 1) {
            starredSentenceFragment.clearSpeakSelection();
        }
    }

    private void handleIncomingIntent() {
        Intent receivedIntent = getIntent();
        String receivedAction = receivedIntent.getAction();
        String receivedType = receivedIntent.getType();

        // Only ACTION_SEND with type exactly text/plain is handled; every other action, including
        // a plain launch, does nothing here.
        if (receivedAction != null) {
            if (receivedAction.equals(Intent.ACTION_SEND)) {
                // check mime type
                if ("text/plain".equals(receivedType)) {
                    handleSharedText(receivedIntent);
                }
            }
        }
    }

    private void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this.tabIcons.length);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, and paging is turned off so pages change only
        // by tapping tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPagingEnabled(false);
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        // Each tab gets a custom view with icon and title tinted by multiply. Tab 0 starts in the
        // selected colour and the rest in the normal colour, matching the pager's first page.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout layoutTab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_item_layout, null);
            ImageView imgTabIcon = (ImageView) layoutTab.findViewById(R.id.tab_icon);
            TextView txtTabText = (TextView) layoutTab.findViewById(R.id.tab_text);
            txtTabText.setText(this.tabTitles[i]);

            if (i == 0) {
                txtTabText.setTextColor(getResources().getColor(R.color.tab_selected));
                imgTabIcon.setImageResource(this.tabIcons[i]);
                imgTabIcon.setColorFilter(getResources().getColor(R.color.tab_selected), PorterDuff.Mode.MULTIPLY);
            } else {
                txtTabText.setTextColor(getResources().getColor(R.color.tab_normal));
                imgTabIcon.setImageResource(this.tabIcons[i]);
                imgTabIcon.setColorFilter(getResources().getColor(R.color.tab_normal), PorterDuff.Mode.MULTIPLY);
            }

            tabLayout.getTabAt(i).setCustomView(layoutTab);
        }


        // One callback tints the newly selected tab and swaps the action buttons so only tab 0
        // offers star. Another restores the normal tint on the tab being left, and the third does
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                ImageView imgTabIcon = (ImageView) tabView.findViewById(R.id.tab_icon);
                TextView txtTabText = (TextView) tabView.findViewById(R.id.tab_text);
                txtTabText.setTextColor(getResources().getColor(R.color.tab_selected));

                imgTabIcon.setColorFilter(getResources().getColor(R.color.tab_selected), PorterDuff.Mode.MULTIPLY);

                if (tabLayout.getSelectedTabPosition() == 0) {
                    starButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                } else {
                    starButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                ImageView imgTabIcon = (ImageView) tabView.findViewById(R.id.tab_icon);
                TextView txtTabText = (TextView) tabView.findViewById(R.id.tab_text);

                txtTabText.setTextColor(getResources().getColor(R.color.tab_normal));

                imgTabIcon.setColorFilter(getResources().getColor(R.color.tab_normal), PorterDuff.Mode.MULTIPLY);
            }
        });
    }

    private void handleSharedText(Intent receivedIntent) {
        final String sharedText = receivedIntent.getStringExtra(Intent.EXTRA_TEXT);
        // A share without EXTRA_TEXT is ignored. Otherwise the first tab is selected and the text
        // reaches the home fragment through showSearchText 500 ms later, not immediately.
        if (sharedText != null) {
            TabLayout.Tab findTab = tabLayout.getTabAt(0);
            if (findTab != null)
                findTab.select();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   HomeFragment homeFragment = (HomeFragment) (pagerAdapter.getItem(0));
                    homeFragment.showSearchText(sharedText);
                }
            }, 500);
        }
    }

    @Override
    public void speakSentence(String text, String language) {
        prepareAndSpeak(text, language);

    }

    @Override
    public void speakSentenceOffline(String text, String language) {
        // Unlike speakSentence, this always uses the on-device engine and leaves the selection
        // untouched.
        speakText(text, language);
    }

    @Override
    public void lookUpWord(String word) {
        openWordMeaning(word);

    }

    @Override
    public void shareSentence(String sentence) {
        shareText(sentence);

    }

    @Override
    public void updateActionLayout(boolean isSelecting, boolean changed) {
        // The bar follows the selecting state, and only a real change counts as a user action for
        // AdsManager.
        actionLayout.setVisibility(isSelecting ? View.VISIBLE : View.GONE);
        if (changed) {
            AdsManager.getInstance().onUserAction();
        }
    }

    @Override
    public void showSentenceDetail(final StarredSentence sentence) {

        // The sentence reaches the detail dialog through ResultHolder's pending slot, cleared then
        // set, not as an argument. The dialog gets this activity as its listener, and exceptions
        // while showing it are printed and ignored.
        ResultHolder.clearPendingSentence();
        ResultHolder.setPendingSentence(sentence);
        try {
            FragmentManager fm = getSupportFragmentManager();
            SentDetailDialog sentDetailDialog = new SentDetailDialog();
            sentDetailDialog.setListener(this);
            sentDetailDialog.show(fm, "SentDetailDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void copyToClipboardFromListener(String text) {
        copyToClipboard(text);
    }

    @Override
    public void openHistory() {
        Intent historyIntent = new Intent(MainSentenceActivity.this, HistorySentActivity.class);
        // Request code 2 sends the picked history entry back to onActivityResult.
        startActivityForResult(historyIntent, 2);
    }
}
