/*
 * Supplies List_db's table definition and its single DAO. The CREATE statement and the column map
 * describe the same table and must change together, because validation compares the found table
 * with the map. The last column argument is the primary-key position: 1 for id, 2 for screenKey
 * and 0 for the rest.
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
 * Room implementation of List_db: the single table question_data.
 */
public final class List_db_Impl extends List_db {
  private List_Dao dao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    final Map<String, TableInfo.Column> columns = new HashMap<>();
    columns.put("id", column("id", "INTEGER", true, 1));
    columns.put("screenKey", column("screenKey", "TEXT", true, 2));
    columns.put("clickCount", column("clickCount", "INTEGER", true, 0));
    columns.put("isChecked", column("isChecked", "INTEGER", true, 0));
    columns.put("progress", column("progress", "INTEGER", true, 0));
    columns.put("totalQuestions", column("totalQuestions", "INTEGER", true, 0));
    columns.put("isCompleted", column("isCompleted", "INTEGER", true, 0));
    // internalInitInvalidationTracker becomes the delegate's onOpen, so change tracking starts on
    // each opened connection.
    return new SingleTableOpenDelegate("question_data", "List_Entity",
        "CREATE TABLE IF NOT EXISTS `question_data` (`id` INTEGER NOT NULL, `screenKey` TEXT NOT NULL, `clickCount` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `totalQuestions` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, PRIMARY KEY(`id`, `screenKey`))",
        columns, this::internalInitInvalidationTracker);
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "question_data");
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks only question_data, with no shadow tables or views.
    return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "question_data");
  }

  @Override
  public synchronized List_Dao questionDao() {
    // The DAO is created lazily once; synchronized keeps concurrent callers on the same instance.
    if (dao == null) {
      dao = new List_Dao_Impl(this);
    }
    return dao;
  }
}
