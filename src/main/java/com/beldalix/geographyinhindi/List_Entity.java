/*
 * Room entity of table question_data, where the pair (id, screenKey) identifies a row, so one id
 * appears at most once per screen key. The constructor sets four fields, and progress,
 * totalQuestions and isCompleted start at 0 and false until assigned.
 */
package com.beldalix.geographyinhindi;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One row of a list screen: the row's position (id) under the screen's key, how often it was
 * opened, its check box and its progress.
 */
@Entity(tableName = "question_data", primaryKeys = {"id", "screenKey"})
public class List_Entity {
    public int id;
    @NonNull
    public String screenKey;
    public int clickCount;
    public boolean isChecked;
    public int progress;
    public int totalQuestions;
    public boolean isCompleted;

    public List_Entity(int id, int clickCount, boolean isChecked, @NonNull String screenKey) {
        this.id = id;
        this.clickCount = clickCount;
        this.isChecked = isChecked;
        this.screenKey = screenKey;
    }
}
