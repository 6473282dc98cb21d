/*
 * Gives access to the t_b_bookmarks table: entity fields or method arguments are bound to
 * positional SQL parameters, and result rows are mapped back to t_b_Entry objects. Each write goes
 * through DBUtil.performBlocking, which blocks the calling thread, so the repository submits
 * writes to its worker thread. Each read is wrapped in LiveData from the database's invalidation
 * tracker, which reruns the query whenever t_b_bookmarks changes while the LiveData is observed.
 * The two adapters built in the constructor hold the statements that insert, delete and
 * deleteBookmarks reuse; the other writes prepare their own statements and close them in finally
 * blocks.
 */
package com.beldalix.geographyinhindi;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class t_b_Dao_Impl implements t_b_Dao {
  private final RoomDatabase database;

  private final EntityInsertAdapter<t_b_Entry> __insertionAdapterOft_b_Entry;

  private final EntityDeleteOrUpdateAdapter<t_b_Entry> __deleteAdapterOft_b_Entry;

  public t_b_Dao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    // Binds the five columns in the same order as the INSERT column list below; a null string
    // becomes SQL NULL rather than an empty text.
    this.__insertionAdapterOft_b_Entry = new EntityInsertAdapter<t_b_Entry>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final t_b_Entry entity
          ) {
        statement.bindLong(1, entity.getId());
        if (entity.getQuestion() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getQuestion());
        }
        if (entity.getAnswer() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAnswer());
        }
        if (entity.getSubject() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubject());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the read methods turn it
        // back into a boolean with != 0.
        final int _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entry whose id was never set gets the
        // next autoincremented key. A nonzero id, such as 7 from an entry read back, hits the
        // existing row, and OR REPLACE overwrites that row in place.
        return "INSERT OR REPLACE INTO `t_b_bookmarks` (`id`,`question`,`answer`,`subject`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    // Matches on id alone, so the other fields of the passed entry are ignored; an entry still
    // holding id 0 matches no row and deletes nothing.
    this.__deleteAdapterOft_b_Entry = new EntityDeleteOrUpdateAdapter<t_b_Entry>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final t_b_Entry entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `t_b_bookmarks` WHERE `id` = ?";
      }
    };
  }

  @Override
  public void insert(final t_b_Entry t_b_entry) {
    // The false marks this as a write and the true runs the block inside a transaction; the lambda
    // returns null only because the block must yield a value.
    DBUtil.performBlocking(this.database, false, true, (_connection) -> {
      this.__insertionAdapterOft_b_Entry.insert(_connection, t_b_entry);
      return null;
    });
  }

  @Override
  public void delete(final t_b_Entry t_b_entry) {
    DBUtil.performBlocking(this.database, false, true, (_connection) -> {
      this.__deleteAdapterOft_b_Entry.handle(_connection, t_b_entry);
      return null;
    });
  }

  @Override
  public void deleteBookmarks(final List<t_b_Entry> bookmarks) {
    DBUtil.performBlocking(this.database, false, true, (_connection) -> {
      // Runs the id-based delete once per list entry, all inside the single transaction opened
      // here; an empty list deletes nothing.
      this.__deleteAdapterOft_b_Entry.handleMultiple(_connection, bookmarks);
      return null;
    });
  }

  @Override
  public void deleteByQuestionAnswerAndSubject(final String question, final String answer,
      final String subject) {
    DBUtil.performBlocking(this.database, false, true, (_connection) -> {
      // Every row equal on all three fields is removed, duplicates included. A null argument binds
      // NULL, and NULL = NULL is never true in SQL, so a row with a null question, answer or
      // subject is never matched here.
      final String _sql = "DELETE FROM t_b_bookmarks WHERE question = ? AND answer = ? AND subject = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (question == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, question);
        }
        _argIndex = 2;
        if (answer == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, answer);
        }
        _argIndex = 3;
        if (subject == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, subject);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateSubject(final String oldSubject, final String newSubject) {
    DBUtil.performBlocking(this.database, false, true, (_connection) -> {
      // Renames a subject across the table. Note the binding order: newSubject fills the first
      // placeholder and oldSubject the second, to match the SQL. Example: ("Rivers", "Nadiyan")
      // relabels every row whose subject is "Rivers".
      final String _sql = "UPDATE t_b_bookmarks SET subject = ? WHERE subject = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newSubject == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newSubject);
        }
        _argIndex = 2;
        if (oldSubject == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, oldSubject);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<t_b_Entry>> getAllBookmarks() {
    // The array names the tables to watch, so any committed write to t_b_bookmarks reruns the
    // query; the false means the query is not wrapped in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[] {
        "t_b_bookmarks"}, false, (_connection) -> {
      // Because ids autoincrement, descending id puts the most recently inserted bookmarks first.
      final String _sql = "SELECT * FROM t_b_bookmarks ORDER BY id DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name because SELECT * does not fix their order in the query
        // text; a missing column throws instead of reading the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfQuestion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "question");
        final int _columnIndexOfAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer");
        final int _columnIndexOfSubject = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subject");
        final int _columnIndexOfIsSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSelected");
        final List<t_b_Entry> _result = new ArrayList<t_b_Entry>();
        while (_stmt.step()) {
          final String _tmpQuestion;
          if (_stmt.isNull(_columnIndexOfQuestion)) {
            _tmpQuestion = null;
          } else {
            _tmpQuestion = _stmt.getText(_columnIndexOfQuestion);
          }
          final String _tmpAnswer;
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null;
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer);
          }
          final String _tmpSubject;
          if (_stmt.isNull(_columnIndexOfSubject)) {
            _tmpSubject = null;
          } else {
            _tmpSubject = _stmt.getText(_columnIndexOfSubject);
          }
          // The constructor takes only the three text fields, so the id and the flag are set
          // afterwards from the row.
          final t_b_Entry _item = new t_b_Entry(_tmpQuestion, _tmpAnswer, _tmpSubject);
          // Narrows the 64-bit row id to an int to fit the entity's field.
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSelected));
          _item.setSelected(_tmp != 0);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<t_b_Entry>> getBookmarksBySubject(final String subject) {
    return this.database.getInvalidationTracker().createLiveData(new String[] {
        "t_b_bookmarks"}, false, (_connection) -> {
      // Same mapping as getAllBookmarks, filtered by subject; a null subject binds NULL and,
      // because = never matches NULL, returns an empty list.
      final String _sql = "SELECT * FROM t_b_bookmarks WHERE subject = ? ORDER BY id DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (subject == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, subject);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfQuestion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "question");
        final int _columnIndexOfAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer");
        final int _columnIndexOfSubject = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subject");
        final int _columnIndexOfIsSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSelected");
        final List<t_b_Entry> _result = new ArrayList<t_b_Entry>();
        while (_stmt.step()) {
          final String _tmpQuestion;
          if (_stmt.isNull(_columnIndexOfQuestion)) {
            _tmpQuestion = null;
          } else {
            _tmpQuestion = _stmt.getText(_columnIndexOfQuestion);
          }
          final String _tmpAnswer;
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null;
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer);
          }
          final String _tmpSubject;
          if (_stmt.isNull(_columnIndexOfSubject)) {
            _tmpSubject = null;
          } else {
            _tmpSubject = _stmt.getText(_columnIndexOfSubject);
          }
          final t_b_Entry _item = new t_b_Entry(_tmpQuestion, _tmpAnswer, _tmpSubject);
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSelected));
          _item.setSelected(_tmp != 0);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
