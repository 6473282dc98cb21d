/*
 * Observes the subject's theory bookmarks through t_b_ViewModel and copies each emitted list into
 * the bookmarks field, which the inner adapter reads. Selection is kept on each t_b_Entry, so
 * check boxes, select all and delete selected all act on the same objects. Deleting does not
 * change the field, so rows disappear only when the observed list emits again.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Theory bookmarks of the subject sent under R.string.t_b_type. A tap opens t_b_Detail with the
 * question and answer; the menu deletes the checked rows.
 */
public class t_b_Activity extends AppCompatActivity {
    /**
     * Holds the last emitted list, replaced whole on each emission. Adapter positions index into
     * it.
     */
    private final List<t_b_Entry> bookmarks = new ArrayList<>();
    private t_b_ViewModel viewModel;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenSetup.apply(this, R.layout.activity_q_b, R.id.main);
        // This screen shows no ad.
        findViewById(R.id.adContainer).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookmarkAdapter();
        recyclerView.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(t_b_ViewModel.class);
        // The subject comes from the extra keyed by the t_b_type string resource.
        String subject = getIntent().getStringExtra(getString(R.string.t_b_type));
        viewModel.getBookmarksBySubject(subject).observe(this, entries -> {
            bookmarks.clear();
            bookmarks.addAll(entries);
            // The whole list is refreshed because a new emission may differ anywhere.
            adapter.notifyDataSetChanged();
        });
    }

    private void openDetail(t_b_Entry entry) {
        Intent intent = new Intent(this, t_b_Detail.class);
        intent.putExtra("question", entry.getQuestion());
        intent.putExtra("answer", entry.getAnswer());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bookmarks, menu);
        // The clear-list action is hidden on this screen.
        menu.findItem(R.id.action_clear_list).setVisible(false);
        return true;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_select_all) {
            // Select all only sets the flags, and the rebind ticks the boxes. No action here
            // clears them.
            for (t_b_Entry entry : bookmarks) entry.setSelected(true);
            adapter.notifyDataSetChanged();
            return true;
        } else if (id == R.id.action_delete_selected) {
            // Collects the checked entries; with none checked, an empty list is passed on.
            List<t_b_Entry> selected = new ArrayList<>();
            for (t_b_Entry entry : bookmarks) {
                if (entry.isSelected()) selected.add(entry);
            }
            // Rows are not removed here; they go when the observer receives the updated list.
            viewModel.deleteSelectedBookmarks(selected);
            return true;
        } else if (id == R.id.action_settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** A row per bookmark (bookmarks_layout): its check box and its question. */
    private class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmarks_layout, parent, false);
            TextView title = view.findViewById(R.id.qb_questionTextView);
            // Each new row asks for the font size and uses 16sp when the saved size is zero or
            // less.
            Settings.getFontSizeAsync(view.getContext(),
                    fontSize -> title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize > 0 ? fontSize : 16));
            // An empty ViewHolder is enough because onBindViewHolder looks up its views each time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            t_b_Entry entry = bookmarks.get(position);
            TextView title = holder.itemView.findViewById(R.id.qb_questionTextView);
            CheckBox checkBox = holder.itemView.findViewById(R.id.selectionCheckBox);
            title.setText(entry.getQuestion());
            // The old listener is cleared first; otherwise setChecked on a recycled row would fire
            // it and change the previous entry's selection.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(entry.isSelected());
            checkBox.setOnCheckedChangeListener((button, checked) -> entry.setSelected(checked));
            // A tap on the row opens the detail view, while the check box handles its own taps.
            holder.itemView.setOnClickListener(v -> openDetail(entry));
        }

        @Override
        public int getItemCount() {
            return bookmarks.size();
        }
    }
}
