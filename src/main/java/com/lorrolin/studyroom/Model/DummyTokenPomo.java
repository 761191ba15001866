package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Model.leitner.LeitnerCard;
import com.google.gson.annotations.Expose;

import java.util.List;

public class DummyTokenPomo {
    @Expose
    List<Indicator> indicators;
    @Expose
    List<LeitnerCard> leitnerCards;

    @Expose
    List<Note> notes;

    @Expose
    List<Plan> plans;

    @Expose
    List<PlanDaily> plansDaily;

    @Expose
    List<PlantChange> plantChanges;

    @Expose
    List<PomoSubject> pomoSubjects;

    @Expose
    List<Pomodoro> pomodoros;

    @Expose
    List<Todo> todos;

    /**
     * Travels in the same object as the lists, so one payload carries both the token and the data.
     */
    @Expose
    String token;

    public List<Indicator> getIndicators() {
        return indicators;
    }

    public List<LeitnerCard> getLeitnerCards() {
        return leitnerCards;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public List<PlanDaily> getPlansDaily() {
        return plansDaily;
    }

    public List<PlantChange> getPlantChanges() {
        return plantChanges;
    }

    public List<PomoSubject> getPomoSubjects() {
        return pomoSubjects;
    }

    public List<Pomodoro> getPomodoros() {
        return pomodoros;
    }

    public List<Todo> getTodos() {
        return todos;
    }

    public String getToken() {
        return token;
    }

    public void setIndicators(List<Indicator> indicators) {
        this.indicators = indicators;
    }

    public void setLeitnerCards(List<LeitnerCard> leitnerCards) {
        this.leitnerCards = leitnerCards;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }

    public void setPlansDaily(List<PlanDaily> plansDaily) {
        this.plansDaily = plansDaily;
    }

    public void setPlantChanges(List<PlantChange> plantChanges) {
        this.plantChanges = plantChanges;
    }

    public void setPomoSubjects(List<PomoSubject> pomoSubjects) {
        this.pomoSubjects = pomoSubjects;
    }

    public void setPomodoros(List<Pomodoro> pomodoros) {
        this.pomodoros = pomodoros;
    }

    public void setTodos(List<Todo> todos) {
        this.todos = todos;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
