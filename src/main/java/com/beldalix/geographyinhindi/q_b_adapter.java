package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds a private copy of the question rows plus a parallel selectedItems flag per row. The two
 * must stay the same length, because every index is shared between them.
 */
public class q_b_adapter extends RecyclerView.Adapter<q_b_adapter.ViewHolder> {

    private final q_b_Repository repository;

    private boolean selectionMode = false;

    private final List<q_b_Entity> entities;

    /**
     * Reallocated after deleteSelectedItems so its length again equals entities.size().
     */
    private boolean[] selectedItems;

    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener itemLongClickListener;

    private SelectionChangeListener selectionChangeListener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Use your custom layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookmarks_layout, parent, false);

        return new ViewHolder(view);
    }

    public interface SelectionChangeListener {
        void onSelectionChanged(boolean hasSelection);
    }

    public void setSelectionChangeListener(SelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public q_b_adapter(List<q_b_Entity> entities, q_b_Repository repository) {
        // A copy, so later changes to the caller's list do not alter the rows shown here.
        this.entities = new ArrayList<>(entities);
        this.selectedItems = new boolean[entities.size()];  // Initialize the array
        this.repository = repository; // Store the repository

    }

    /**
     * Walks backwards so that removing index i does not shift the indices still to be checked.
     * Example: with rows 1 and 3 of 5 checked, 3 is removed first, then 1. Afterwards selection
     * mode is off and the listener is told nothing is selected.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void deleteSelectedItems() {
        // We need to iterate backwards to avoid index shifting problems
        for (int i = selectedItems.length - 1; i >= 0; i--) {
            if (selectedItems[i]) {
                // Get the bookmark object from your list
                q_b_Entity bookmark = entities.get(i);

                // Delete from database using your repository
                repository.deleteByQuestion(bookmark.getQuestion());

                // Remove from adapter's data list
                entities.remove(i);
            }
        }

        // Reset the selected items array
        selectedItems = new boolean[entities.size()];
        selectionMode = false;

        // Update the UI
        notifyDataSetChanged();

        // Notify listener about selection change
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(false);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void deselectAll() {
        Arrays.fill(selectedItems, false);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void disableSelectionMode() {
        this.selectionMode = false;
        // Clear all selections
        Arrays.fill(selectedItems, false);
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public boolean hasSelectedItems() {
        for (boolean selected : selectedItems) {
            if (selected) {
                return true;
            }
        }
        return false;
    }

    // Check if all items are selected
    public boolean isAllSelected() {
        // With no rows the loop never runs, so this returns true.
        for (boolean selected : selectedItems) {
            if (!selected) {
                return false;
            }
        }
        return true;
    }

    public boolean isInSelectionMode() {
        return selectionMode;
    }

    // Select all items
    @SuppressLint("NotifyDataSetChanged")
    public void selectAll() {
        Arrays.fill(selectedItems, true);
        notifyDataSetChanged();
    }

    /**
     * Does not clear the checks or redraw; callers must notify after changing the mode.
     */
    public void setInSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    // Notify selection listeners
    private void notifySelectionChanged() {
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(hasSelectedItems());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        MaterialCheckBox selectionCheckBox;

        // Set text size, falling back to 16sp on invalid values or errors
        private void setTextSizeSafe(float textSize) {
            // Non-positive sizes, and any exception while setting the size, fall back to 16sp.
            try {
                // Ensure text size is positive
                if (textSize > 0) {
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                } else {
                    // Fallback to default size if value is invalid
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                }
            } catch (Exception e) {
                // Catch any other exceptions that might occur when setting text size
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

            }
        }

        /**
         * While layout is changing, getAdapterPosition can be NO_POSITION, and the click is
         * ignored. In selection mode, setChecked fires onCheckedChanged, which writes back the
         * same flag and notifies the listener.
         */
        private void onItemClicked(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                if (selectionMode) {
                    // Toggle selection
                    selectedItems[position] = !selectedItems[position];
                    selectionCheckBox.setChecked(selectedItems[position]);
                } else {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            }
        }

        /**
         * The press enters selection mode with every row cleared, then hands the row to the
         * long-click listener.
         */
        private boolean onItemLongClicked(View v) {
            int position = getAdapterPosition();
            if (itemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                // First activate selection mode
                selectionMode = true;
                // Clear all selections
                Arrays.fill(selectedItems, false);

                // Update UI to show selection mode
                notifyDataSetChanged();

                return itemLongClickListener.onItemLongClick(position);
            }
            return false;
        }

        /**
         * Checks are recorded only in selection mode, and only for a valid position.
         */
        private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (selectionMode) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    selectedItems[position] = isChecked;
                    notifySelectionChanged();
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.qb_questionTextView);
            selectionCheckBox = itemView.findViewById(R.id.selectionCheckBox);

            // Get font size safely using callback
            Settings.getFontSizeAsync(itemView.getContext(), textSize -> {
                setTextSizeSafe(textSize);
            });

            // Set item click listeners
            itemView.setOnClickListener(v -> {
                onItemClicked(v);
            });

            // Set item long click listener
            itemView.setOnLongClickListener(v -> {
                return onItemLongClicked(v);
            });

            // Set checkbox change listener
            selectionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onCheckedChanged(buttonView, isChecked);
            });
        }

        public void bind(int position) {
            // The setChecked call below can fire onCheckedChanged; in selection mode that writes
            // back the value just bound.
            titleText.setText(entities.get(position).getQuestion());

            // Show/hide checkbox based on selection mode
            selectionCheckBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);

            // Set checkbox state based on selection
            selectionCheckBox.setChecked(selectedItems[position]);
        }
    }
}
