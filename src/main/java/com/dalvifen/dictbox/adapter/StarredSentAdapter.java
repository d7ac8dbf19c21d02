/*
 * Drives a RecyclerView of starred sentences, each row showing a source sentence, up to eight
 * translation lines and a check button. onBindViewHolder splits the translation into lines, binds
 * them through the holder and then applies the checked layout. Speak, copy, share and row clicks
 * go to one ClickListener. A speak click also records the row and line being played, and a delayed
 * redraw shows a loading indicator on that line until clearSelection runs. Checked flags live on
 * the StarredSentence objects in the shared list.
 */
package com.dalvifen.dictbox.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalvifen.dictbox.Utils;
import com.dalvifen.dictbox.realmmodel.StarredSentence;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import translate.offline.sentence.es.R;

/**
 * Adapter for starred sentences: each row shows one source sentence and up to eight translation
 * lines, each with speak, copy and share buttons, plus a check button that marks the sentence
 * selected.
 */
public class StarredSentAdapter
    extends RecyclerView.Adapter<StarredSentAdapter.SentenceViewHolder> {
  /**
   * Held by reference, not copied. Each row's checked flag is stored on its StarredSentence, so
   * the caller sees setSelected changes, and the list size is the item count.
   */
  private List<StarredSentence> sentences;
  private Context context;
  /**
   * Adapter position of the row whose line is being spoken, or -1 when none. speakText sets it and
   * only clearSelection resets it.
   */
  private int selectedPosition = -1;
  /**
   * The line of that row being spoken: 0 for the source, 1 to 8 for translation slots 0 to 7, and
   * -1 when nothing is selected.
   */
  private int selectedIndex = -1;
  /**
   * Set to true once the delayed redraw in speakText has run. It tells clearSelection that a row
   * is showing a loading indicator and must be redrawn back.
   */
  private boolean refreshPending = false;
  /**
   * May be null. Speak, copy, share and row-tap callbacks are then skipped, and speakText also
   * skips recording the selection.
   */
  private ClickListener listener;

  public StarredSentAdapter(Context context, List<StarredSentence> sentences) {
    this.context = context;
    this.sentences = sentences;
  }

  @Override
  public int getItemCount() {
    return sentences.size();
  }

  /**
   * Shows the selected state of the row at position. A checked row widens the right margins so the
   * copy and share buttons fit: 170dp for the source and 130dp per translation line, against 90dp
   * and 50dp when unchecked. Each speak layout gets the matching negative left margin so it sits
   * inside that space.
   */
  private void updateCheckState(SentenceViewHolder holder, int position) {
    boolean checked = sentences.get(position).isSelected();
    holder.checkButton.setImageDrawable(context.getResources()
            .getDrawable(checked ? R.drawable.ic_checked : R.drawable.ic_unchecked));
    holder.overlayView.setVisibility(checked ? View.VISIBLE : View.GONE);
    if (checked) {
      setViewMargins(holder.fromTextView, 0, 0, (int) Utils.dpToPx(170.0f), 0);
      setViewMargins(holder.speakFromLayout, -(int) Utils.dpToPx(170.0f), 0, 0, 0);
      holder.copyFromButton.setVisibility(View.VISIBLE);
      holder.shareFromButton.setVisibility(View.VISIBLE);
      // Walks the slots from 0 and stops at the first one that shows neither a speak button nor a
      // loading indicator. bindTargets sets both GONE for every unused slot. For example, with
      // three translation lines, slots 0 to 2 are adjusted and the loop breaks at 3.
      for (int i = 0; i < 8; i++) {
        if ((holder.speakToButtons[i].getVisibility() == View.VISIBLE) ||
            (holder.toLoadingIndicators[i].getVisibility() == View.VISIBLE)) {
          setViewMargins(holder.toTextViews[i], 0, 0, (int) Utils.dpToPx(130.0f), 0);
          setViewMargins(holder.speakToLayouts[i], -(int) Utils.dpToPx(130.0f), 0, 0, 0);
          holder.copyToButtons[i].setVisibility(View.VISIBLE);
          holder.shareToButtons[i].setVisibility(View.VISIBLE);
        } else {
          break;
        }
      }
    } else {
      setViewMargins(holder.fromTextView, 0, 0, (int) Utils.dpToPx(90.0f), 0);
      setViewMargins(holder.speakFromLayout, -(int) Utils.dpToPx(90.0f), 0, 0, 0);
      holder.copyFromButton.setVisibility(View.GONE);
      holder.shareFromButton.setVisibility(View.GONE);
      for (int i = 0; i < 8; i++) {
        if ((holder.speakToButtons[i].getVisibility() == View.VISIBLE) ||
            (holder.toLoadingIndicators[i].getVisibility() == View.VISIBLE)) {
          setViewMargins(holder.toTextViews[i], 0, 0, (int) Utils.dpToPx(50.0f), 0);
          setViewMargins(holder.speakToLayouts[i], -(int) Utils.dpToPx(50.0f), 0, 0, 0);
          holder.copyToButtons[i].setVisibility(View.GONE);
          holder.shareToButtons[i].setVisibility(View.GONE);
        } else {
          break;
        }
      }
    }
  }

  // Create new views (invoked by the layout manager)
  @Override
  public SentenceViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
    // passed so the layout's params are resolved against it.
    View view =
        LayoutInflater.from(context).inflate(R.layout.recycler_item_sentence, parent, false);
    return new SentenceViewHolder(view);
  }

  /**
   * Flips the selected flag of the sentence at position and redraws that row. Positions out of
   * range, such as NO_POSITION (-1) from a holder that is no longer bound, are ignored.
   */
  private void toggleChecked(SentenceViewHolder holder, int position) {
    if (position < 0 || position >= sentences.size()) {
      return;
    }
    StarredSentence starredSentence = sentences.get(position);
    // Changes the element in the shared list, so hasCheckedSentence and the caller see the new
    // flag at once.
    starredSentence.setSelected(!starredSentence.isSelected());
    updateCheckState(holder, position);
    if (listener != null) {
      // The listener is told after the row is redrawn, so a call to hasCheckedSentence from it
      // already gets the updated answer.
      listener.onSelectionChanged();
    }
  }

  /**
   * Binds the source sentence, its translation lines and the selected state. The loading indicator
   * replaces the speak button only on the selected row and only when line 0 is the one being
   * spoken.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onBindViewHolder(SentenceViewHolder holder, int position) {
    // Final so the click listeners below can capture it. They are replaced on every bind, so a
    // recycled holder always acts on the sentence it currently shows.
    final StarredSentence sentence = sentences.get(position);
    holder.bindSource(sentence.getDisplaySentence());

    // Compares the holder's adapter position, not the position argument, with the recorded
    // selection; selectedIndex 0 means the source line is the one playing.
    if (holder.getAdapterPosition() == selectedPosition && selectedIndex == 0) {
      holder.speakFromButton.setVisibility(View.INVISIBLE);
      holder.fromLoadingIndicator.setVisibility(View.VISIBLE);
    } else {
      holder.speakFromButton.setVisibility(View.VISIBLE);
      holder.fromLoadingIndicator.setVisibility(View.GONE);
    }
    holder.speakFromButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // The position is read when the button is clicked, not when the row is bound, so it gives
        // the row's current place in the adapter.
        speakText(sentence.getDisplaySentence(), sentence.getFromLang(), holder.getAdapterPosition(), 0);
      }
    });

    holder.copyFromButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        copyText(sentence.getDisplaySentence());
      }
    });

    holder.shareFromButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        shareText(sentence.getDisplaySentence());
      }
    });

    // An online sentence holds one plain translation. Otherwise the translation is HTML, and each
    // div with class "sent" becomes one translation line.
    ArrayList<String> targets = new ArrayList<>();
    if (sentence.isOnline()) {
      targets.add(sentence.getDisplayTranslation());
    } else {
      Document doc = Jsoup.parse(sentence.getDisplayTranslation());
      // Only divs with the class sent count. A translation with none yields an empty list, and
      // bindTargets then hides all eight slots.
      Elements sentElms = doc.select("div.sent");
      for (Element sentElm : sentElms) {
        targets.add(sentElm.text());
      }
    }
    // Must run before updateCheckState, which chooses the slots to widen from the speak button and
    // loading indicator visibilities that bindTargets sets.
    holder.bindTargets(targets, sentence.getToLang());
    updateCheckState(holder, position);
    holder.checkButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Shadows the bound position with the adapter position at click time; toggleChecked
        // ignores it when it is NO_POSITION (-1).
        int position = holder.getAdapterPosition();
        toggleChecked(holder, position);
      }
    });
  }

  private void speakText(String displaySentence, String language, int adapterPosition, int lineIndex) {
    if (listener != null) {
      final int previousPosition = selectedPosition;
      selectedPosition = adapterPosition;
      selectedIndex = lineIndex;
      listener.onSpeak(displaySentence, language);
      // Redraw the previous and the new row after a short delay.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          // If clearSelection ran within the 50 ms, selectedPosition is -1 here, so nothing is
          // redrawn and refreshPending stays false.
          if (selectedPosition != -1) {
            if (previousPosition != -1) {
              notifyItemChanged(previousPosition);
            }
            notifyItemChanged(selectedPosition);
            refreshPending = true;
          }
        }
      }, 50);
    }
  }

  private void copyText(String displaySentence) {
    if (listener != null) {
      listener.onCopy(displaySentence);
    }
  }

  private void shareText(String displaySentence) {
    if (listener != null) {
      listener.onShare(displaySentence);
    }
  }

  /**
   * Ends the speaking state. The old row is redrawn only if the delayed refresh already showed its
   * loading indicator; otherwise it never left its normal look. With no selection this does
   * nothing.
   */
  public void clearSelection() {
    if (selectedPosition != -1) {
      int previousPosition = selectedPosition;
      selectedPosition = -1;
      selectedIndex = -1;
      if (refreshPending) {
        notifyItemChanged(previousPosition);
      }
      refreshPending = false;
    }
  }

  /**
   * Views whose layout params have no margins are left unchanged. requestLayout makes the new
   * margins apply on the next layout pass.
   */
  private void setViewMargins(View v, int left, int top, int right, int bottom) {
    if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
      layoutParams.setMargins(left, top, right, bottom);

      v.requestLayout();
    }
  }

  /**
   * onItemClicked comes from a row tap while no sentence is checked; onSelectionChanged follows
   * every change of a checked flag.
   */
  public interface ClickListener {
    void onItemClicked(int position);
    void onSpeak(String text, String language);
    void onCopy(String text);
    void onShare(String text);
    void onSelectionChanged();
  }

  public void setClickListener(ClickListener clickListener) {
    this.listener = clickListener;
  }

  /**
   * Scans the whole list and returns at the first checked sentence; an empty list gives false.
   */
  public boolean hasCheckedSentence() {
    for (StarredSentence sentence : sentences) {
      if (sentence.isSelected()) {
        return true;
      }
    }
    return false;
  }

  /**
   * An inner class, so each holder reads the adapter's selection fields and listener and calls
   * toggleChecked and hasCheckedSentence directly.
   */
  public class SentenceViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    TextView fromTextView;
    RelativeLayout speakFromLayout;
    ImageButton speakFromButton;
    ProgressBar fromLoadingIndicator;
    ImageButton copyFromButton;
    ImageButton shareFromButton;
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
    RelativeLayout speakTo1Layout;
    RelativeLayout speakTo2Layout;
    RelativeLayout speakTo3Layout;
    RelativeLayout speakTo4Layout;
    RelativeLayout speakTo5Layout;
    RelativeLayout speakTo6Layout;
    RelativeLayout speakTo7Layout;
    RelativeLayout speakTo8Layout;
    ImageButton checkButton;
    View overlayView;

    TextView[] toTextViews;
    ImageButton[] speakToButtons;
    ImageButton[] copyToButtons;
    ImageButton[] shareToButtons;
    RelativeLayout[] speakToLayouts;
    ProgressBar[] toLoadingIndicators;

    public SentenceViewHolder(View view) {
      super(view);
      // Fills the view fields. It must run before the arrays below are built, because each array
      // stores the field values present at that moment.
      ButterKnife.bind(this, view);
      // The whole row takes taps; onClick decides whether a tap toggles the row or goes to the
      // listener.
      view.setOnClickListener(this);

      // Index i holds the view numbered i + 1, so slot i matches translation line i.
      toTextViews = new TextView[] {to1TextView, to2TextView, to3TextView, to4TextView,
          to5TextView, to6TextView, to7TextView, to8TextView};
      speakToButtons =
          new ImageButton[] {speakTo1Button, speakTo2Button, speakTo3Button,
              speakTo4Button, speakTo5Button, speakTo6Button, speakTo7Button,
              speakTo8Button};
      copyToButtons =
          new ImageButton[] {copyTo1Button, copyTo2Button, copyTo3Button, copyTo4Button,
              copyTo5Button, copyTo6Button, copyTo7Button, copyTo8Button};
      shareToButtons =
          new ImageButton[] {shareTo1Button, shareTo2Button, shareTo3Button,
              shareTo4Button, shareTo5Button, shareTo6Button, shareTo7Button,
              shareTo8Button};
      speakToLayouts =
          new RelativeLayout[] {speakTo1Layout, speakTo2Layout, speakTo3Layout,
              speakTo4Layout, speakTo5Layout, speakTo6Layout, speakTo7Layout,
              speakTo8Layout};
      toLoadingIndicators =
          new ProgressBar[] {to1LoadingIndicator, to2LoadingIndicator, to3LoadingIndicator,
              to4LoadingIndicator, to5LoadingIndicator, to6LoadingIndicator,
              to7LoadingIndicator, to8LoadingIndicator};
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindTargets(ArrayList<String> targets, final String language) {
      // Lists shorter than 8 show all of their lines. A list of 8 or more shows the first 8.
      int numberOfLines = targets.size() < 8 ? targets.size() : 8;
      for (int i = 0; i < numberOfLines; i++) {
        final String text = targets.get(i);
        toTextViews[i].setText("◦   " + text);
        toTextViews[i].setVisibility(View.VISIBLE);
        // Slot i is the selected line when selectedIndex is i + 1, because 0 stands for the source
        // line.
        if (selectedPosition == this.getAdapterPosition() && selectedIndex == i + 1) {
          speakToButtons[i].setVisibility(View.INVISIBLE);
          toLoadingIndicators[i].setVisibility(View.VISIBLE);
        } else {
          speakToButtons[i].setVisibility(View.VISIBLE);
          toLoadingIndicators[i].setVisibility(View.GONE);
        }
        // A final copy of i that the click listener can capture; a click speaks with line number
        // targetIndex + 1.
        final int targetIndex = i;
        speakToButtons[i].setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            speakText(text, language, getAdapterPosition(), targetIndex + 1);
          }
        });

        copyToButtons[i].setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            copyText(text);
          }
        });

        shareToButtons[i].setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            shareText(text);
          }
        });
      }

      // Hides the unused slots starting at numberOfLines.
      for (int i = numberOfLines; i < 8; i++) {
        toTextViews[i].setVisibility(View.GONE);
        speakToButtons[i].setVisibility(View.GONE);
        toLoadingIndicators[i].setVisibility(View.GONE);
        copyToButtons[i].setVisibility(View.GONE);
        shareToButtons[i].setVisibility(View.GONE);
      }
    }

    /**
     * Prefixes a bullet and sets the text with the SPANNABLE buffer type, so the TextView stores
     * it as a Spannable.
     */
    public void bindSource(String source) {
      StringBuilder builder = new StringBuilder();
      builder.append("•  ");
      builder.append(source);
      fromTextView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View view) {
      // While any sentence is checked, a tap on a row toggles that row, as the check button does;
      // with none checked, the tap goes to the listener. Example: after one row is checked,
      // tapping another row checks it too instead of calling onItemClicked.
      if (!hasCheckedSentence()) {
        if (listener != null) {
          listener.onItemClicked(getAdapterPosition());
        }
      } else {
        int position = getAdapterPosition();
        toggleChecked(this, position);
      }
    }
  }
}
