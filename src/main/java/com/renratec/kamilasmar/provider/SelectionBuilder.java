/*
 * Builds the table, WHERE text and bound arguments for SQLiteDatabase calls through chained table
 * and where calls, then runs query, update or delete with that state. Arguments are kept in the
 * order the clauses were added, so they line up with the ? placeholders. The state is never
 * cleared, so one builder serves one operation.
 */
package com.renratec.kamilasmar.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a table's selection for the provider: each where clause is ANDed with the others, and an
 * empty clause is skipped.
 */
public class SelectionBuilder {
    /**
     * Null until table() is called; every terminal method passes it straight to SQLiteDatabase.
     */
    private String mTable = null;
    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<>();

    public SelectionBuilder table(String table) {
        mTable = table;
        return this;
    }

    /**
     * Each clause is wrapped in parentheses so that an OR inside it cannot mix with the AND
     * between clauses. For example, where("a=?", "1") then where("b=? OR c=?", "2", "3") gives
     * "(a=?) AND (b=? OR c=?)" with arguments [1, 2, 3].
     */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        // An empty clause is skipped along with any arguments passed with it, which keeps the
        // argument count matching the placeholders.
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }
        mSelection.append("(").append(selection).append(")");
        if (selectionArgs != null) {
            mSelectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        return this;
    }

    private String[] args() {
        // Gives an empty array when no arguments were added.
        return mSelectionArgs.toArray(new String[0]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        // With no clauses the selection is "", which SQLiteDatabase treats as no WHERE, so every
        // row of the table is returned. The same holds for update and delete below, which then
        // affect every row.
        return db.query(mTable, columns, mSelection.toString(), args(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(mTable, values, mSelection.toString(), args());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(mTable, mSelection.toString(), args());
    }
}
