/*
 * Holds one bookmarked question and answer with its subject, mapped to one row of t_b_bookmarks.
 * The id stays 0 until the entry is read back from the table, and the DAO's insert turns that 0
 * into a new autoincremented key; isSelected is stored as 0 or 1.
 */
package com.beldalix.geographyinhindi;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "t_b_bookmarks")
public class t_b_Entry {
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String question;
    private String answer;
    private String subject;
    
    private boolean isSelected = false;

    public t_b_Entry(String question, String answer, String subject) {
        this.question = question;
        this.answer = answer;
        this.subject = subject;
       
    }

  

    public String getAnswer() {
        return answer;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
