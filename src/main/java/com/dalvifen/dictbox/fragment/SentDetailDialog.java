/*
 * Shows one sentence with up to eight translations in a dialog. The user can tap a word to look it
 * up, speak, copy or share each line, and toggle a star. When the view is set up, the pending
 * sentence is taken from ResultHolder. The translations are either used whole or pulled out of
 * HTML div.sent blocks, and each goes into a fixed slot of parallel view arrays. Copy, share, word
 * lookup and fallback speech all go out through the listener given to setListener, and do nothing
 * while it is unset. Speech progress is shared through speakingIndex and speechStarted, which a
 * delayed handler and the TTS callback both read to swap a slot's speak button for its progress
 * bar and back.
 */
package com.dalvifen.dictbox.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.dalvifen.dictbox.Utils;
import com.dalvifen.dictbox.helper.RealmHelper;
import com.dalvifen.dictbox.helper.ResultHolder;
import com.dalvifen.dictbox.model.MessageEvent;
import com.dalvifen.dictbox.realmmodel.StarredSentence;
import com.dalvifen.dictbox.utils.StringUtils;
import com.dalvifen.dictbox.utils.TTSUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import translate.offline.sentence.es.R;

/**
 * Acts as its own click listener, so one switch on the view id handles close, star, copy and
 * share. Speak buttons and text taps get their own anonymous listeners instead.
 */
public class SentDetailDialog extends DialogFragment implements View.OnClickListener {
    /**
     * These view fields are assigned from SentDetailDialog$$ViewBinder, so they must keep these
     * names and stay non-private.
     */
    ImageButton closeButton;
    ImageButton starButton;

    TextView fromTextView;
    ImageButton speakFromButton;
    ImageButton copyFromButton;
    ImageButton shareFromButton;
    ProgressBar fromLoadingIndicator;

    /**
     * Slot n of each group below belongs to translation n and sits at index n-1 of the arrays
     * built in onViewCreated(View, Bundle).
     */
    TextView to1TextView;
    TextView to2TextView;
    TextView to3TextView;
    TextView to4TextView;
    TextView to5TextView;
    TextView to6TextView;
    TextView to7TextView;
    TextView to8TextView;

    ImageButton speakTo1Button;
    ImageButton speakTo2Button;
    ImageButton speakTo3Button;
    ImageButton speakTo4Button;
    ImageButton speakTo5Button;
    ImageButton speakTo6Button;
    ImageButton speakTo7Button;
    ImageButton speakTo8Button;

    ImageButton copyTo1Button;
    ImageButton copyTo2Button;
    ImageButton copyTo3Button;
    ImageButton copyTo4Button;
    ImageButton copyTo5Button;
    ImageButton copyTo6Button;
    ImageButton copyTo7Button;
    ImageButton copyTo8Button;

    ImageButton shareTo1Button;
    ImageButton shareTo2Button;
    ImageButton shareTo3Button;
    ImageButton shareTo4Button;
    ImageButton shareTo5Button;
    ImageButton shareTo6Button;
    ImageButton shareTo7Button;
    ImageButton shareTo8Button;

    ProgressBar to1LoadingIndicator;

    ProgressBar to2LoadingIndicator;

    ProgressBar to3LoadingIndicator;

    ProgressBar to4LoadingIndicator;

    ProgressBar to5LoadingIndicator;

    ProgressBar to6LoadingIndicator;

    ProgressBar to7LoadingIndicator;

    ProgressBar to8LoadingIndicator;

    /**
     * These are parallel arrays over the eight slots. Every loop and speech index assumes all five
     * have the same order and a length of 8.
     */
    private TextView[] toTextViews;
    private ImageButton[] speakToButtons;
    private ImageButton[] copyToButtons;
    private ImageButton[] shareToButtons;
    private ProgressBar[] toLoadingIndicators;
    /**
     * Set by any long click on the source or a translation and cleared on the next ACTION_UP. This
     * stops the release that ends a long press from also triggering a word lookup.
     */
    private boolean longPressed = false;
    /**
     * Which line is being spoken: -1 for none, 0 for the source, and n for translation n (array
     * index n-1).
     */
    private int speakingIndex = -1;
    private StarredSentence starredSentence;
    private HomeFragment.OnFragmentListener listener;
    /**
     * Becomes true once the delayed handler has swapped a speak button for its progress bar. The
     * TTS callback restores a button only when this is set.
     */
    private boolean speechStarted = false;

