/*
 * Gives Room the qa_table layout as a column map and CREATE statement, passed together to
 * SingleTableOpenDelegate. It also clears and tracks that one table and makes the qa_Dao once.
 */
package com.beldalix.geographyinhindi;

import static com.beldalix.geographyinhindi.SingleTableOpenDelegate.column;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Room implementation of qa_db: the single table qa_table.
 */
public final class qa_db_Impl extends qa_db {
  private qa_Dao dao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    final Map<String, TableInfo.Column> columns = new HashMap<>();
    // id is the key, and the other three columns are marked true for NOT NULL, matching the
    // statement; the map and the statement must change together.
    columns.put("id", column("id", "INTEGER", true, 1));
    columns.put("question", column("question", "TEXT", true, 0));
    columns.put("answer", column("answer", "TEXT", true, 0));
    columns.put("subject", column("subject", "TEXT", true, 0));
    return new SingleTableOpenDelegate("qa_table", "qa_Entity",
        "CREATE TABLE IF NOT EXISTS `qa_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `subject` TEXT NOT NULL)",
        columns, this::internalInitInvalidationTracker);
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "qa_table");
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only qa_table is tracked, so observed queries on it are told when it is written.
    return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "qa_table");
  }

  @Override
  public synchronized qa_Dao qaBookmarkDao() {
    if (dao == null) {
      dao = new qa_Dao_Impl(this);
    }
    return dao;
  }
}
