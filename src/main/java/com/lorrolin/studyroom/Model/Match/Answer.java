/*
 * Stores one submitted answer as an ObjectBox entity: the option picked for a question, the time
 * taken in milliseconds, and the ids of the match and round it belongs to. Only questionId,
 * optionId and timeMs carry @Expose, so an expose-only Gson writes just those three and leaves out
 * id, matchId and roundId.
 */
package com.lorrolin.studyroom.Model.Match;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Answer {
    /**
     * ObjectBox assigns this id when the entity is put, and AnswerCursor.put writes the assigned
     * value back into this field.
     */
    @Id
    public long id;

    public long matchId, roundId;

    @Expose
    public long questionId;

    @Expose
    public long optionId;

    @Expose
    public long timeMs;

    public Answer() {
    }

    /**
     * The id is not set here and stays 0 until the entity is first put.
     */
    public Answer(long matchId, long roundId, long questionId, long optionId, long timeMs) {
        this.matchId = matchId;
        this.roundId = roundId;
        this.questionId = questionId;
        this.optionId = optionId;
        this.timeMs = timeMs;
    }

    public long getMatchId() {
        return matchId;
    }

    public long getOptionId() {
        return optionId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public long getRoundId() {
        return roundId;
    }

    public long getTimeMs() {
        return timeMs;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setOptionId(long optionId) {
        this.optionId = optionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setRoundId(long roundId) {
        this.roundId = roundId;
    }

    public void setTimeMs(long timeMs) {
        this.timeMs = timeMs;
    }
}
