package com.lorrolin.studyroom.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Dialog.NewTodoDialog;
import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;

import io.objectbox.Box;

import java.util.List;
import java.util.Objects;

public class TodoViewerRecyclerViewAdapter extends RecyclerView.Adapter<TodoViewerRecyclerViewAdapter.TodoViewHolder> {

    private List<Todo> mTodoLists;

    private static final int NORMAL_TODO = 0;
    private static final int ADD_TODO = 1;
    private static final int DATE = 3;

    private  final Box<Todo> todoBox;

    public final static String TAG = "TodoViewerRecyclerVA";

    public TodoViewerRecyclerViewAdapter(List<Todo> mTodoLists) {
        this.todoBox = ObjectBox.get().boxFor(Todo.class);
        this.mTodoLists = mTodoLists;
        Log.d(TAG, "TodoViewerRecyclerViewAdapter: init");
    }

    @Override
    public TodoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        int res = R.layout.item_todo_view;

        switch (viewType){
            case NORMAL_TODO:
                res = R.layout.item_todo_view;
                break;
            case ADD_TODO:
                res = R.layout.item_todo_view_add_new;
                break;
            case DATE:
                res = R.layout.item_todo_view_date;
                break;
                
        }
        view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);

        return new TodoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TodoViewerRecyclerViewAdapter.TodoViewHolder holder, int position) {
        if(holder.getItemViewType() == ADD_TODO){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context c = view.getContext();
                    final NewTodoDialog newTodoDialog = new NewTodoDialog(c, c.getString(R.string.dialog_title_text_new_todo), null);
                    newTodoDialog.show();
                    newTodoDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            newTodoDialog.dismiss();
                            mTodoLists.add(newTodoDialog.getNewTodo());
                            notifyItemInserted(mTodoLists.size());
                        }
                    });
                }
            });
        }else {
            // position 0 is the "add new" item, so list indices are shifted by one
            final Todo todo = mTodoLists.get(holder.getAbsoluteAdapterPosition() - 1);
            holder.todoCheckBox.setText(todo.getText());
            holder.todoCheckBox.setChecked(todo.isDone());


            // A due time of 0 means no due date, so the label is hidden.
            if (todo.getDueDateMs() != 0) {
                holder.dateTextView.setVisibility(View.VISIBLE);
                holder.dateTextView.setText(DateUtil.getHumanReadableRelativeDateFutureSupport(todo.getDueDateMs()));
                
                Context c = holder.dateTextView.getContext();
                int textColor = c.getResources().getColor(R.color.text_color);
                int red = c.getResources().getColor(R.color.text_color_red);

                Drawable calenderIcon = null;
                try{
                    // mutate() gives this drawable its own state, so tinting it does not recolour
                    // the same icon elsewhere. If the icon cannot be loaded, the label shows no
                    // calendar icon.
                    calenderIcon = Objects.requireNonNull(AppCompatResources.getDrawable(c, R.drawable.ic_baseline_calendar_today_24)).mutate();
                    calenderIcon.setTint(todo.getDueDateMs() >= System.currentTimeMillis() ? textColor : red);
                }catch (Exception e){
                    calenderIcon = null;
                }

                Drawable sync = null;
                if(todo.isRepeatingTask()){
                    try{
                        sync = Objects.requireNonNull(AppCompatResources.getDrawable(c, R.drawable.ic_baseline_sync_24)).mutate();
                        sync.setTint(textColor);
                    }catch (Exception e){
                        sync = null;
                    }
                }

                // These are relative slots: the repeat icon goes at the start, the calendar icon
                // at the end, and nothing above or below.
                holder.dateTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(sync, null, calenderIcon, null);

            } else {
                holder.dateTextView.setVisibility(View.GONE);
            }

            holder.todoCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleDoneTodo(view.getContext(), todo);
                }
            });
            holder.todoCheckBox.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(listener != null)
                        listener.onItemLongClicked(todo);
                    // Returning true consumes the long press so no click follows.
                    return true;
                }
            });
        }
    }

    public void toggleDoneTodo(Context context, Todo todo) {
        try {
            TodoHelper.toggleDoneTodo(context, todo);
            if(todo.isRepeatingTask()){
                listener.onUpdateDataSetNeeded();
            }else {
                notifyItemChanged(mTodoLists.indexOf(todo) + 1);
            }
        } catch (Exception e) {
            Log.e(TAG, "updateTodo: ", e);
        }
    }

    public void addTodo(Todo todo){
        todoBox.put(todo);
        mTodoLists.add(todo);
        notifyItemInserted(mTodoLists.size());
    }

    public void updateDataSet(List<Todo> todos){
        mTodoLists = todos;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // One extra row for the add entry.
        return mTodoLists.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return ADD_TODO;
        else
            return NORMAL_TODO;
    }

    public interface ItemClickListener{
        void onUpdateDataSetNeeded();
        void onItemLongClicked(Todo todo);
    }

    /**
     * Null until setOnItemClickListener is called, which is why the long-press handler checks for
     * null.
     */
    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Looks up the checkbox and date label by id. For the add row, onBindViewHolder never reads
     * these fields.
     */
    public class TodoViewHolder extends RecyclerView.ViewHolder {

        private CheckBox todoCheckBox;
        private ConstraintLayout frontContainer;
        private TextView dateTextView;

        public TodoViewHolder(View itemView) {
            super(itemView);

            todoCheckBox = itemView.findViewById(R.id.todo_checkBox);
            frontContainer = itemView.findViewById(R.id.front_container);
            dateTextView = itemView.findViewById(R.id.date_textView);
        }
    }

}
