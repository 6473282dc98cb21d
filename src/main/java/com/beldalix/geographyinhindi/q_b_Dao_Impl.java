/*
 * Implements the bookmark table's reads and writes against a RoomDatabase. Writes go through two
 * prebuilt statement adapters or a hand-prepared DELETE, and each runs synchronously on the
 * caller's thread inside a write transaction. Reads return LiveData built by the database's
 * invalidation tracker, which runs the SELECT when observed and runs it again whenever the
 * bookmarks table changes. Every read maps the same ten columns, looked up by name, into
 * q_b_Entity and restores the id through setId after construction, because the entity's
 * constructor does not take an id.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class q_b_Dao_Impl implements q_b_Dao {
  // Supplies the connections for every write and the invalidation tracker that drives every
  // LiveData read.
  private final RoomDatabase __db;

  // Prepared once in the constructor and reused by every insert call; it pairs the INSERT text
  // from createQuery with the bind step that fills its placeholders.
  private final EntityInsertAdapter<q_b_Entity> __insertAdapterOfBookmarkEntity;

  // Deletes rows by primary key only; the other fields of the entity passed in play no part in
  // which row is removed.
  private final EntityDeleteOrUpdateAdapter<q_b_Entity> __deleteAdapterOfBookmarkEntity;

  public q_b_Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Fills placeholders 1 to 9 with the nine text fields, in the same order as the column list in
    // createQuery. A null field is bound as SQL NULL rather than as text, so the column itself
    // holds NULL.
    this.__insertAdapterOfBookmarkEntity = new EntityInsertAdapter<q_b_Entity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final q_b_Entity entity) {
        if (entity.getQuestion() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getQuestion());
        }
        if (entity.getOptionA() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getOptionA());
        }
        if (entity.getOptionB() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getOptionB());
        }
        if (entity.getOptionC() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getOptionC());
        }
        if (entity.getOptionD() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOptionD());
        }
        if (entity.getCorrectAnswer() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCorrectAnswer());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDescription());
        }
        if (entity.getSourceActivity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getSourceActivity());
        }
        if (entity.getSubjectName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSubjectName());
        }
        // The id goes into placeholder 10, where nullif(?, 0) turns 0 into NULL so SQLite assigns
        // a fresh key. For example, a new entity with id 0 is stored under the next free id, while
        // an entity with id 5 replaces row 5.
        statement.bindLong(10, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE deletes any existing row that clashes on the primary key and writes
        // this one in its place. The placeholder order here must stay in step with the bind
        // indexes above.
        return "INSERT OR REPLACE INTO `bookmarks` (`question`,`optionA`,`optionB`,`optionC`,`optionD`,`correctAnswer`,`description`,`sourceActivity`,`subjectName`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }
    };
    this.__deleteAdapterOfBookmarkEntity = new EntityDeleteOrUpdateAdapter<q_b_Entity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final q_b_Entity entity) {
        // Only the id is bound, so an entity whose id matches no row, such as one never read back
        // from the table, deletes nothing.
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `bookmarks` WHERE `id` = ?";
      }
    };
  }

  // The adapter's insert returns nothing here, so the id SQLite assigns is not copied back into
  // the entity passed in; its id keeps whatever value it had.
  @Override
  public void insert(final q_b_Entity bookmark) {
    // The arguments mean not read-only and run in a transaction. The call blocks the current
    // thread until the write commits, which is why the repository hands insert to its executor.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfBookmarkEntity.insert(_connection, bookmark);
      return null;
    });
  }

  @Override
  public void deleteBookmark(final q_b_Entity bookmark) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle returns the number of rows deleted, and that count is dropped here, so callers
      // cannot tell whether a row matched.
      __deleteAdapterOfBookmarkEntity.handle(_connection, bookmark);
      return null;
    });
  }

  // Removes every row whose question equals the argument exactly, so duplicates with the same text
  // all go at once. A null argument is bound as NULL, and question = NULL matches no row in SQL,
  // so nothing is deleted.
  @Override
  public void deleteByQuestion(final String question) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM bookmarks WHERE question = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (question == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, question);
        }
        // A single step runs the DELETE to completion; there are no rows to read back.
        _stmt.step();
      } finally {
        // Closing in finally releases the statement even when binding or step throws, and the
        // exception still propagates so the transaction rolls back.
        _stmt.close();
      }
      return null;
    });
  }

  // The table-name array tells the tracker which table's changes trigger a re-query. The false
  // means the read is not wrapped in a transaction. There is no ORDER BY, so the list comes back
  // in whatever order SQLite scans the rows.
  @Override
  public LiveData<List<q_b_Entity>> getAllBookmarks() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookmarks"}, false,
        (_connection) -> {
          final String _sql = "SELECT * FROM bookmarks";
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            // Columns are resolved by name rather than position, so SELECT * keeps working if the
            // table's column order changes. A missing column throws instead of reading the wrong
            // field.
            final int _columnIndexOfQuestion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "question");
            final int _columnIndexOfOptionA = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionA");
            final int _columnIndexOfOptionB = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionB");
            final int _columnIndexOfOptionC = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionC");
            final int _columnIndexOfOptionD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionD");
            final int _columnIndexOfCorrectAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correctAnswer");
            final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            final int _columnIndexOfSourceActivity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sourceActivity");
            final int _columnIndexOfSubjectName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subjectName");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final List<q_b_Entity> _result = new ArrayList<q_b_Entity>();
            // step returns false after the last row, so an empty table yields an empty list, never
            // null.
            while (_stmt.step()) {
              final q_b_Entity _item;
              final String _tmpQuestion;
              if (_stmt.isNull(_columnIndexOfQuestion)) {
                _tmpQuestion = null;
              } else {
                _tmpQuestion = _stmt.getText(_columnIndexOfQuestion);
              }
              final String _tmpOptionA;
              if (_stmt.isNull(_columnIndexOfOptionA)) {
                _tmpOptionA = null;
              } else {
                _tmpOptionA = _stmt.getText(_columnIndexOfOptionA);
              }
              final String _tmpOptionB;
              if (_stmt.isNull(_columnIndexOfOptionB)) {
                _tmpOptionB = null;
              } else {
                _tmpOptionB = _stmt.getText(_columnIndexOfOptionB);
              }
              final String _tmpOptionC;
              if (_stmt.isNull(_columnIndexOfOptionC)) {
                _tmpOptionC = null;
              } else {
                _tmpOptionC = _stmt.getText(_columnIndexOfOptionC);
              }
              final String _tmpOptionD;
              if (_stmt.isNull(_columnIndexOfOptionD)) {
                _tmpOptionD = null;
              } else {
                _tmpOptionD = _stmt.getText(_columnIndexOfOptionD);
              }
              final String _tmpCorrectAnswer;
              if (_stmt.isNull(_columnIndexOfCorrectAnswer)) {
                _tmpCorrectAnswer = null;
              } else {
                _tmpCorrectAnswer = _stmt.getText(_columnIndexOfCorrectAnswer);
              }
              final String _tmpDescription;
              if (_stmt.isNull(_columnIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _stmt.getText(_columnIndexOfDescription);
              }
              final String _tmpSourceActivity;
              if (_stmt.isNull(_columnIndexOfSourceActivity)) {
                _tmpSourceActivity = null;
              } else {
                _tmpSourceActivity = _stmt.getText(_columnIndexOfSourceActivity);
              }
              final String _tmpSubjectName;
              if (_stmt.isNull(_columnIndexOfSubjectName)) {
                _tmpSubjectName = null;
              } else {
                _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName);
              }
              // The nine text values go in through the constructor, and the id is applied
              // separately below because the constructor has no id parameter.
              _item = new q_b_Entity(_tmpQuestion,_tmpOptionA,_tmpOptionB,_tmpOptionC,_tmpOptionD,_tmpCorrectAnswer,_tmpDescription,_tmpSourceActivity,_tmpSubjectName);
              final int _tmpId;
              // SQLite hands back the integer key as a long; it is cast to int to match the
              // entity's id field.
              _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
              _item.setId(_tmpId);
              _result.add(_item);
            }
            return _result;
          } finally {
            _stmt.close();
          }
        });
  }

  @Override
  public LiveData<List<q_b_Entity>> getBookmarksBySubject(final String subjectName) {
    // The SQL text is built once per call, outside the lambda. Each re-run after a table change
    // prepares a fresh statement from it and binds the subject again.
    final String _sql = "SELECT * FROM bookmarks WHERE subjectName = ? ORDER BY id ASC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookmarks"}, false,
        (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            int _argIndex = 1;
            // A null subject binds NULL, and subjectName = NULL matches nothing, so observers get
            // an empty list.
            if (subjectName == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, subjectName);
            }
            final int _columnIndexOfQuestion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "question");
            final int _columnIndexOfOptionA = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionA");
            final int _columnIndexOfOptionB = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionB");
            final int _columnIndexOfOptionC = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionC");
            final int _columnIndexOfOptionD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionD");
            final int _columnIndexOfCorrectAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correctAnswer");
            final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            final int _columnIndexOfSourceActivity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sourceActivity");
            final int _columnIndexOfSubjectName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subjectName");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final List<q_b_Entity> _result = new ArrayList<q_b_Entity>();
            // Same row mapping as getAllBookmarks. An unknown subject gives an empty list rather
            // than null.
            while (_stmt.step()) {
              final q_b_Entity _item;
              final String _tmpQuestion;
              if (_stmt.isNull(_columnIndexOfQuestion)) {
                _tmpQuestion = null;
              } else {
                _tmpQuestion = _stmt.getText(_columnIndexOfQuestion);
              }
              final String _tmpOptionA;
              if (_stmt.isNull(_columnIndexOfOptionA)) {
                _tmpOptionA = null;
              } else {
                _tmpOptionA = _stmt.getText(_columnIndexOfOptionA);
              }
              final String _tmpOptionB;
              if (_stmt.isNull(_columnIndexOfOptionB)) {
                _tmpOptionB = null;
              } else {
                _tmpOptionB = _stmt.getText(_columnIndexOfOptionB);
              }
              final String _tmpOptionC;
              if (_stmt.isNull(_columnIndexOfOptionC)) {
                _tmpOptionC = null;
              } else {
                _tmpOptionC = _stmt.getText(_columnIndexOfOptionC);
              }
              final String _tmpOptionD;
              if (_stmt.isNull(_columnIndexOfOptionD)) {
                _tmpOptionD = null;
              } else {
                _tmpOptionD = _stmt.getText(_columnIndexOfOptionD);
              }
              final String _tmpCorrectAnswer;
              if (_stmt.isNull(_columnIndexOfCorrectAnswer)) {
                _tmpCorrectAnswer = null;
              } else {
                _tmpCorrectAnswer = _stmt.getText(_columnIndexOfCorrectAnswer);
              }
              final String _tmpDescription;
              if (_stmt.isNull(_columnIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _stmt.getText(_columnIndexOfDescription);
              }
              final String _tmpSourceActivity;
              if (_stmt.isNull(_columnIndexOfSourceActivity)) {
                _tmpSourceActivity = null;
              } else {
                _tmpSourceActivity = _stmt.getText(_columnIndexOfSourceActivity);
              }
              final String _tmpSubjectName;
              if (_stmt.isNull(_columnIndexOfSubjectName)) {
                _tmpSubjectName = null;
              } else {
                _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName);
              }
              _item = new q_b_Entity(_tmpQuestion,_tmpOptionA,_tmpOptionB,_tmpOptionC,_tmpOptionD,_tmpCorrectAnswer,_tmpDescription,_tmpSourceActivity,_tmpSubjectName);
              final int _tmpId;
              _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
              _item.setId(_tmpId);
              _result.add(_item);
            }
            return _result;
          } finally {
            _stmt.close();
          }
        });
  }

  // Observers get the first row whose question matches, or null when none does. Each change to the
  // bookmarks table re-runs the query and pushes a new value. With duplicate questions and no
  // ORDER BY, which duplicate comes back is not fixed.
  @Override
  public LiveData<q_b_Entity> getBookmarkByQuestion(final String question) {
    final String _sql = "SELECT * FROM bookmarks WHERE question = ? LIMIT 1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookmarks"}, false,
        (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            int _argIndex = 1;
            if (question == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, question);
            }
            final int _columnIndexOfQuestion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "question");
            final int _columnIndexOfOptionA = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionA");
            final int _columnIndexOfOptionB = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionB");
            final int _columnIndexOfOptionC = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionC");
            final int _columnIndexOfOptionD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionD");
            final int _columnIndexOfCorrectAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correctAnswer");
            final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            final int _columnIndexOfSourceActivity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sourceActivity");
            final int _columnIndexOfSubjectName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subjectName");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final q_b_Entity _result;
            // Only one step is taken, since LIMIT 1 guarantees at most one row.
            if (_stmt.step()) {
              final String _tmpQuestion;
              if (_stmt.isNull(_columnIndexOfQuestion)) {
                _tmpQuestion = null;
              } else {
                _tmpQuestion = _stmt.getText(_columnIndexOfQuestion);
              }
              final String _tmpOptionA;
              if (_stmt.isNull(_columnIndexOfOptionA)) {
                _tmpOptionA = null;
              } else {
                _tmpOptionA = _stmt.getText(_columnIndexOfOptionA);
              }
              final String _tmpOptionB;
              if (_stmt.isNull(_columnIndexOfOptionB)) {
                _tmpOptionB = null;
              } else {
                _tmpOptionB = _stmt.getText(_columnIndexOfOptionB);
              }
              final String _tmpOptionC;
              if (_stmt.isNull(_columnIndexOfOptionC)) {
                _tmpOptionC = null;
              } else {
                _tmpOptionC = _stmt.getText(_columnIndexOfOptionC);
              }
              final String _tmpOptionD;
              if (_stmt.isNull(_columnIndexOfOptionD)) {
                _tmpOptionD = null;
              } else {
                _tmpOptionD = _stmt.getText(_columnIndexOfOptionD);
              }
              final String _tmpCorrectAnswer;
              if (_stmt.isNull(_columnIndexOfCorrectAnswer)) {
                _tmpCorrectAnswer = null;
              } else {
                _tmpCorrectAnswer = _stmt.getText(_columnIndexOfCorrectAnswer);
              }
              final String _tmpDescription;
              if (_stmt.isNull(_columnIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _stmt.getText(_columnIndexOfDescription);
              }
              final String _tmpSourceActivity;
              if (_stmt.isNull(_columnIndexOfSourceActivity)) {
                _tmpSourceActivity = null;
              } else {
                _tmpSourceActivity = _stmt.getText(_columnIndexOfSourceActivity);
              }
              final String _tmpSubjectName;
              if (_stmt.isNull(_columnIndexOfSubjectName)) {
                _tmpSubjectName = null;
              } else {
                _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName);
              }
              _result = new q_b_Entity(_tmpQuestion,_tmpOptionA,_tmpOptionB,_tmpOptionC,_tmpOptionD,_tmpCorrectAnswer,_tmpDescription,_tmpSourceActivity,_tmpSubjectName);
              final int _tmpId;
              _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
              _result.setId(_tmpId);
            } else {
              // No match, or a null question, gives a null value rather than an exception, so
              // observers must handle null.
              _result = null;
            }
            return _result;
          } finally {
            _stmt.close();
          }
        });
  }

  // Empty because every column maps straight to a String or an int, so no type converters are
  // needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
