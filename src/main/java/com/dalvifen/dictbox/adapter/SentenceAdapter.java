/*
 * Drives a RecyclerView showing a dictionary meaning, an online translation, an upgrade prompt, a
 * header, a run of example sentences with up to eight translations each, and a footer. Positions 0
 * to 3 are fixed rows and sentences start at 4, so a sentence's index is its adapter position
 * minus 4. Callers push content through setMeaning, setOnlineMeaning and setQuery and receive user
 * actions through ClickListener. Shared state covers which sentences are checked, which row and
 * side is being spoken, and whether a delayed refresh has drawn the spinner; holders read it while
 * binding.
 */
package com.dalvifen.dictbox.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.DictMeaning;
import com.dalvifen.dictbox.Utils;
import com.dalvifen.dictbox.helper.RealmHelper;
import com.dalvifen.dictbox.model.MessageEvent;
import com.dalvifen.dictbox.realmmodel.SentOnlineMeaning;
import com.dalvifen.dictbox.utils.StringUtils;
import com.sysdata.htmlspanner.HtmlSpanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import translate.offline.sentence.es.R;

/**
 * View types: 0 meaning, 1 online, 2 upgrade, 3 header, 4 footer, 5 sentence; getItemViewType,
 * onBindViewHolder and onCreateViewHolder must agree on these numbers.
 */
