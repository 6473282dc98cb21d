/*
 * Carries out each qa_Dao call against the Room database. Writes run inside a transaction through
 * DBUtil.performBlocking, which blocks the caller until done, so the repository sends them to its
 * executor. Reads return LiveData from the invalidation tracker: the query lambda runs when
 * observed and again after any change to qa_table, mapping each row to a qa_Entity with the
 * four-argument constructor.
 */
package com.beldalix.geographyinhindi;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class qa_Dao_Impl implements qa_Dao {
  private final RoomDatabase database;

  private final EntityInsertAdapter<qa_Entity> insertAdapter;

  private final EntityDeleteOrUpdateAdapter<qa_Entity> deleteAdapter;

  public qa_Dao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertAdapter<qa_Entity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final qa_Entity entity) {
        statement.bindLong(1, entity.getId());
        // Null fields are bound as SQL NULL rather than skipped, keeping positions 2 to 4 aligned
        // with the column list.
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
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns id 0 into NULL so SQLite assigns a new id: an entity from the
        // three-argument constructor has id 0 and becomes a new row, while one with id 5 replaces
        // row 5.
        return "INSERT OR REPLACE INTO `qa_table` (`id`,`question`,`answer`,`subject`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    this.deleteAdapter = new EntityDeleteOrUpdateAdapter<qa_Entity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final qa_Entity entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `qa_table` WHERE `id` = ?";
      }
    };
  }

  // No type converters are needed; every column maps to an int or a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final qa_Entity item) {
    // The flags ask for a writable connection inside a transaction; the lambda returns null
    // because the call yields no value.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      insertAdapter.insert(_connection, item);
      return null;
    });
  }

  @Override
  public void delete(final qa_Entity item) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      deleteAdapter.handle(_connection, item);
      return null;
    });
  }

  @Override
  public void deleteByQuestionAndAnswer(@NonNull final String question,
      @NonNull final String answer) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      final String _sql = "DELETE FROM qa_table WHERE question = ? AND answer = ?";
      // Prepared per call and closed in finally, so a failing bind or step still releases the
      // statement.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding NULL leaves "question = NULL", which SQL never treats as true, so a null
        // argument deletes nothing.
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
        // One step runs the DELETE, removing every row with this question and answer whatever its
        // subject or id.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<qa_Entity>> getAllBookmarks() {
    // The table list names which table's changes re-run the query; false means the query does not
    // run inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"qa_table"}, false, (_connection) -> {
      final String _sql = "SELECT * FROM qa_table ORDER BY id ASC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfQuestion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "question");
        final int _columnIndexOfAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer");
        final int _columnIndexOfSubject = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subject");
        final List<qa_Entity> _result = new ArrayList<qa_Entity>();
        while (_stmt.step()) {
          final int _tmpId;
          // The id is read as a long and narrowed to int, so a value beyond int range would wrap.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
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
          _result.add(new qa_Entity(_tmpId,_tmpQuestion,_tmpAnswer,_tmpSubject));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<qa_Entity>> getBookmarksBySubject(final String subject) {
    // The SQL is fixed once, but each re-run of the lambda prepares and binds a new statement with
    // the same captured subject.
    final String _sql = "SELECT * FROM qa_table WHERE subject = ? ORDER BY id ASC";
    return database.getInvalidationTracker().createLiveData(new String[]{"qa_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null subject compares as "subject = NULL", which matches no row, so the LiveData emits
        // an empty list.
        if (subject == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, subject);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfQuestion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "question");
        final int _columnIndexOfAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer");
        final int _columnIndexOfSubject = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subject");
        final List<qa_Entity> _result = new ArrayList<qa_Entity>();
        while (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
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
          _result.add(new qa_Entity(_tmpId,_tmpQuestion,_tmpAnswer,_tmpSubject));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateSubject(final String oldSubject, final String newSubject) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // SET comes before WHERE, so newSubject binds to position 1 and oldSubject to 2; with old A
      // and new B, every row under A moves to B in one statement.
      final String _sql = "UPDATE qa_table SET subject = ? WHERE subject = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newSubject == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newSubject);
        }
        _argIndex = 2;
        // A null oldSubject matches no row, so nothing changes.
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
}
