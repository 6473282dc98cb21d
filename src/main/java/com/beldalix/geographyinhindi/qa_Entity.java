/*
 * Describes one saved bookmark row in qa_table: an auto-numbered id plus non-null question, answer
 * and subject text, with plain getters and setters.
 */
package com.beldalix.geographyinhindi;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "qa_table")
public class qa_Entity {
    /**
     * autoGenerate lets the insert pass id 0 to SQLite as NULL so the database picks the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @NonNull
    private String question;

    @NonNull
    private String answer;

    @NonNull
    private String subject;

    /**
     * Ignored by Room, which builds rows read back from the table with the four-argument
     * constructor; this one leaves id at 0, marking an entity not yet stored.
     */
    @Ignore
    public qa_Entity(
            @NonNull final String question, @NonNull final String answer, @NonNull final String subject) {
        this.question = question;
        this.answer = answer;
        this.subject = subject;
    }

    public qa_Entity(
            final int id, @NonNull final String question,
            @NonNull final String answer, @NonNull final String subject) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.subject = subject;
    }

    // Getters and Setters
    public int getId() { return this.id; }

    @NonNull
    public String getQuestion() { return this.question; }

    @NonNull
    public String getAnswer() { return this.answer; }

    @NonNull
    public String getSubject() { return this.subject; }

    public void setId(final int id) { this.id = id; }

    public void setQuestion(@NonNull final String question) { this.question = question; }

    public void setAnswer(@NonNull final String answer) { this.answer = answer; }

    public void setSubject(@NonNull final String subject) { this.subject = subject; }
}