public class SentenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept by reference; after changing the list a caller must notify the adapter, since nothing
     * here watches it.
     */
    private List<DictMeaning> sentences;
    private SentOnlineMeaning onlineMeaning = null;
    /**
     * setQuery replaces this without a refresh, so new bold highlighting appears only as sentence
     * rows are rebound.
     */
    private String query = "";
    private DictMeaning dictMeaning = null;

    /**
     * One flag per sentence index, fixed at 64 entries; sentence 64 and later can never be checked
     * and always read as unchecked. The same array is handed out by getCheckedItems.
     */
    private boolean[] checkedItems = new boolean[64];
    private ClickListener clickListener;
    /**
     * Adapter position of the row whose text was last sent to be spoken, or -1 when nothing is
     * selected.
     */
    private int selectedPosition = -1;

    /**
     * Which text in the selected row is spoken: 0 for the source text, 1 for the online
     * translation, n for translation slot n of a sentence, and -1 with no selection.
     */
    private int speakingSide = -1;

    /**
     * Set once speakText's delayed refresh has redrawn rows with a spinner, so clearSelection
     * redraws only when a spinner is actually on screen.
     */
    private boolean pendingRefresh = false;

    public SentenceAdapter(Context context, List<DictMeaning> sentences) {
        this.context = context;
        this.sentences = sentences;

        Arrays.fill(checkedItems, false);
    }


    /**
     * With no sentences only the meaning, online and upgrade rows count (3); otherwise four fixed
     * rows, the sentences and one footer, e.g. 2 sentences give 7 rows.
     */
    @Override
    public int getItemCount() {
        if (sentences.size() == 0)
            return 5 - 2;
        return sentences.size() + 5;
    }

    /**
     * Positions 0 to 3 are their own type; past that, a position inside the list is a sentence (5)
     * and the next one is the footer (4). With 2 sentences, positions 4 and 5 give 5 and position
     * 6 gives 4.
     */
    @Override
    public int getItemViewType(int position) {

        if (position < 4) {
            return position;
        } else
        {
            if (position - 4 < sentences.size()) {
                return 5;

            }
            else
            {
                return 4;
            }
        }
    }

    /**
     * Header and footer rows have nothing to bind.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0: {
                final MeaningViewHolder meaningViewHolder = (MeaningViewHolder) holder;
                // A null meaning collapses the row; a recycled holder is made visible again before
                // new content is bound.
                if (dictMeaning == null)
                    meaningViewHolder.meaningLayout.setVisibility(View.GONE);
                else {
                    meaningViewHolder.meaningLayout.setVisibility(View.VISIBLE);
                    bindMeaning(meaningViewHolder, dictMeaning);
                }
                break;
            }
            case 5: {
                // Passes the sentence index, e.g. position 6 binds sentences.get(2).
                bindSentence((SentenceViewHolder) holder, position - 4);

                break;
            }
            case 1:
                bindOnline((OnlineViewHolder) holder, onlineMeaning);
                break;
            case 2: {
                UpgradeViewHolder upgradeViewHolder = (UpgradeViewHolder) holder;
                // The upgrade row hides when there is no meaning, online result or sentence, or
                // when the online result is the "AABBCC" marker with no translation, where
                // bindOnline shows its own upgrade panel instead; otherwise it shows only to
                // non-premium users.
                boolean hideSentTrans2 = false;

                if (dictMeaning == null && onlineMeaning == null && sentences.size() == 0) {
                    hideSentTrans2 = true;
                }

                // getFromText() is called on any non-null online meaning, so it must not return
                // null here or in bindOnline.
                if (onlineMeaning != null && onlineMeaning.getFromText().equals("AABBCC") && (onlineMeaning.getToText() == null)) {
                    hideSentTrans2 = true;

                }

                if (DictBoxApp.getInstance().getIapManager().isPremium() == false && !hideSentTrans2) {
                    upgradeViewHolder.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    upgradeViewHolder.contentLayout.setVisibility(View.GONE);
                }
                break;

            }

            case 3: {
                break;
            }
            case 4:

                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Any type outside 0 to 4 inflates a sentence row, which covers type 5.
        switch (viewType) {
            case 0:
                view = layoutInflater.inflate(R.layout.recycler_item_meaning, parent, false);
                return new MeaningViewHolder(view);
            case 1:
                view = layoutInflater.inflate(R.layout.recycler_item_online, parent, false);
                return new OnlineViewHolder(view);
            case 2:
                view = layoutInflater.inflate(R.layout.recycler_item_upgrade, parent, false);
                return new UpgradeViewHolder(view);

            case 3:
                view = layoutInflater.inflate(R.layout.recycler_item_header, parent, false);
                return new HeaderViewHolder(view);
            case 4: {
                view = layoutInflater.inflate(R.layout.recycler_item_footer, parent, false);
                return new FooterViewHolder(view);
            }

            default:
                view = layoutInflater.inflate(R.layout.recycler_item_sentence, parent, false);
                return new SentenceViewHolder(view);
        }

    }

    /**
     * The position argument is a sentence index into checkedItems; an index past its end reads as
     * unchecked. A checked row widens the right margins to make room for copy and share buttons;
     * an unchecked row narrows them back.
     */
    private void updateCheckState(SentenceViewHolder sentenceViewHolder, int position) {

        boolean checked = position < checkedItems.length && checkedItems[position];
        sentenceViewHolder.checkButton.setImageDrawable(checked ? context.getResources().getDrawable(R.drawable.ic_checked) : context.getResources().getDrawable(R.drawable.ic_unchecked));
        sentenceViewHolder.overlayView.setVisibility(checked ? View.VISIBLE : View.GONE);


        // The check state sets widths only; the copy and share buttons are shown or hidden with
        // them so the freed space is filled.
        if (checked) {
            // The source text keeps 170 dp free on its right and its speak layout is pulled left
            // by the same 170 dp; unchecked rows use 90 dp.
            setViewMargins(sentenceViewHolder.fromTextView, 0, 0, (int) Utils.dpToPx(180 - 10), 0);
            setViewMargins(sentenceViewHolder.speakFromLayout, -(int) Utils.dpToPx(180 - 10), 0, 0, 0);

            sentenceViewHolder.copyFromButton.setVisibility(View.VISIBLE);
            sentenceViewHolder.shareFromButton.setVisibility(View.VISIBLE);


            // Only the leading run of slots in use is adjusted: the loop stops at the first slot
            // whose speak button and indicator are both not visible, which bindTranslations
            // ensures for every slot past the last translation.
            for (int i = 0; i < 8; i++) {
                if (sentenceViewHolder.toSpeakButtons[i].getVisibility() == View.VISIBLE || sentenceViewHolder.toLoadingIndicators[i].getVisibility() == View.VISIBLE) {
                    // Translation slots use 130 dp while checked and 50 dp when not, smaller than
                    // the source row's 170 and 90.
                    setViewMargins(sentenceViewHolder.toTextViews[i], 0, 0, (int) Utils.dpToPx(140 - 10), 0);
                    setViewMargins(sentenceViewHolder.toSpeakLayouts[i], -(int) Utils.dpToPx(140 - 10), 0, 0, 0);

                    sentenceViewHolder.toCopyButtons[i].setVisibility(View.VISIBLE);
                    sentenceViewHolder.toShareButtons[i].setVisibility(View.VISIBLE);


                } else
                    break;
            }
        } else {
            setViewMargins(sentenceViewHolder.fromTextView, 0, 0, (int) Utils.dpToPx(100 - 10), 0);
            setViewMargins(sentenceViewHolder.speakFromLayout, -(int) Utils.dpToPx(100 - 10), 0, 0, 0);

            sentenceViewHolder.copyFromButton.setVisibility(View.GONE);
            sentenceViewHolder.shareFromButton.setVisibility(View.GONE);


            for (int i = 0; i < 8; i++) {
                if (sentenceViewHolder.toSpeakButtons[i].getVisibility() == View.VISIBLE || sentenceViewHolder.toLoadingIndicators[i].getVisibility() == View.VISIBLE) {
                    setViewMargins(sentenceViewHolder.toTextViews[i], 0, 0, (int) Utils.dpToPx(60 - 10), 0);
                    setViewMargins(sentenceViewHolder.toSpeakLayouts[i], -(int) Utils.dpToPx(60 - 10), 0, 0, 0);

                    sentenceViewHolder.toCopyButtons[i].setVisibility(View.GONE);
                    sentenceViewHolder.toShareButtons[i].setVisibility(View.GONE);


                } else
                    break;
            }

        }
    }

    /**
     * Sets all 64 flags but notifies nothing; the caller must refresh rows and any selection UI
     * itself.
     */
    public void checkAll() {
        for (int i = 0; i < checkedItems.length; i++)
            checkedItems[i] = true;
    }

    /**
     * Clears all 64 flags without notifying; bound rows keep their checked look until rebound.
     */
    public void uncheckAll() {
        for (int i = 0; i < checkedItems.length; i++)
            checkedItems[i] = false;
    }

    /**
     * Receives every user action; each call into the listener first checks it for null, so with
     * none set taps are dropped.
     */
    public interface ClickListener {
        void onSelectionChanged();

        /**
         * Given a sentence index, i.e. adapter position minus 4, not an adapter position.
         */
        void onSentenceClick(int position);

        /**
         * Receives the adapter's current online meaning field when the online row is tapped
         * outside selection mode.
         */
        void onOnlineMeaningClick(SentOnlineMeaning onlineMeaning);

        void onCopy(String text);

        /**
         * text is the headword, source sentence or translation; language is the matching language
         * from the dictionary or online result.
         */
        void onSpeak(String text, String language);

        void onWordTouched(String word);

        void onInfoClick();

        void onShare(String text);

        void onUpgradeClick();

        void onMoreDictionary(String word);
    }

    /**
     * Ignores indices outside 0 to 63. Redraws the given holder directly instead of notifying the
     * adapter, then calls onSelectionChanged.
     */
    private void toggleCheck(SentenceViewHolder sentenceViewHolder, int position) {
        if (position >= 0 && position < checkedItems.length) {
            checkedItems[position] = !checkedItems[position];
            updateCheckState(sentenceViewHolder, position);
            if (clickListener != null)
                clickListener.onSelectionChanged();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindMeaning(final MeaningViewHolder meaningViewHolder, final DictMeaning meaning) {

        // Each known class attribute is swapped for an inline style, and some also get a leading
        // glyph span, e.g. class="m"> becomes a bold inline element starting with a red square.
        // Matches include the quote and '>', so class="e"> does not touch class="em">, and no
        // replacement output contains class=, so the order of replacements does not change the
        // result.
        String modifiedString = meaning.meaning.replace("class=\"wword\"", "style='display:inline;font-weight:bold;font-size:1.2em;'").replace("class=\"wpron\"", "style='display:inline;font-style:italic;'").replace("class=\"\"", "style='display:inline;'")
                .replace("class=\"ub\">", "style='display:inline;font-weight:bold;color:#CC0000;'>✹ ").
                        replace("class=\"wirr\"", "style='display:inline;color:blue;'")
                .replace("class=\"m\">", "style='display:inline;font-weight:bold;'><span style='color:red;'>■</span>  ")
                .replace("class=\"e\">", "style='display:inline;margin-left:45px;color:#006500;'><span style='font-size:0.4em;'>●</span>  ")
                .replace("class=\"em\">", "style='display:inline;margin-left:65px;color:black;'><span style='font-size:0.4em;'>○</span>  ")
                .replace("class=\"id\">", "style='display:inline;margin-left:45px;color:#006500;'><span>-</span>  ")
                .replace("class=\"im\">", "style='display:inline;margin-left:60px;color:black;'><span>+</span>  ")
                .replace("class=\"ei\">", "style='display:inline;margin-left:95px;color:#006500;'><span>--</span>  ")
                .replace("class=\"eim\">", "style='display:inline;margin-left:95px;color:black;'><span>++</span>  ");

        try {
            // The spanner takes the text view's current color and text size as its base values.
            HtmlSpanner htmlSpanner = new HtmlSpanner(meaningViewHolder.meaningTextView.getCurrentTextColor(), meaningViewHolder.meaningTextView.getTextSize());
            meaningViewHolder.meaningTextView.setText(htmlSpanner.fromHtml(modifiedString));
        } catch (Exception e) {
            e.printStackTrace();
        }

        meaningViewHolder.meaningTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the lift of a touch picks a word: the character offset under the finger is
                // turned into the surrounding word, trimmed, and passed to onWordTouched.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int offset = meaningViewHolder.meaningTextView.getOffsetForPosition(event.getX(), event.getY());

                    String word = StringUtils.extractWordAt(meaningViewHolder.meaningTextView.getText().toString(), offset).trim();

                    if (clickListener != null) {
                        clickListener.onWordTouched(word);
                    }
                }
                // Returning true for every event consumes the whole gesture, so the text view's
                // own touch handling never runs.
                return true;
            }
        });
        meaningViewHolder.speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Speaks the headword with the dictionary's source language, not the meaning
                    // text.
                    clickListener.onSpeak(meaning.word, meaning.dict.fromLang);
                }
            }
        });

        meaningViewHolder.moreDictionaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMoreDictionary(meaning.word);
                }
            }
        });
    }

    private void copyText(String text) {
        if (clickListener != null) {
            clickListener.onCopy(text);
        }
    }

    /**
     * Any set flag puts the list in selection mode, where row taps toggle checks instead of
     * opening items and the online row ignores taps.
     */
    public boolean hasCheckedItems() {
        for (boolean checked : checkedItems)
            if (checked)
                return true;
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindOnline(final OnlineViewHolder onlineViewHolder, final SentOnlineMeaning onlineMeaning) {
        // A null online meaning hides both the content and the upgrade groups.
        if (onlineMeaning == null) {
            onlineViewHolder.contentLayout.setVisibility(View.GONE);
            onlineViewHolder.upgradeLayout.setVisibility(View.GONE);
        } else {
            String languageName = context.getResources().getString(R.string.language_name);

            // Both labels come from the same string resource with the two names swapped; the
            // default is language-to-English, replaced by English-to-language when the source
            // language is "en".
            String englishToLanguageLabel = context.getResources().getString(R.string.info_translate_online, "English", languageName);
            String directionLabel = context.getResources().getString(R.string.info_translate_online, languageName, "English");
            if (onlineMeaning.getFromLang().equals("en"))
                directionLabel = englishToLanguageLabel;

            // The "AABBCC" from text with no translation marks a result with no sentence
            // translation; the content group is hidden.
            if (onlineMeaning.getFromText().equals("AABBCC") && (onlineMeaning.getToText() == null)) {

                onlineViewHolder.contentLayout.setVisibility(View.GONE);

                // Premium users see neither group for the marker; others get the upgrade panel
                // with the direction label, and tapping it calls onUpgradeClick.
                if (DictBoxApp.getInstance().getIapManager().isPremium() == true) {
                    onlineViewHolder.upgradeLayout.setVisibility(View.GONE);
                } else {

                    //not show sentence translate
                    onlineViewHolder.contentLayout.setVisibility(View.GONE);
                    onlineViewHolder.upgradeLayout.setVisibility(View.VISIBLE);
                    onlineViewHolder.infoTextView.setText(directionLabel);

                    onlineViewHolder.upgradeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null)
                                clickListener.onUpgradeClick();
                        }
                    });
                }


            } else {
                onlineViewHolder.contentLayout.setVisibility(View.VISIBLE);

                onlineViewHolder.upgradeLayout.setVisibility(View.GONE);

                onlineViewHolder.infoButton.setText(directionLabel);

                // Star state is read from RealmHelper on every bind, so a recycled holder shows
                // the state of the text it now holds.
                boolean isStarred = RealmHelper.getInstance().isStarred(onlineMeaning.getFromText(), onlineMeaning.getToText(), true);
                onlineViewHolder.starButton.setImageDrawable(isStarred ? context.getResources().getDrawable(R.drawable.ic_star_filled_white) : context.getResources().getDrawable(R.drawable.ic_star_empty));


                onlineViewHolder.infoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onInfoClick();
                    }
                });

                onlineViewHolder.starButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String fromText = onlineMeaning.getFromText();
                        String toText = onlineMeaning.getToText();
                        String from = onlineMeaning.getFromLang();
                        String to = onlineMeaning.getToLang();


                        // starSentence returns the new state, which sets the icon directly without
                        // rebinding the row.
                        boolean isStarred = RealmHelper.getInstance().starSentence(fromText, toText, from, to, true);
                        onlineViewHolder.starButton.setImageDrawable(isStarred ? context.getResources().getDrawable(R.drawable.ic_star_filled_white) : context.getResources().getDrawable(R.drawable.ic_star_empty));

                        // Posted on the default EventBus for any subscriber to starred-sentence
                        // changes; this listener does not go through ClickListener.
                        EventBus.getDefault().post(new MessageEvent("STARRED_SENT"));


                    }
                });

                onlineViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            String text = onlineMeaning.getToText();
                            clickListener.onShare(text);
                        }
                    }
                });

                onlineViewHolder.fromTextView.setText(onlineMeaning.getFromText());
                onlineViewHolder.toTextView.setText(onlineMeaning.getToText());

                // The spinner appears only on the row being spoken: side 0 puts it on the source
                // text and any other side on the translation, which is side 1 here.
                if (selectedPosition == onlineViewHolder.getAdapterPosition()) {
                    if (speakingSide == 0) {
                        onlineViewHolder.fromSpeakButton.setVisibility(View.INVISIBLE);
                        onlineViewHolder.fromLoadingIndicator.setVisibility(View.VISIBLE);
                        onlineViewHolder.toSpeakButton.setVisibility(View.VISIBLE);
                        onlineViewHolder.toLoadingIndicator.setVisibility(View.GONE);

                    } else {
                        onlineViewHolder.toSpeakButton.setVisibility(View.INVISIBLE);
                        onlineViewHolder.toLoadingIndicator.setVisibility(View.VISIBLE);
                        onlineViewHolder.fromSpeakButton.setVisibility(View.VISIBLE);
                        onlineViewHolder.fromLoadingIndicator.setVisibility(View.GONE);
                    }
                } else {
                    onlineViewHolder.fromSpeakButton.setVisibility(View.VISIBLE);
                    onlineViewHolder.fromLoadingIndicator.setVisibility(View.GONE);
                    onlineViewHolder.toSpeakButton.setVisibility(View.VISIBLE);
                    onlineViewHolder.toLoadingIndicator.setVisibility(View.GONE);
                }

                // Sides passed to speakText are 0 for the source and 1 for the translation; the
                // position is read at click time, so it stays right after the row moves.
                onlineViewHolder.fromSpeakButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        speakText(onlineMeaning.getFromText(), onlineMeaning.getFromLang(), onlineViewHolder.getAdapterPosition(), 0);

                    }
                });

                onlineViewHolder.toSpeakButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        speakText(onlineMeaning.getToText(), onlineMeaning.getToLang(), onlineViewHolder.getAdapterPosition(), 1);

                    }
                });
            }
        }
    }

    private void shareText(String text) {
        if (clickListener != null) {
            clickListener.onShare(text);
        }
    }

    /**
     * No-op with no selection. If the delayed refresh has drawn the spinner, the old row is
     * redrawn to remove it; if this runs within the 50 ms window, that refresh later sees -1 and
     * skips, so no redraw is needed.
     */
    public void clearSelection() {
        if (selectedPosition != -1) {
            int oldPosition = selectedPosition;
            selectedPosition = -1;
            speakingSide = -1;
            if (pendingRefresh)
                notifyItemChanged(oldPosition);
            pendingRefresh = false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindSentence(final SentenceViewHolder sentenceViewHolder, final int position) {
        // Returns with the row left as it was when the index is past the list.
        if (position >= sentences.size())
            return;
        final DictMeaning sentence = sentences.get(position);
        sentenceViewHolder.bindFrom(sentence.word);
        // The source spinner shows only when this row is selected with side 0; a spoken
        // translation slot leaves the source button visible.
        if (sentenceViewHolder.getAdapterPosition() == selectedPosition && speakingSide == 0) {
            sentenceViewHolder.speakFromButton.setVisibility(View.INVISIBLE);
            sentenceViewHolder.fromLoadingIndicator.setVisibility(View.VISIBLE);
        } else {
            sentenceViewHolder.speakFromButton.setVisibility(View.VISIBLE);
            sentenceViewHolder.fromLoadingIndicator.setVisibility(View.GONE);

        }

        sentenceViewHolder.speakFromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakText(sentence.word, sentence.dict.fromLang, sentenceViewHolder.getAdapterPosition(), 0);
            }
        });

        sentenceViewHolder.copyFromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(sentence.word);
            }
        });

        sentenceViewHolder.shareFromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText(sentence.word);
            }
        });

        // Each div with class sent in the meaning HTML becomes one translation, in document order,
        // as its text with tags removed.
        ArrayList<String> translations = new ArrayList<>();

        Elements elems = Jsoup.parse(sentence.meaning).select("div.sent");
        for (Element elem : elems) {
            translations.add(elem.text());
        }

        // Translations are bound before updateCheckState because that method decides which slots
        // are in use from the speak button and indicator visibility set here.
        sentenceViewHolder.bindTranslations(translations, sentence.dict.toLang);

        updateCheckState(sentenceViewHolder, position);
        sentenceViewHolder.checkButton.setVisibility(View.VISIBLE);
        sentenceViewHolder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the sentence index captured at bind time, while the row's own click
                // recomputes it from the current adapter position.
                toggleCheck(sentenceViewHolder, position);
            }
        });

    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; bindMeaning sets their content and
     * listeners on every bind.
     */
    class MeaningViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_content)
        RelativeLayout meaningLayout;

        @BindView(R.id.textview_meaning)
        TextView meaningTextView;

        @BindView(R.id.btn_speak_meaning)
        ImageButton speakButton;

        @BindView(R.id.btn_more_dictionary)
        Button moreDictionaryButton;



        MeaningViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * The whole content layout is the click target, and each tap calls onUpgradeClick when a
     * listener is set.
     */
    class UpgradeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout_content)
        LinearLayout contentLayout;

        UpgradeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            contentLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null)
                clickListener.onUpgradeClick();
        }
    }

    class OnlineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout_content)
        LinearLayout contentLayout;

        @BindView(R.id.layout_upgrade)
        LinearLayout upgradeLayout;

        @BindView(R.id.textview_info)
        TextView infoTextView;

        @BindView(R.id.textview_from)
        TextView fromTextView;

        @BindView(R.id.btn_speak_from)
        ImageButton fromSpeakButton;

        @BindView(R.id.loading_indicator_from)
        ProgressBar fromLoadingIndicator;

        @BindView(R.id.textview_to)
        TextView toTextView;

        @BindView(R.id.btn_speak_to)
        ImageButton toSpeakButton;

        @BindView(R.id.loading_indicator_to)
        ProgressBar toLoadingIndicator;

        @BindView(R.id.btn_info)
        Button infoButton;

        @BindView(R.id.btn_star)
        ImageButton starButton;

        @BindView(R.id.btn_share)
        ImageButton shareButton;

        OnlineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Taps open the online meaning only outside selection mode; while any sentence is checked
         * they are ignored.
         */
        @Override
        public void onClick(View v) {
            if (!hasCheckedItems() && clickListener != null)
                clickListener.onOnlineMeaningClick(onlineMeaning);
        }
    }

    /**
     * A sentence row whose click opens the sentence or toggles its check, depending on selection
     * mode.
     */
    class SentenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.textview_from)
        TextView fromTextView;

        @BindView(R.id.layout_speak_from)
        RelativeLayout speakFromLayout;

        @BindView(R.id.btn_speak_from)
        ImageButton speakFromButton;

        @BindView(R.id.loading_indicator_from)
        ProgressBar fromLoadingIndicator;

        @BindView(R.id.btn_copy_from)
        ImageButton copyFromButton;

        @BindView(R.id.btn_share_from)
        ImageButton shareFromButton;

        @BindView(R.id.textview_to_1)
        TextView to1TextView;
        @BindView(R.id.textview_to_2)
        TextView to2TextView;
        @BindView(R.id.textview_to_3)
        TextView to3TextView;
        @BindView(R.id.textview_to_4)
        TextView to4TextView;
        @BindView(R.id.textview_to_5)
        TextView to5TextView;
        @BindView(R.id.textview_to_6)
        TextView to6TextView;
        @BindView(R.id.textview_to_7)
        TextView to7TextView;
        @BindView(R.id.textview_to_8)
        TextView to8TextView;


        /**
         * Built in the constructor in slot order; index i is slot i+1 in all six slot arrays.
         */
        TextView[] toTextViews;

        @BindView(R.id.btn_speak_to_1)
        ImageButton speakTo1Button;
        @BindView(R.id.btn_speak_to_2)
        ImageButton speakTo2Button;
        @BindView(R.id.btn_speak_to_3)
        ImageButton speakTo3Button;
        @BindView(R.id.btn_speak_to_4)
        ImageButton speakTo4Button;
        @BindView(R.id.btn_speak_to_5)
        ImageButton speakTo5Button;
        @BindView(R.id.btn_speak_to_6)
        ImageButton speakTo6Button;
        @BindView(R.id.btn_speak_to_7)
        ImageButton speakTo7Button;
        @BindView(R.id.btn_speak_to_8)
        ImageButton speakTo8Button;


        ImageButton[] toSpeakButtons;

        @BindView(R.id.btn_copy_to_1)
        ImageButton copyTo1Button;
        @BindView(R.id.btn_copy_to_2)
        ImageButton copyTo2Button;
        @BindView(R.id.btn_copy_to_3)
        ImageButton copyTo3Button;
        @BindView(R.id.btn_copy_to_4)
        ImageButton copyTo4Button;
        @BindView(R.id.btn_copy_to_5)
        ImageButton copyTo5Button;
        @BindView(R.id.btn_copy_to_6)
        ImageButton copyTo6Button;
        @BindView(R.id.btn_copy_to_7)
        ImageButton copyTo7Button;
        @BindView(R.id.btn_copy_to_8)
        ImageButton copyTo8Button;


        ImageButton[] toCopyButtons;

        @BindView(R.id.btn_share_to_1)
        ImageButton shareTo1Button;
        @BindView(R.id.btn_share_to_2)
        ImageButton shareTo2Button;
        @BindView(R.id.btn_share_to_3)
        ImageButton shareTo3Button;
        @BindView(R.id.btn_share_to_4)
        ImageButton shareTo4Button;
        @BindView(R.id.btn_share_to_5)
        ImageButton shareTo5Button;
        @BindView(R.id.btn_share_to_6)
        ImageButton shareTo6Button;
        @BindView(R.id.btn_share_to_7)
        ImageButton shareTo7Button;
        @BindView(R.id.btn_share_to_8)
        ImageButton shareTo8Button;


        ImageButton[] toShareButtons;

        @BindView(R.id.loading_indicator_to_1)
        ProgressBar to1LoadingIndicator;
        @BindView(R.id.loading_indicator_to_2)
        ProgressBar to2LoadingIndicator;
        @BindView(R.id.loading_indicator_to_3)
        ProgressBar to3LoadingIndicator;
        @BindView(R.id.loading_indicator_to_4)
        ProgressBar to4LoadingIndicator;
        @BindView(R.id.loading_indicator_to_5)
        ProgressBar to5LoadingIndicator;
        @BindView(R.id.loading_indicator_to_6)
        ProgressBar to6LoadingIndicator;
        @BindView(R.id.loading_indicator_to_7)
        ProgressBar to7LoadingIndicator;
        @BindView(R.id.loading_indicator_to_8)
        ProgressBar to8LoadingIndicator;


        ProgressBar[] toLoadingIndicators;

        @BindView(R.id.layout_speak_to_1)
        RelativeLayout speakTo1Layout;
        @BindView(R.id.layout_speak_to_2)
        RelativeLayout speakTo2Layout;
        @BindView(R.id.layout_speak_to_3)
        RelativeLayout speakTo3Layout;
        @BindView(R.id.layout_speak_to_4)
        RelativeLayout speakTo4Layout;
        @BindView(R.id.layout_speak_to_5)
        RelativeLayout speakTo5Layout;
        @BindView(R.id.layout_speak_to_6)
        RelativeLayout speakTo6Layout;
        @BindView(R.id.layout_speak_to_7)
        RelativeLayout speakTo7Layout;
        @BindView(R.id.layout_speak_to_8)
        RelativeLayout speakTo8Layout;


        RelativeLayout[] toSpeakLayouts;

        @BindView(R.id.btn_check)
        ImageButton checkButton;

        @BindView(R.id.view_overlay)
        View overlayView;


        SentenceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // Runs after ButterKnife.bind; before it the numbered fields are null and the arrays
            // would hold nulls.
            toTextViews = new TextView[]{to1TextView, to2TextView, to3TextView, to4TextView, to5TextView, to6TextView, to7TextView, to8TextView};
            toSpeakButtons = new ImageButton[]{speakTo1Button, speakTo2Button, speakTo3Button, speakTo4Button, speakTo5Button, speakTo6Button, speakTo7Button, speakTo8Button};
            toCopyButtons = new ImageButton[]{copyTo1Button, copyTo2Button, copyTo3Button, copyTo4Button, copyTo5Button, copyTo6Button, copyTo7Button, copyTo8Button};
            toShareButtons = new ImageButton[]{shareTo1Button, shareTo2Button, shareTo3Button, shareTo4Button, shareTo5Button, shareTo6Button, shareTo7Button, shareTo8Button};
            toLoadingIndicators = new ProgressBar[]{to1LoadingIndicator, to2LoadingIndicator, to3LoadingIndicator, to4LoadingIndicator, to5LoadingIndicator, to6LoadingIndicator, to7LoadingIndicator, to8LoadingIndicator};
            toSpeakLayouts = new RelativeLayout[]{speakTo1Layout, speakTo2Layout, speakTo3Layout, speakTo4Layout, speakTo5Layout, speakTo6Layout, speakTo7Layout, speakTo8Layout};

        }

        @SuppressLint("ClickableViewAccessibility")
        void bindTranslations(final ArrayList<String> translations, final String language) {

            // Fewer than 8 translations are all shown. Eight or more are cut to 8; for example, 7
            // gives 7 rows, and 9 gives 8.
            int numTrans = translations.size() < 8 ? translations.size() : 8;
            for (int i = 0; i < numTrans; i++) {
                final int index = i;
                final String translation = translations.get(i);
                toTextViews[i].setText("◦   " + translation);
                toTextViews[i].setVisibility(View.VISIBLE);
                // A slot shows the spinner when this row is selected and speakingSide equals its
                // slot number, e.g. index 2 matches side 3.
                if (selectedPosition == getAdapterPosition() && speakingSide == index + 1) {
                    toSpeakButtons[i].setVisibility(View.INVISIBLE);
                    toLoadingIndicators[i].setVisibility(View.VISIBLE);
                } else {
                    toSpeakButtons[i].setVisibility(View.VISIBLE);
                    toLoadingIndicators[i].setVisibility(View.GONE);
                }

                toSpeakButtons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Side index+1 keeps 0 for the source text; the position is read at click
                        // time.
                        speakText(translation, language, getAdapterPosition(), index + 1);
                    }
                });

                toCopyButtons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyText(translation);
                    }
                });


                toShareButtons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareText(translation);
                    }
                });
            }

            // Unused slots hide all their controls, which also clears what a recycled holder
            // showed for more translations.
            for (int i = numTrans; i < 8; i++) {
                toTextViews[i].setVisibility(View.GONE);
                toSpeakButtons[i].setVisibility(View.GONE);
                toLoadingIndicators[i].setVisibility(View.GONE);
                toCopyButtons[i].setVisibility(View.GONE);
                toShareButtons[i].setVisibility(View.GONE);
            }
        }

        void bindFrom(String text) {
            fromTextView.setText(text);
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // The query is split into words, and each word is matched and bolded on its own.
            List<String> words = StringUtils.splitWords(query);

            Spannable spannable = new SpannableString(text);
            // For app language "vi", diacritics are stripped from the text and each query word
            // before matching, while the bold spans are still set on the original text.
            boolean removeDiacritics = context.getResources().getString(R.string.app_lang).equals("vi");

            if (removeDiacritics)
                text = StringUtils.removeDiacritics(text);


            for (String word : words) {
                if (removeDiacritics)
                    word = StringUtils.removeDiacritics(word);

                // The zero-width lookahead finds overlapping matches, e.g. "aa" in "aaa" reports
                // starts 0 and 1; Pattern.quote keeps regex characters in the query literal.
                Pattern pattern = Pattern.compile(String.format("(?=(%s))", Pattern.quote(word.toLowerCase())));


                // Both sides are lowercased so matching ignores case.
                Matcher matcher = pattern.matcher(text.toLowerCase());

                while (matcher.find()) {

                    int start = matcher.start();

                    if (start < 0 || start >= text.length())
                        continue;


                    // A match touching the start or end of the text counts as bounded on that
                    // side, since there is no neighbouring character to test.
                    boolean startIsWord = false;
                    if (start > 0)
                        startIsWord = StringUtils.isWordChar(text.charAt(start - 1));


                    boolean endIsWord = false;
                    if (start + word.length() < text.length())
                        endIsWord = StringUtils.isWordChar(text.charAt(start + word.length()));

                    // bold only whole-word matches
                    if (!startIsWord && !endIsWord)
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                }
            }

            // The bullet is prepended after the spans are set; appending the spannable copies them
            // shifted by the bullet's three characters.
            ssb.append("•  ");
            ssb.append(spannable);
            fromTextView.setText(ssb, TextView.BufferType.SPANNABLE);
        }

        @Override
        public void onClick(View v) {
            // Outside selection mode a tap opens the sentence by index; inside it, the tap toggles
            // the row's check, e.g. position 5 toggles checkedItems[1].
            if (!hasCheckedItems()) {
                if (clickListener != null)
                    clickListener.onSentenceClick(getAdapterPosition() - 4);

            } else {
                int position = getAdapterPosition() - 4;
                toggleCheck(this, position);
            }
        }
    }

    /**
     * Only views whose LayoutParams support margins are changed; others are left as they are.
     * requestLayout is needed because editing the params in place does not remeasure the view.
     */
    private void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Records the row and side, asks the listener to speak, then after 50 ms redraws the previous
     * and new rows so the spinner moves. With no listener nothing changes.
     */
    private void speakText(String text, String language, final int position, final int side) {

        if (clickListener != null) {
            final int previousPosition = selectedPosition;
            selectedPosition = position;
            speakingSide = side;
            clickListener.onSpeak(text, language);

            // The no-argument Handler posts to the calling thread's Looper, the UI thread for
            // these click callbacks.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A clearSelection within the 50 ms leaves selectedPosition at -1, and the
                    // redraw is skipped.
                    if (selectedPosition != -1) {
                        if (previousPosition != -1)
                            notifyItemChanged(previousPosition);

                        notifyItemChanged(selectedPosition);

                        // Marks that a spinner is now on screen, which clearSelection checks
                        // before redrawing.
                        pendingRefresh = true;
                    }
                }
            }, 50);


        }
    }

    public void setMeaning(DictMeaning meaning) {
        dictMeaning = meaning;
        // Row 0 is the meaning row.
        notifyItemChanged(0);
    }

    public void setOnlineMeaning(SentOnlineMeaning onlineMeaning) {
        this.onlineMeaning = onlineMeaning;
        // The upgrade row at position 2 is refreshed too, because its visibility depends on the
        // online meaning.
        notifyItemChanged(1);
        notifyItemChanged(2);
    }


    public void setQuery(String query) {
        this.query = query;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean[] getCheckedItems() {
        // Returns the live array, so the caller's writes change which rows count as checked.
        return checkedItems;
    }

}
