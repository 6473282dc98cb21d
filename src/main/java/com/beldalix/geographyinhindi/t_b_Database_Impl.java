/*
 * Defines how the bookmark database is opened and supplies the pieces it needs. It creates, drops
 * and checks the schema of the bookmark table, names the tables the invalidation tracker watches,
 * and caches one DAO. Room calls the open delegate's hooks while opening the file. onOpen starts
 * invalidation tracking, which the DAO's LiveData queries need in order to refresh after writes.
 * onValidateSchema compares the table on disk with the expected columns and fails the open on any
 * difference.
 */
package com.beldalix.geographyinhindi;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class t_b_Database_Impl extends t_b_Database {
  private volatile t_b_Dao _daoInstance;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The version must equal the one declared on t_b_Database. The first string is the same
    // identity value that createAllTables writes into room_master_table, so the two must stay
    // identical.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "3c06f624fa2744e5a3c0adcecb2adef0", "339c4fafba3cb2e46686fc6e9db7fab0") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Mirrors t_b_Entry. AUTOINCREMENT keeps ids of deleted rows from being reused, which the
        // DAO's newest-first ordering relies on, and isSelected is a non-null integer holding 0 or
        // 1.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `t_b_bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question` TEXT, `answer` TEXT, `subject` TEXT, `isSelected` INTEGER NOT NULL)");
        // room_master_table holds a single row, with key 42, recording the identity value that is
        // checked on later opens.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c06f624fa2744e5a3c0adcecb2adef0')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the bookmark table is dropped; createAllTables rebuilds it after a destructive
        // fallback.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `t_b_bookmarks`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Must run on every open, so that writes made through this connection notify the LiveData
        // observers.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        // Third argument is not-null and fourth is the position within the primary key, so id is 1
        // and every other column is 0. Example: isSelected is INTEGER, not-null, not a key.
        final Map<String, TableInfo.Column> _columnsT_b_bookmarks = new HashMap<String, TableInfo.Column>(5);
        _columnsT_b_bookmarks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_b_bookmarks.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_b_bookmarks.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_b_bookmarks.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT_b_bookmarks.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysT_b_bookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesT_b_bookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_b_bookmarks = new TableInfo("t_b_bookmarks", _columnsT_b_bookmarks, _foreignKeysT_b_bookmarks, _indicesT_b_bookmarks);
        // Reads the actual table from the file. A difference in columns, types, nullability, keys
        // or indices returns a failed result carrying both descriptions, which stops the open.
        final TableInfo _existingT_b_bookmarks = TableInfo.read(connection, "t_b_bookmarks");
        if (!_infoT_b_bookmarks.equals(_existingT_b_bookmarks)) {
          return new ValidationResult(false, "t_b_bookmarks(com.beldalix.geographyinhindi.t_b_Entry).\n"
                  + " Expected:\n" + _infoT_b_bookmarks + "\n"
                  + " Found:\n" + _existingT_b_bookmarks);
        }
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public void clearAllTables() {
    // The false tells performClear that the table has no foreign keys; all rows of t_b_bookmarks
    // are deleted.
    super.performClear(false, "t_b_bookmarks");
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because the schema has no shadow tables and no views; only t_b_bookmarks
    // is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_b_bookmarks");
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to its converter list, which is empty.
    _typeConvertersMap.put(t_b_Dao.class, t_b_Dao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public t_b_Dao t_b_dao() {
    // Double-checked locking: the volatile field gives a fast path with no lock once it is set,
    // and the second check inside the lock stops two threads from each creating a DAO.
    if (_daoInstance != null) {
      return _daoInstance;
    } else {
      synchronized(this) {
        if(_daoInstance == null) {
          _daoInstance = new t_b_Dao_Impl(this);
        }
        return _daoInstance;
      }
    }
  }
}
