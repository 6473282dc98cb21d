/*
 * Binds a list of one-liner bookmarks to rows that reuse qa_Adapter.ViewHolder and the
 * main_projector layout. Every row shows the filled bookmark icon, and tapping it passes the entry
 * and its current position to the listener, which decides what happens next.
 */
package com.beldalix.geographyinhindi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of qa_Activity: one bookmarked question/answer pair each (main_projector) with the saved
 * bookmark icon, whose tap hands the pair and its row to the listener.
 */
public class qa_b_Adapter extends RecyclerView.Adapter<qa_Adapter.ViewHolder> {

    public interface OnBookmarkClickListener {
        void onBookmarkClick(qa_Entity entity, int position);
    }

    private final List<qa_Entity> bookmarks;
    private final OnBookmarkClickListener listener;

    /**
     * The context is not kept, and the list is held by reference, so changes the caller makes to
     * it must be followed by a notify call.
     */
    public qa_b_Adapter(Context context, List<qa_Entity> bookmarks, OnBookmarkClickListener listener) {
        this.bookmarks = bookmarks;
        this.listener = listener;
    }

    @NonNull
    @Override
    public qa_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new qa_Adapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_projector, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull qa_Adapter.ViewHolder holder, int position) {
        qa_Entity entity = bookmarks.get(position);
        holder.questionView.setText(entity.getQuestion());
        holder.answerView.setText(entity.getAnswer());
        // Every row is a saved bookmark, so the filled icon is always shown.
        holder.bookmarkIcon.setImageResource(R.drawable.b_bookmark_icon);
        // The position is read at tap time rather than captured at bind time, so it follows rows
        // that shift after inserts or removals. It can be RecyclerView.NO_POSITION while a row is
        // being removed.
        holder.bookmarkIcon.setOnClickListener(v -> listener.onBookmarkClick(entity, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
}
