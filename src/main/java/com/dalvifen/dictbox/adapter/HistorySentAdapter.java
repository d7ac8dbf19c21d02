/*
 * Lists history entries in a RecyclerView, one text row per entry showing its display term, and
 * reports row taps by adapter position to an optional listener. The list is held by reference, so
 * changes made to it appear only after the usual notify calls.
 */
package com.dalvifen.dictbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalvifen.dictbox.realmmodel.HistoryEntry;

import java.util.List;

import translate.offline.sentence.es.R;

public class HistorySentAdapter extends RecyclerView.Adapter<HistorySentAdapter.HistoryViewHolder> {

	private List<HistoryEntry> entries;
	private ClickListener clickListener;

	public HistorySentAdapter(Context context, List<HistoryEntry> entries) {
		this.entries = entries;
	}

	@Override
	public int getItemCount() {
		return entries.size();
	}

	@Override
	public void onBindViewHolder(HistoryViewHolder holder, int position) {
		HistoryEntry entry = entries.get(position);
		holder.wordTextView.setText(entry.getDisplayTerm());
	}

	@Override
	public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself; the parent is passed
		// only so layout parameters are resolved.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_history_item, parent, false);
		return new HistoryViewHolder(v);
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface ClickListener {
		void onItemClick(int position);
	}

	class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView wordTextView;

		public HistoryViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// Taps are ignored until a listener is set. The position can be
			// RecyclerView.NO_POSITION during a pending layout, and it is passed on unchanged.
			if (clickListener != null) {
				clickListener.onItemClick(getAdapterPosition());
			}
		}
	}
}
