/*
 * Implements List_Dao with one prepared statement per call. Each method runs inside
 * DBUtil.performBlocking, binds its arguments in the order of the ? placeholders, steps and closes
 * the statement in finally. Reads pass read-only true and no transaction; writes pass read-only
 * false inside a transaction. Rows are addressed by the pair (id, screenKey), the table's
 * composite key, so the same position on two screens is two rows. insert must create a row before
 * the update methods can change it.
 */
package com.beldalix.geographyinhindi;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/**
 * Room DAO for table question_data. Every call blocks the calling thread, so callers run it off
 * the main thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class List_Dao_Impl implements List_Dao {
  private final RoomDatabase database;

  private final EntityInsertAdapter<List_Entity> insertAdapter;

  public List_Dao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    // Binds the seven columns in the order of createQuery's column list, storing booleans as 1 or
    // 0. Because of INSERT OR REPLACE, inserting an existing (id, screenKey) overwrites the whole
    // row, including progress and isCompleted.
    this.insertAdapter = new EntityInsertAdapter<List_Entity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final List_Entity entity) {
        statement.bindLong(1, entity.id);
        statement.bindText(2, entity.screenKey);
        statement.bindLong(3, entity.clickCount);
        statement.bindLong(4, entity.isChecked ? 1 : 0);
        statement.bindLong(5, entity.progress);
        statement.bindLong(6, entity.totalQuestions);
        statement.bindLong(7, entity.isCompleted ? 1 : 0);
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `question_data` (`id`,`screenKey`,`clickCount`,`isChecked`,`progress`,`totalQuestions`,`isCompleted`) VALUES (?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public List_Entity getByIdAndScreen(final int id, final String screenKey) {
    // The flags are read-only true and in-transaction false, so this query never writes.
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM question_data WHERE id = ? AND screenKey = ?");
      try {
        _stmt.bindLong(1, id);
        _stmt.bindText(2, screenKey);
        // When no row matches, the method returns null, so callers must check the result before
        // use.
        if (!_stmt.step()) {
          return null;
        }
        // Columns are looked up by name, so the column order of SELECT * does not matter. The
        // constructor fills four fields and the other three are set just after.
        final List_Entity _item = new List_Entity(
            (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id")),
            (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clickCount")),
            _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isChecked")) != 0,
            _stmt.getText(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "screenKey")));
        _item.progress = (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress"));
        _item.totalQuestions = (int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalQuestions"));
        _item.isCompleted = _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCompleted")) != 0;
        return _item;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final List_Entity item) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      insertAdapter.insert(_connection, item);
      return null;
    });
  }

  @Override
  public int getCompletedItemsCount(final String screenKey) {
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      // Counts only rows whose progress is exactly 100; a row at 99 does not count, and
      // isCompleted plays no part.
      final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM question_data WHERE screenKey = ? AND progress = 100");
      try {
        _stmt.bindText(1, screenKey);
        // COUNT always yields one row; the 0 branch only covers a failed step.
        return _stmt.step() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void markAsCompleted(final int id, final String screenKey) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("UPDATE question_data SET isCompleted = 1 WHERE id = ? AND screenKey = ?");
      try {
        _stmt.bindLong(1, id);
        _stmt.bindText(2, screenKey);
        // Changes an existing row only; with no match nothing is written and no error is raised.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public boolean isCompleted(final int id, final String screenKey) {
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT isCompleted FROM question_data WHERE id = ? AND screenKey = ?");
      try {
        _stmt.bindLong(1, id);
        _stmt.bindText(2, screenKey);
        // A missing row reads as false, the same as a row that is not completed.
        return _stmt.step() && _stmt.getLong(0) != 0;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateProgress(final int id, final String screenKey, final int progress) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Stores progress as given; nothing here limits it to 0..100, while getCompletedItemsCount
      // counts only the exact value 100.
      final SQLiteStatement _stmt = _connection.prepare("UPDATE question_data SET progress = ? WHERE id = ? AND screenKey = ?");
      try {
        _stmt.bindLong(1, progress);
        _stmt.bindLong(2, id);
        _stmt.bindText(3, screenKey);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }
}
