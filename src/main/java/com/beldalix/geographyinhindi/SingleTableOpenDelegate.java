/*
 * Describes one table to Room's open path. Room calls createAllTables for a new database file and
 * checks the found table against columns when it opens a database. It then calls onOpen for each
 * connection. The version is fixed at 1, so a change to the table shows only through the identity
 * hash stored in room_master_table.
 */
package com.beldalix.geographyinhindi;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashSet;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Open delegate of a database with one table, for the hand-written *_Impl classes (the project
 * runs no Room annotation processor). It creates the table, checks the table that it finds
 * against the expected columns, and hands each opened connection to onOpen, which starts the
 * invalidation tracker. The identity hash is taken from the CREATE statement, so a changed table
 * reads as a new schema.
 */
final class SingleTableOpenDelegate extends RoomOpenDelegate {
    private final String table;
    private final String entity;
    private final String createSql;
    private final Map<String, TableInfo.Column> columns;
    private final Consumer<SQLiteConnection> onOpen;

    SingleTableOpenDelegate(String table, String entity, String createSql,
                            Map<String, TableInfo.Column> columns, Consumer<SQLiteConnection> onOpen) {
        // Passes version 1 and the same hash twice. For example, a createSql whose hashCode is 255
        // gives ff, and a hashCode of -1 gives ffffffff.
        super(1, identityHash(createSql), identityHash(createSql));
        this.table = table;
        this.entity = entity;
        this.createSql = createSql;
        this.columns = columns;
        this.onOpen = onOpen;
    }

    private static String identityHash(String createSql) {
        return Integer.toHexString(createSql.hashCode());
    }

    /**
     * Builds a column as TableInfo.read reports one: no default value, and created from the
     * entity. A primaryKeyPosition of 0 means the column is not part of the key.
     */
    static TableInfo.Column column(String name, String type, boolean notNull, int primaryKeyPosition) {
        return new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY);
    }

    @Override
    public void createAllTables(@NonNull SQLiteConnection connection) {
        // The table is created first. The master table and its row with this schema's hash follow,
        // so the next open finds the hash it expects.
        SQLite.execSQL(connection, createSql);
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + identityHash(createSql) + "')");
    }

    @Override
    public void dropAllTables(@NonNull SQLiteConnection connection) {
        // Drops only the one table; room_master_table stays.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table + "`");
    }

    @Override
    public void onCreate(@NonNull SQLiteConnection connection) {
    }

    @Override
    public void onOpen(@NonNull SQLiteConnection connection) {
        onOpen.accept(connection);
    }

    @Override
    public void onPreMigrate(@NonNull SQLiteConnection connection) {
        // Removes any FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onPostMigrate(@NonNull SQLiteConnection connection) {
    }

    @Override
    @NonNull
    public ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
        // Expects no foreign keys and no indices, so an index added to the real table makes
        // validation fail.
        TableInfo expected = new TableInfo(table, columns, new HashSet<>(), new HashSet<>());
        TableInfo found = TableInfo.read(connection, table);
        // Columns are compared by name, type, not-null and key position. On a mismatch, the result
        // carries a message showing both the expected and the found table.
        if (!expected.equals(found)) {
            return new ValidationResult(false, table + "(com.beldalix.geographyinhindi." + entity + ").\n"
                    + " Expected:\n" + expected + "\n"
                    + " Found:\n" + found);
        }
        return new ValidationResult(true, null);
    }
}
