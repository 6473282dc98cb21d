/*
 * Lists question-and-answer pairs of one subject with a bookmark icon on each row. The constructor
 * pairs questions[i] with answers[i] into entities and starts observing every saved bookmark; each
 * emission rebuilds a set of bookmarked question texts and redraws all rows. Binding picks the
 * filled or outline icon from that set, and a tap queues an add or delete through the view model
 * while flipping the set and icon at once.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class qa_Adapter extends RecyclerView.Adapter<qa_Adapter.ViewHolder> {

    private final List<qa_Entity> entities;
    /**
     * Holds question text only, filled from all subjects, so a question saved under any subject
     * shows as bookmarked here.
     */
    private final Set<String> bookmarkedQuestions = new HashSet<>();
    private final qa_View_Model viewModel;
    private final Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView questionView;
        public final TextView answerView;
        public final ImageView bookmarkIcon;

        /**
         * A non-positive size falls back to 16 sp: 0 gives 16, 18 gives 18; both text views always
         * get the same size.
         */
        private void applyFontSize(float fontSize) {
            this.questionView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, (fontSize > 0) ? fontSize : 16.0f
            );
            this.answerView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, (fontSize > 0) ? fontSize : 16.0f
            );
        }

        public ViewHolder(@NonNull View item) {
            super(item);
            questionView = item.findViewById(R.id.question_text);
            answerView = item.findViewById(R.id.description_text);
            bookmarkIcon = item.findViewById(R.id.bookmark_icon);
            Settings.getFontSizeAsync(item.getContext(), this::applyFontSize);
        }
    }

    public qa_Adapter(final String[] questions,
                      final String[] answers,
                      @NonNull final String subject,
                      @NonNull final Context context) {
        this.context = context;
        // The context is cast to ViewModelStoreOwner here and to LifecycleOwner in
        // observeBookmarks, so it must be both, as an activity is, or the cast throws
        // ClassCastException.
        this.viewModel = new ViewModelProvider(
                (ViewModelStoreOwner) this.context
        ).get(qa_View_Model.class);
        this.entities = new ArrayList<>();
        // Either array being null yields an empty list; otherwise answers must be at least as long
        // as questions, since the loop indexes answers by each question's position.
        if (questions != null && answers != null) {
            for (int i = 0; i < questions.length; i ++){
                entities.add(new qa_Entity(
                        questions[i], answers[i], subject
                ));
            }
        }
        observeBookmarks();
    }

    private void updateBookmarks(final List<qa_Entity> bookmarks) {
        // Cleared and rebuilt from the full emitted list, so rows gone from the table drop out of
        // the set too.
        bookmarkedQuestions.clear();
        for (final qa_Entity bookmark : bookmarks) {
            bookmarkedQuestions.add(bookmark.getQuestion());
        }
        // Every row is redrawn because any row's icon may have changed.
        notifyDataSetChanged();
    }

    private void toggleBookmark(
            final boolean isBookmarked, @NonNull final qa_Entity entity,
            @NonNull final ViewHolder holder, final View v) {
        // isBookmarked is the value captured at bind time. Set and icon change at once while the
        // write runs later on the view model's thread; the table change then re-emits, rebuilds
        // the set and rebinds the row with a fresh value.
        if (isBookmarked) {
            this.viewModel.deleteBookmark(entity);
            bookmarkedQuestions.remove(entity.getQuestion());
            holder.bookmarkIcon.setImageResource(R.drawable.bookmark_icon);
            Toast.makeText(
                    this.context, "Bookmark removed!",
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            this.viewModel.addBookmark(entity);
            bookmarkedQuestions.add(entity.getQuestion());
            holder.bookmarkIcon.setImageResource(R.drawable.b_bookmark_icon);
            Toast.makeText(
                    this.context, "Bookmark saved!",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    private void observeBookmarks() {
        this.viewModel.getAllBookmarks().observe(
                (LifecycleOwner) this.context, this::updateBookmarks
        );
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final qa_Entity entity = this.entities.get(position);
        holder.questionView.setText(entity.getQuestion());
        holder.answerView.setText(entity.getAnswer());

        final boolean isBookmarked = this.bookmarkedQuestions.contains(entity.getQuestion());
        holder.bookmarkIcon.setImageResource(
                isBookmarked ? R.drawable.b_bookmark_icon : R.drawable.bookmark_icon
        );

        holder.bookmarkIcon.setOnClickListener(v -> toggleBookmark(isBookmarked, entity, holder, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_projector, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.entities.size();
    }
}
