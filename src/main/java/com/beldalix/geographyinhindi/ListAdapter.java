/*
 * Shows a fixed array of titles in a RecyclerView and keeps per-row state (open count, checked
 * flag, progress) in a Room table keyed by row position and screen key. Binding queues a database
 * read on a shared single-thread executor and posts the result back to the main thread. Clicks,
 * checkbox changes and updateItemProgress queue read-modify-replace writes on the same executor.
 * Writes that change the shown state post notifyItemChanged, so the row rebinds and reads the new
 * values. Row position serves as both the database id and the stable item id, so stored state
 * follows an item only while the array order stays the same.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    // One thread for every row read and write, so each read-modify-replace runs whole.
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private OnItemClickListener onItemClickListener;
    private final String[] items;
    private final List_Dao dao;
    private final String screenKey;

    public ListAdapter(String[] items, List_Dao dao, String screenKey) {
        // A null array is treated as empty, so getItemCount returns 0.
        this.items = items != null ? items : new String[0];
        this.dao = dao;
        this.screenKey = screenKey;
        setHasStableIds(true);  // Enable stable IDs
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id; the array reference is final and nothing here changes
        // its contents.
        return position;  // Return position as stable ID
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131492933, parent, false);
        if (itemView == null) {
            throw new RuntimeException("Inflated view is null!");
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Non-static, so it reads the adapter's items, dao, screenKey and click listener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView openCountView;
        MaterialCheckBox checkBox;

        ContentLoadingProgressBar progressBar;
        TextView percentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.question);
            openCountView = itemView.findViewById(R.id.clickCount);
            checkBox = itemView.findViewById(R.id.isChecked);

            progressBar = itemView.findViewById(R.id.progressBar);
            percentView = itemView.findViewById(R.id.percentScore);

            // Requested once per holder in the constructor, not on each bind.
            Settings.getFontSizeAsync(itemView.getContext(), fontSize -> {
                applyFontSize(fontSize);
            });
        }

        @SuppressLint("SetTextI18n")
        public void bind(int position) {
            titleView.setText(items[position]);

            // Each bind reads the row on the background thread. View updates are posted back to
            // the main thread.
            executor.execute(() -> loadItemState(position));

            // Set click listener for opening items
            itemView.setOnClickListener(v -> handleItemClick(v));

            // Remove old checkbox listener first
            checkBox.setOnCheckedChangeListener(null);

            // Set new checkbox listener
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
               onCheckedChanged(buttonView, isChecked);
            });
        }

        private void loadItemState(int position) {
            // Runs on the executor. A missing row reads as count 0, unchecked and progress 0,
            // which hides the count, checkbox and progress views.
            List_Entity entity = dao.getByIdAndScreen(position, screenKey);
            final int count = entity != null ? entity.clickCount : 0;
            final boolean isChecked = entity != null && entity.isChecked;
            final boolean isVisible = count > 0;
            final int progress = entity != null ? entity.progress : 0;

            Context context = itemView.getContext();
            // Colors are resolved here, on the background thread, so the posted runnable only
            // touches views.
            int visitedColor = ContextCompat.getColor(context, 2131034146);
            int unvisitedColor = ContextCompat.getColor(context, 2131034143);

            new Handler(Looper.getMainLooper()).post(() -> {
                // A recycled holder may be bound to another row by now; that row loads its own.
                if (getBindingAdapterPosition() == position) {
                    applyItemState(isVisible, visitedColor, unvisitedColor, count, isChecked, progress);
                }
            });
        }

        private void applyItemState(boolean isVisible, int visitedColor,
                                    int unvisitedColor, int count,
                                    boolean isChecked, int progress) {
            // Update background color - show as visited if ever clicked
            itemView.setBackgroundColor(isVisible ? visitedColor : unvisitedColor);
            // Update UI components
            openCountView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            // Example: count 3 gives "Opened 3 times"; with count 0 the text is still set but the
            // view is hidden.
            String openedTimes = "Opened " + count + " times";
            openCountView.setText(openedTimes);

            checkBox.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            checkBox.setChecked(isChecked);

            // Progress is written even when the bar is hidden, so a recycled holder does not keep
            // another row's value.
            progressBar.setProgress(progress);
            String percentComplete = progress + "% Complete";
            percentView.setText(percentComplete);

            progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            percentView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        private void handleItemClick(View v) {
            // Position is read at click time; NO_POSITION is returned while the holder has no
            // binding position, and then the click is ignored.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                // Update click count in background
                executor.execute(() -> incrementOpenCount(position));
            }
        }

        private void incrementOpenCount(int position) {
            List_Entity entity = dao.getByIdAndScreen(position, screenKey);
            int currentCount = entity != null ? entity.clickCount : 0;
            boolean currentChecked = entity != null && entity.isChecked;
            int currentProgress = entity != null ? entity.progress : 0;

            // Example: a stored count of 2 becomes 3, and the checked flag and progress are
            // carried over. totalQuestions is set to 10 here whatever the row held.
            currentCount++;
            List_Entity newEntity = new List_Entity(position, currentCount, currentChecked, screenKey);
            newEntity.progress = currentProgress;
            newEntity.totalQuestions = 10;
            // REPLACE overwrites the whole row, which is why every field is copied from the read
            // before inserting.
            dao.insert(newEntity);

            // Update UI on main thread
            new Handler(Looper.getMainLooper()).post(() -> refreshItem(position));
        }

        private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Queued behind any pending write on the single thread, so the read in
                // saveCheckedState sees the latest count.
                executor.execute(() -> saveCheckedState(position, isChecked));
            }
        }

        private void saveCheckedState(int position, boolean isChecked) {
            List_Entity entity = dao.getByIdAndScreen(position, screenKey);
            int currentCount = entity != null ? entity.clickCount : 0;
            int currentProgress = entity != null ? entity.progress : 0;

            // Keeps count and progress and replaces only the checked flag; no refresh is posted
            // because the checkbox already shows the new state.
            List_Entity newEntity = new List_Entity(position, currentCount, isChecked, screenKey);
            newEntity.progress = currentProgress;
            newEntity.totalQuestions = 10;
            dao.insert(newEntity);
        }

        /**
         * Rebinding queues a new read, which runs after the write that posted this refresh.
         */
        private void refreshItem(int position) {
            // Just notify the adapter to refresh this position.
            // All state (visited, checked, progress) is already updated in the DB.
            notifyItemChanged(position);
        }

        private void applyFontSize(float fontSize) {
            if (fontSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                // Example: fontSize 18 gives an 18sp title and 16sp percent text. Zero or negative
                // sets the title to 16sp and leaves the percent text unchanged.
                percentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * progress is stored as given; a row shows it with a percent sign, and getCompletedItemsCount
     * counts rows whose progress equals 100.
     */
    public void updateItemProgress(int position, int progress, int total) {
        executor.execute(() -> saveItemProgress(position, progress, total));
    }

    private void saveItemProgress(int position, int progress, int total) {
        List_Entity entity = dao.getByIdAndScreen(position, screenKey);
        // Only an existing row is updated, so progress for an item with no stored row is dropped
        // and no refresh is posted.
        if (entity != null) {
            entity.progress = progress;
            entity.totalQuestions = total;
            dao.insert(entity);

            // Notify UI on main thread
            new Handler(Looper.getMainLooper()).post(() -> notifyItemChangedAt(position));
        }
    }

    private void notifyItemChangedAt(int position) {
        notifyItemChanged(position);
    }
}
