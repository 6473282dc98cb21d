/*
 * Describes the bookmarks table to Room: a column map and the CREATE statement, both given to
 * SingleTableOpenDelegate, plus clearing, change tracking for that one table, and a DAO made once.
 * The map and the statement must stay in step on names, types, NOT NULL and key position whenever
 * a column changes.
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
 * Room implementation of q_b_db: the single table bookmarks.
 */
public final class q_b_db_Impl extends q_b_db {
  private q_b_Dao dao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    final Map<String, TableInfo.Column> columns = new HashMap<>();
    // Every column except id may hold null (false), and a key position of 0 means the column is
    // not part of the primary key.
    columns.put("question", column("question", "TEXT", false, 0));
    columns.put("optionA", column("optionA", "TEXT", false, 0));
    columns.put("optionB", column("optionB", "TEXT", false, 0));
    columns.put("optionC", column("optionC", "TEXT", false, 0));
    columns.put("optionD", column("optionD", "TEXT", false, 0));
    columns.put("correctAnswer", column("correctAnswer", "TEXT", false, 0));
    columns.put("description", column("description", "TEXT", false, 0));
    columns.put("sourceActivity", column("sourceActivity", "TEXT", false, 0));
    columns.put("subjectName", column("subjectName", "TEXT", false, 0));
    // id is the only NOT NULL column and the sole key column (position 1), matching INTEGER
    // PRIMARY KEY AUTOINCREMENT NOT NULL.
    columns.put("id", column("id", "INTEGER", true, 1));
    return new SingleTableOpenDelegate("bookmarks", "q_b_Entity",
        "CREATE TABLE IF NOT EXISTS `bookmarks` (`question` TEXT, `optionA` TEXT, `optionB` TEXT, `optionC` TEXT, `optionD` TEXT, `correctAnswer` TEXT, `description` TEXT, `sourceActivity` TEXT, `subjectName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
        columns, this::internalInitInvalidationTracker);
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "bookmarks");
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only bookmarks is tracked, so observed queries on it are told when it changes.
    return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "bookmarks");
  }

  @Override
  public synchronized q_b_Dao bookmarkDao() {
    if (dao == null) {
      dao = new q_b_Dao_Impl(this);
    }
    return dao;
  }
}
