package com.lorrolin.studyroom.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.TodoRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.NewTodoDialog;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.R;

import java.util.List;

public class TodoFragment extends BaseFragment {

    private RecyclerView todoRecyclerView;
    private Context context;
    /**
     * Replaced on every initRecyclerView call; the search and delete callbacks always act on
     * whichever adapter is current.
     */
    private TodoRecyclerViewAdapter todoRecyclerViewAdapter;
    /**
     * Result of the latest filter query. It is shared by initRecyclerView and the adapter's
     * onDataSetChanged callback.
     */
    private List<Todo> todos;
    /**
     * Spinner position: 0 today plus no due date, 1 tomorrow, 2 this week, 3 all, 4 done. It
     * starts at 0 before the spinner reports a selection.
     */
    private int todoType = 0;
    private Spinner todoFilterSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_todo, container, false);

        todoRecyclerView = view.findViewById(R.id.todo_recyclerView);
        todoFilterSpinner = view.findViewById(R.id.spinner);
        TextView titleTextView = view.findViewById(R.id.toolbar_title);
        SearchView searchView = view.findViewById(R.id.searchView);
        titleTextView.setText(R.string.fragment_todo_title);

        todoFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                todoType = i;
                initRecyclerView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Submit and text change both filter through the adapter. Returning false leaves
        // SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                todoRecyclerViewAdapter.search(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                todoRecyclerViewAdapter.search(s);
                return false;
            }
        });
        view.findViewById(R.id.add_todo_Fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddTodoDialog();
            }
        });
        // Builds the list with the initial filter (0, today) so it has content before any spinner
        // callback.
        initRecyclerView();

        return view;
    }

    /**
     * Re-queries and builds a fresh adapter. The onDataSetChanged callback instead re-queries and
     * feeds the existing adapter through updateDataSet.
     */
    private void initRecyclerView() {
        getAllTodosBaseOnFilters();

        todoRecyclerViewAdapter = new TodoRecyclerViewAdapter(todos, new TodoRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(Todo todo) {
                showTodoEditDialog(todo);
            }

            @Override
            public void onDeleteClicked(Todo todo) {
                showTodoDeleteDialog(todo);
            }

            @Override
            public void onEditClicked(Todo todo) {
                showTodoEditDialog(todo);
            }

            @Override
            public void onDataSetChanged() {
                getAllTodosBaseOnFilters();
                todoRecyclerViewAdapter.updateDataSet(todos);
            }
        });
        todoRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        todoRecyclerView.setAdapter(todoRecyclerViewAdapter);
    }

    private void showAddTodoDialog() {
        NewTodoDialog newTodoDialog = new NewTodoDialog(context, getString(R.string.dialog_title_text_new_todo), null);
        newTodoDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initRecyclerView();
                newTodoDialog.dismiss();
            }
        });
        newTodoDialog.show();
    }

    private void showTodoEditDialog(Todo todo) {
        NewTodoDialog newTodoDialog = new NewTodoDialog(context, getString(R.string.text_edit), todo);
        newTodoDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initRecyclerView();
                newTodoDialog.dismiss();
            }
        });
        newTodoDialog.show();
    }

    private void getAllTodosBaseOnFilters() {
        switch (todoType) {
            case 0:
                getTodayTodos();
                break;
            case 1:
                getTomorrowTodos();
                break;
            case 2:
                getThisWeekTodos();
                break;
            case 3:
                getAllTodos();
                break;
            case 4:
                getAllDoneTodos();
                break;
            default:
                break;
        }

    }

    private void getAllDoneTodos() {
        todos = TodoHelper.getAllDoneTodos();
    }

    private void getAllTodos() {
        todos = TodoHelper.getAllTodos();
    }

    private void getTodayTodos() {
        todos = TodoHelper.getTodayTodosAndNoDueDateTodos();
    }

    private void getTomorrowTodos() {
        todos = TodoHelper.getTomorrowTodos();
    }

    private void getThisWeekTodos() {
        todos = TodoHelper.getThisWeekTodos();
    }


    private void showTodoDeleteDialog(Todo todo) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, getString(R.string.text_delete), getString(R.string.text_dlg_desc_delete_item), getString(R.string.text_yes), getString(R.string.text_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion reports back through the listener. The row is removed from the adapter
                // only on success, so a failure leaves the list unchanged.
                PomodoroManager.deleteTodo(context, todo, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        todoRecyclerViewAdapter.removeTodo(todo);
                    }

                    @Override
                    public void onFailed(String message) {
                    }
                });
            }
        });
        customAlertDialog.show();
    }
}