    /**
     * Speak buttons are not wired here, because each needs its own sentence and index. Call this
     * only after the arrays exist, or the loops fail on null.
     */
    private void setClickListeners() {
        closeButton.setOnClickListener(this);
        starButton.setOnClickListener(this);
        copyFromButton.setOnClickListener(this);
        shareFromButton.setOnClickListener(this);
        for (ImageButton btn : copyToButtons) {
            btn.setOnClickListener(this);
        }
        for (ImageButton btn : shareToButtons) {
            btn.setOnClickListener(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupFromText() {
        fromTextView.setText(starredSentence.getDisplaySentence());
        fromTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release is handled. Returning false leaves the touch unconsumed, so the
                // view can still detect the long press below.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!longPressed) {
                        // offset is the character index nearest the tap point, used to pick the
                        // word under the finger.
                        int offset = fromTextView.getOffsetForPosition(event.getX(), event.getY());
                        String text = fromTextView.getText().toString();
                        String word = StringUtils.extractWordAt(text, offset).trim();
                        lookupWord(word);
                    }
                    longPressed = false;
                }

                return false;
            }
        });
        fromTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                // Returning false keeps the long click unconsumed, so the TextView's own
                // long-press handling still runs.
                return false;
            }
        });
        // Starts with the speak button shown and no spinner.
        speakFromButton.setVisibility(View.VISIBLE);
        fromLoadingIndicator.setVisibility(View.GONE);
        speakFromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 marks the source line. The source is spoken in getFromLang(), while
                // translations use getToLang().
                speakSentenceAt(starredSentence.getDisplaySentence(), starredSentence.getFromLang(), 0);
            }
        });
    }

    private void updateStarButton() {
        // The star state is read from RealmHelper for this sentence and translation pair, so the
        // icon matches what is stored when the dialog opens.
        final boolean isStarred = RealmHelper.getInstance().isStarred(starredSentence.getDisplaySentence(), starredSentence.getDisplayTranslation(), starredSentence.isOnline());
        starButton.setImageDrawable(isStarred ? getResources().getDrawable(R.drawable.ic_star_filled_white) : getResources().getDrawable(R.drawable.ic_star_empty));
    }

    @Override
    public void onPause() {
        super.onPause();
        // After the superclass call, any TTS audio still playing is stopped.
        TTSUtils.stopAudio();
    }

    @Override
    public void onClick(View v) {
        // These ids must match those bound by SentDetailDialog$$ViewBinder. An id with no case
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_star:
                // The state returned by starSentence drives the icon directly, so no second query
                // is needed.
                final boolean isStarred = RealmHelper.getInstance().starSentence(starredSentence.getDisplaySentence(), starredSentence.getDisplayTranslation(), starredSentence.getFromLang(), starredSentence.getToLang(), starredSentence.isOnline());
                starButton.setImageDrawable(isStarred ? getResources().getDrawable(R.drawable.ic_star_filled_white) : getResources().getDrawable(R.drawable.ic_star_empty));
                // A STARRED_SENT MessageEvent goes to EventBus on every star tap, whichever state
                // resulted.
                EventBus.getDefault().post(new MessageEvent("STARRED_SENT"));
                break;
            case R.id.btn_copy_from:
                // Copy and share pass the text as displayed; copyText and shareText then strip the
                // bullet.
                copyText(fromTextView.getText().toString());
                break;
            case R.id.btn_share_from:
                shareText(fromTextView.getText().toString());
                break;
            case R.id.btn_copy_to_1:
                copyText(to1TextView.getText().toString());
                break;
            case R.id.btn_copy_to_2:
                copyText(to2TextView.getText().toString());
                break;
            case R.id.btn_copy_to_3:
                copyText(to3TextView.getText().toString());
                break;
            case R.id.btn_copy_to_4:
                copyText(to4TextView.getText().toString());
                break;
            case R.id.btn_copy_to_5:
                copyText(to5TextView.getText().toString());
                break;
            case R.id.btn_copy_to_6:
                copyText(to6TextView.getText().toString());
                break;
            case R.id.btn_copy_to_7:
                copyText(to7TextView.getText().toString());
                break;
            case R.id.btn_copy_to_8:
                copyText(to8TextView.getText().toString());
                break;
            case R.id.btn_share_to_1:
                shareText(to1TextView.getText().toString());
                break;
            case R.id.btn_share_to_2:
                shareText(to2TextView.getText().toString());
                break;
            case R.id.btn_share_to_3:
                shareText(to3TextView.getText().toString());
                break;
            case R.id.btn_share_to_4:
                shareText(to4TextView.getText().toString());
                break;
            case R.id.btn_share_to_5:
                shareText(to5TextView.getText().toString());
                break;
            case R.id.btn_share_to_6:
                shareText(to6TextView.getText().toString());
                break;
            case R.id.btn_share_to_7:
                shareText(to7TextView.getText().toString());
                break;
            case R.id.btn_share_to_8:
                shareText(to8TextView.getText().toString());
                break;
        }
    }

    // The bullet prefix added in showSentences is stripped before copying or sharing.
    private void copyText(String text) {
        // With no listener set, the text is dropped silently. replaceFirst removes only the first
        // bullet, so "◦   Hola" becomes "Hola". The source line has no bullet and passes
        // unchanged.
        if (listener != null) {
            text = text.replaceFirst("◦   ", "");
            listener.copyToClipboardFromListener(text);
        }
    }

    private void lookupWord(String text) {
        String word = StringUtils.trimPunctuation(text);
        // A word that is empty after trimming sends no lookup.
        if (word.length() > 0 && listener != null) {
            listener.lookUpWord(word);
        }
    }

    private void shareText(String text) {
        // Same null-listener rule and bullet stripping as copyText.
        if (listener != null) {
            text = text.replaceFirst("◦   ", "");
            listener.shareSentence(text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sent_detail_layout, container);
        // Binding must happen here, before onViewCreated(View, Bundle) copies the view fields into arrays.
        ButterKnife.bind(this, view);
        // Only on API 19 and below is the window background replaced, with a ColorDrawable of
        // color 0, which is fully transparent.
        if (getDialog().getWindow() != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This order defines the slot mapping used everywhere: index i is slot i+1 and speak index
        // i+1.
        toTextViews = new TextView[]{to1TextView, to2TextView, to3TextView, to4TextView,
            to5TextView, to6TextView, to7TextView, to8TextView};
        speakToButtons = new ImageButton[]{speakTo1Button, speakTo2Button, speakTo3Button, speakTo4Button,
            speakTo5Button, speakTo6Button, speakTo7Button, speakTo8Button};
        copyToButtons = new ImageButton[]{copyTo1Button, copyTo2Button, copyTo3Button, copyTo4Button,
            copyTo5Button, copyTo6Button, copyTo7Button, copyTo8Button};
        shareToButtons = new ImageButton[]{shareTo1Button, shareTo2Button, shareTo3Button, shareTo4Button,
            shareTo5Button, shareTo6Button, shareTo7Button, shareTo8Button};
        toLoadingIndicators = new ProgressBar[]{to1LoadingIndicator, to2LoadingIndicator, to3LoadingIndicator,
            to4LoadingIndicator, to5LoadingIndicator, to6LoadingIndicator, to7LoadingIndicator, to8LoadingIndicator};

        // With no pending sentence, dismiss() is called and setup stops before any view is filled or
        // any listener is attached.
        starredSentence = ResultHolder.getPendingSentence();
        if (starredSentence == null) {
            dismiss();
            return;
        }

        setupFromText();
        ArrayList<String> sentences = new ArrayList<>();
        // An online entry holds one plain translation. Otherwise the translation is HTML, and each
        // div with class sent becomes one line, so two such divs give two slots.
        if (starredSentence.isOnline()) {
            sentences.add(starredSentence.getDisplayTranslation());
        } else {
            final Document document = Jsoup.parse(starredSentence.getDisplayTranslation());
            Elements elements = document.select("div.sent");
            for (Element sent : elements) {
                sentences.add(sent.text());
            }
        }
        showSentences(sentences);

        // The star icon and click listeners come last, after the arrays and the sentence are in
        // place.
        updateStarButton();
        setClickListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showSentences(final List<String> sentences) {
        // With three sentences, indices 0 to 2 are filled and the loop at the end hides indices 3
        // to 7.
        int numberOfSentence = sentences.size() < 8 ? sentences.size() : 8;
        for (int i = 0; i < numberOfSentence; i++) {
            final String sentence = sentences.get(i);
            final TextView textView = toTextViews[i];
            // This bullet prefix is what copyText and shareText remove.
            textView.setText("◦   " + sentence);
            textView.setVisibility(View.VISIBLE);
            // Same tap-to-look-up and long-press handling as the source line, sharing the single
            // longPressed flag.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (!longPressed) {
                            int offset = textView.getOffsetForPosition(event.getX(), event.getY());
                            String text = textView.getText().toString();
                            String word = StringUtils.extractWordAt(text, offset).trim();
                            lookupWord(word);
                        }
                        longPressed = false;
                    }

                    return false;
                }
            });
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    longPressed = true;
                    return false;
                }
            });

            speakToButtons[i].setVisibility(View.VISIBLE);
            toLoadingIndicators[i].setVisibility(View.GONE);
            // Copied into a final local so each listener keeps its own slot.
            final int position = i;
            speakToButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is position + 1 because speak index 0 is reserved for the source.
                    speakSentenceAt(sentence, starredSentence.getToLang(), position + 1);
                }
            });
        }
        // Unused slots are hidden completely, including their copy and share buttons, so an empty
        // line cannot be copied or shared.
        for (int i = sentences.size(); i < 8; i++) {
            toTextViews[i].setVisibility(View.GONE);
            speakToButtons[i].setVisibility(View.GONE);
            copyToButtons[i].setVisibility(View.GONE);
            shareToButtons[i].setVisibility(View.GONE);
            toLoadingIndicators[i].setVisibility(View.GONE);
        }
    }


    // Index 0 is the source sentence, 1..8 the translations.
    private void speakSentenceAt(final String sentence, String language, final int index) {
        // previousIndex remembers the slot that was speaking before, so its spinner can be undone
        // when the new one is shown.
        final int previousIndex = speakingIndex;
        speakingIndex = index;
        // When TTS is unavailable, speak sets speakingIndex to -1 before returning, and the
        // delayed block below then does nothing.
        speak(sentence, language);
        // The 100 ms delay lets a fast TTS callback arrive first: if onTtsLoading has already
        // cleared speakingIndex, no spinner appears. Handler() with no argument posts to the
        // calling thread's looper, which is the UI thread for these click listeners.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speakingIndex != -1) {
                    // Example: starting translation 2 while the source (0) is still marked
                    // restores the source's speak button, then hides speak button index 1 behind
                    // its progress bar.
                    if (previousIndex != -1) {
                        if (previousIndex == 0) {
                            speakFromButton.setVisibility(View.VISIBLE);
                            fromLoadingIndicator.setVisibility(View.GONE);
                        } else {
                            speakToButtons[previousIndex - 1].setVisibility(View.VISIBLE);
                            toLoadingIndicators[previousIndex - 1].setVisibility(View.GONE);
                        }
                    }
                    if (speakingIndex == 0) {
                        speakFromButton.setVisibility(View.INVISIBLE);
                        fromLoadingIndicator.setVisibility(View.VISIBLE);
                    } else {
                        // Speak index n maps to array slot n-1.
                        speakToButtons[speakingIndex - 1].setVisibility(View.INVISIBLE);
                        toLoadingIndicators[speakingIndex - 1].setVisibility(View.VISIBLE);
                    }
                    speechStarted = true;
                }
            }
        }, 100);
    }

    private void speak(String sentence, String language) {
        // When Utils.canPlayTts is false, speech is handed to the listener and no spinner is ever
        // shown, because speakingIndex is cleared first.
        if (Utils.canPlayTts()) {
            // The callback acts only while speakingIndex is set and clears it, so a repeated call
            // sees -1 and does nothing.
            TTSUtils.playTts(getActivity(), language, sentence, new TTSUtils.TTSLoadListener() {
                @Override
                public void onTtsLoading() {
                    if (speakingIndex != -1) {
                        // The index is copied before it is reset, so the right slot gets its
                        // button back.
                        final int index = speakingIndex;
                        speakingIndex = -1;
                        if (speechStarted) {
                            if (index == 0) {
                                speakFromButton.setVisibility(View.VISIBLE);
                                fromLoadingIndicator.setVisibility(View.GONE);
                            } else {
                                speakToButtons[index - 1].setVisibility(View.VISIBLE);
                                toLoadingIndicators[index - 1].setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } else {
            speakingIndex = -1;
            if (listener != null) {
                listener.speakSentenceOffline(sentence, language);
            }
        }
    }

    /**
     * Until this is called, copy, share, lookup and fallback speech do nothing.
     */
    public void setListener(HomeFragment.OnFragmentListener listener) {
        this.listener = listener;
    }

}
