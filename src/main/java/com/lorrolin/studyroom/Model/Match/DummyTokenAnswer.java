/*
 * Bundles a list of answers with a match id, a round id and a token into one exposed object. Each
 * nested Answer exposes only its question, option and time, so with an expose-only Gson the match
 * and round ids appear once at the top level rather than in every answer.
 */
package com.lorrolin.studyroom.Model.Match;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DummyTokenAnswer {
    @Expose
    List<Answer> answers;

    @Expose
    public long matchId, roundId;
    @Expose
    String token;

    public List<Answer> getAnswers() {
        return answers;
    }

    public long getMatchId() {
        return matchId;
    }

    public long getRoundId() {
        return roundId;
    }

    public String getToken() {
        return token;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setRoundId(long roundId) {
        this.roundId = roundId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
