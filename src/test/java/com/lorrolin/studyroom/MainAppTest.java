package com.lorrolin.studyroom;

import static org.junit.Assert.assertEquals;

import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Model.Todo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    @Test
    public void processStartsAndItsStoreKeepsAnEntity() {
        Todo todo = new Todo();
        todo.setText("Read chapter 3");
        todo.setCreateDateMs(System.currentTimeMillis());
        ObjectBox.get().boxFor(Todo.class).put(todo);

        // Expecting exactly one depends on the store starting empty for this test.
        assertEquals(1, TodoHelper.getAllUndoneTodos().size());
        assertEquals("Read chapter 3", TodoHelper.getAllUndoneTodos().get(0).getText());
    }
}
