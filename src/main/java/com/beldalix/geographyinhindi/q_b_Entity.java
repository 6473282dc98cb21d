/*
 * Holds one bookmarked question with four options, the correct answer, a description, the source
 * activity and the subject. It is stored as a row in the bookmarks table and passed between
 * Android components as a Parcelable. The nine text fields are fixed at construction; only id can
 * change, through setId, which the DAO calls after reading a row. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: id first, then the nine strings.
 */
package com.beldalix.geographyinhindi;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bookmarks")
public class q_b_Entity implements Parcelable {
    /**
     * The Parcelable machinery uses this factory to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<q_b_Entity> CREATOR = new Creator<q_b_Entity>() {
        @Override
        public q_b_Entity createFromParcel(Parcel in) {
            return new q_b_Entity(in);
        }

        @Override
        public q_b_Entity[] newArray(int size) {
            return new q_b_Entity[size];
        }
    };

    private final String question;
    private final String optionA;
    private final String optionB;
    private final String optionC;
    private final String optionD;
    private final String correctAnswer;
    private final String description;
    private final String sourceActivity;

    private final String subjectName;
    /**
     * With autoGenerate, an id of 0 counts as unsaved, and the DAO's insert turns it into a new
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Reads in exactly the order writeToParcel writes. Swapping any two reads here would shift
     * values into the wrong fields without any error.
     */
    protected q_b_Entity(Parcel in) {
        id = in.readInt();
        question = in.readString();
        optionA = in.readString();
        optionB = in.readString();
        optionC = in.readString();
        optionD = in.readString();
        correctAnswer = in.readString();
        description = in.readString();
        sourceActivity = in.readString();
        subjectName = in.readString();
    }

    /**
     * id is left at its default of 0, so inserting a freshly built entity creates a new row
     * instead of replacing one.
     */
    public q_b_Entity(String question, String optionA, String optionB, String optionC, String optionD, String correctAnswer, String description, String sourceActivity, String subjectName) {
        this.question = question;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.correctAnswer = correctAnswer;
        this.description = description;
        this.sourceActivity = sourceActivity;
        this.subjectName = subjectName;
    }

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors, only an int and strings.
        return 0;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getQuestion() {
        return question;
    }

    public String getSourceActivity() {
        return sourceActivity;
    }

    public String getSubjectName() { return subjectName; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first, matching the first read in the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(question);
        dest.writeString(optionA);
        dest.writeString(optionB);
        dest.writeString(optionC);
        dest.writeString(optionD);
        dest.writeString(correctAnswer);
        dest.writeString(description);
        dest.writeString(sourceActivity);
        dest.writeString(subjectName);

    }
}
