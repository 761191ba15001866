/*
 * Converts Pomodoro records to and from Gson JSON trees, so any Gson built with this adapter reads
 * and writes them in this shape. serialize flattens the Pomodoro's scalar fields and nests the
 * related PomoSubject as a small object under "pomoSubject". deserialize reads those keys back
 * into a new Pomodoro and rebuilds the subject relation. Placeholder values are left out on the
 * way out and come back as defaults on the way in.
 */
package com.lorrolin.studyroom.Model.CustomAdapter;

import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PomodoroAdpter implements JsonSerializer<Pomodoro>, JsonDeserializer<Pomodoro> {

    @Override
    public JsonElement serialize(Pomodoro pomodoro, Type type, JsonSerializationContext jsonSerializationContext) {

        // getTarget resolves the subject relation and can return null; the check further down
        // handles that case by writing an empty subject object.
        PomoSubject pomoSubject = pomodoro.getPomoSubject().getTarget();

        JsonObject pomodoroObject = new JsonObject();

        pomodoroObject.addProperty("id", pomodoro.getId());
        // The "-1" value is skipped here, and deserialize turns an absent key back into "-1", so
        // the placeholder survives without being written.
        if (!pomodoro.getGlobalId().equals("-1"))
            pomodoroObject.addProperty("globalId", pomodoro.getGlobalId());
        pomodoroObject.addProperty("pomoDurationMinute", pomodoro.getPomoDurationMinute());
        pomodoroObject.addProperty("finishTime", pomodoro.getFinishTime());
        // The date is written through toString and read back as a plain string by setGregDate, so
        // both sides must agree on that text form.
        pomodoroObject.addProperty("gregDate", pomodoro.getGregDate().toString());
        pomodoroObject.addProperty("manuallyAdded", pomodoro.isManuallyAdded());
        pomodoroObject.addProperty("timerMode", pomodoro.isTimerMode());
        pomodoroObject.addProperty("activityType", pomodoro.getActivityType());
        // Both 0 and -1 count as no group and are omitted; when reading, an absent key leaves the
        // group at whatever new Pomodoro() set.
        if (0 != pomodoro.getGroup() && -1 != pomodoro.getGroup())
            pomodoroObject.addProperty("group", pomodoro.getGroup());

        //  Create new object to connect Pomodoro to it
        JsonObject pomoSubjectJsonObject = new JsonObject();
        // The "pomoSubject" key is always added, and stays empty when the relation has no target;
        // deserialize needs the key present and treats an object without "id" as no subject.
        if (pomoSubject != null) {
            if (!pomoSubject.getGlobalId().isEmpty())
                pomoSubjectJsonObject.addProperty("globalId", pomoSubject.getGlobalId());
            pomoSubjectJsonObject.addProperty("id", pomoSubject.getId());
            pomoSubjectJsonObject.addProperty("title", pomoSubject.getTitle());
        }
        pomodoroObject.add("pomoSubject", pomoSubjectJsonObject);

        return pomodoroObject;
    }

    @Override
    public Pomodoro deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        Pomodoro pomodoro = new Pomodoro();

        JsonObject jsonObject = jsonElement.getAsJsonObject();

        // These keys are required: a missing one makes get() return null and the chained call
        // throws NullPointerException. An absent globalId stands for the "-1" placeholder.
        pomodoro.setId(jsonObject.get("id").getAsLong());
        JsonElement globalIdElement = jsonObject.get("globalId");
        pomodoro.setGlobalId(globalIdElement != null ? globalIdElement.getAsString() : "-1");
        pomodoro.setSynced(jsonObject.get("isSynced").getAsBoolean());
        pomodoro.setFinishTime(jsonObject.get("finishTime").getAsLong());
        pomodoro.setGregDate(jsonObject.get("gregDate").getAsString());
        pomodoro.setPomoDurationMinute(jsonObject.get("pomoDurationMinute").getAsInt());
        pomodoro.setActivityType(jsonObject.get("activityType").getAsInt());

        // These keys are optional: when one is absent its setter is not called, so the value stays
        // at the default of a new Pomodoro.
        JsonElement groupElement = jsonObject.get("group");
        if (groupElement != null)
            pomodoro.setGroup(groupElement.getAsLong());
        JsonElement manuallyAddedElement = jsonObject.get("manuallyAdded");
        if (manuallyAddedElement != null)
            pomodoro.setManuallyAdded(manuallyAddedElement.getAsBoolean());
        JsonElement timerModeElement = jsonObject.get("timerMode");
        if (timerModeElement != null)
            pomodoro.setTimerMode(timerModeElement.getAsBoolean());
        // The subject object must be present; an empty one leaves the relation unset, and its
        // globalId is optional.
        JsonObject pomoSubjectJsonObject = jsonObject.get("pomoSubject").getAsJsonObject();
        // The presence of "id" decides whether a subject exists; serialize writes id and title
        // together, so title is read without a check once id is there.
        if (pomoSubjectJsonObject.has("id")) {
            PomoSubject pomoSubject = new PomoSubject(pomoSubjectJsonObject.get("title").getAsString());
            JsonElement subjectGlobalIdElement = pomoSubjectJsonObject.get("globalId");
            if (subjectGlobalIdElement != null)
                pomoSubject.setGlobalId(subjectGlobalIdElement.getAsString());
            pomoSubject.setId(pomoSubjectJsonObject.get("id").getAsLong());
            // Attaches the rebuilt subject through the relation, keeping the id from the JSON.
            pomodoro.getPomoSubject().setTarget(pomoSubject);
        }

        return pomodoro;
    }
}
