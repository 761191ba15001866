package com.lorrolin.studyroom.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TodoRecyclerViewAdapter extends RecyclerView.Adapter<TodoRecyclerViewAdapter.TodoViewHolder> {

    public static final String TAG = "TodoRecyclerViewAdapter";
    private final ItemClickListener itemClickListener;
    private final Box<Todo> todoBox;
    private List<Todo> mTodoLists;
    /**
     * Same object as mTodoLists until a search runs. removeTodo compares the two by identity to
     * decide whether a second removal is needed.
     */
    private List<Todo> mTodoListsOriginal;
    private int shownItem = -1;


    public TodoRecyclerViewAdapter(List<Todo> items, ItemClickListener itemClickListener) {
        mTodoLists = items;
        mTodoListsOriginal = items;
        this.itemClickListener = itemClickListener;

        todoBox = ObjectBox.get().boxFor(Todo.class);
    }

    @NonNull
    @Override
    public TodoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_todo, parent, false);
        return new TodoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TodoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Todo todo = mTodoLists.get(holder.getAbsoluteAdapterPosition());
        holder.todoCheckBox.setText(todo.getText());
        holder.todoCheckBox.setChecked(todo.isDone());

        // A due date of 0 means none, so the date line is hidden.
        if (todo.getDueDateMs() != 0L) {
            holder.dateTextView.setVisibility(View.VISIBLE);
            holder.dateTextView.setText(DateUtil.getHumanReadableRelativeDateFutureSupport(todo.getDueDateMs()));
            Context context = holder.itemView.getContext();
            @ColorInt int colorTextGrey = context.getResources().getColor(R.color.text_color);
            @ColorInt int colorTextRed = context.getResources().getColor(R.color.text_color_red);
            Drawable drawableEnd = null;
            try {
                // The end icon is the notifications icon for reminders and the calendar icon
                // otherwise. It is grey while the due time is now or later, and red once it has
                // passed. mutate gives this row its own drawable state, so the tint does not
                // change the same icon elsewhere.
                if (todo.isRemind()) {
                    drawableEnd = Objects.requireNonNull(AppCompatResources.getDrawable(context, R.drawable.ic_baseline_notifications_active_24)).mutate();
                } else {
                    drawableEnd = Objects.requireNonNull(AppCompatResources.getDrawable(context, R.drawable.ic_baseline_calendar_today_24)).mutate();
                }
                drawableEnd.setTint(todo.getDueDateMs() >= System.currentTimeMillis() ? colorTextGrey : colorTextRed);
            } catch (Exception e) {
                drawableEnd = null;
            }

            Drawable drawableStart = null;
            // Repeating tasks get a grey sync icon at the start of the date line.
            if (todo.isRepeatingTask()) {
                try {
                    drawableStart = Objects.requireNonNull(AppCompatResources.getDrawable(context, R.drawable.ic_baseline_sync_24)).mutate();
                    drawableStart.setTint(colorTextGrey);
                } catch (Exception e) {
                    drawableStart = null;
                }
            }
            // The relative variant places the icons by layout direction, so start and end swap in
            // right-to-left layouts.
            holder.dateTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, null, drawableEnd, null);
        } else {
            holder.dateTextView.setVisibility(View.GONE);
        }

        holder.todoCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDoneTodo(v.getContext(), todo);
            }
        });

        holder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onDeleteClicked(todo);
            }
        });

        // Returning true consumes the long press, so the checkbox's own click handling does not
        // run on release.
        holder.todoCheckBox.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemClickListener.onDeleteClicked(todo);
                holder.swipeLayout.open();
                return true;
            }
        });

        holder.editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onEditClicked(todo);
            }
        });

        holder.frontContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so it matches the row's current
                // place even if rows moved after binding.
                int thisPosition = holder.getAbsoluteAdapterPosition();
                // Tapping the row marked in shownItem clears the mark. Tapping another row moves
                // the mark to it, and both rows are notified to rebind.
                if (shownItem == thisPosition) {
                    //Close this item
                    shownItem = -1;
                    notifyItemChanged(thisPosition);
                } else {
                    //Close previously opened item then open this one
                    notifyItemChanged(shownItem);
                    shownItem = thisPosition;
                    notifyItemChanged(thisPosition);
                }
            }
        });
    }

    /**
     * The displayed list and the search source change; the box is not touched here. The index is
     * taken before removal so the right row is notified.
     */
    public void removeTodo(Todo todo) {
        int position = mTodoLists.indexOf(todo);
        mTodoLists.remove(todo);
        if (mTodoListsOriginal != mTodoLists)
            mTodoListsOriginal.remove(todo);
        notifyItemRemoved(position);
    }

    public void toggleDoneTodo(Context context, Todo todo) {
        try {
            TodoHelper.toggleDoneTodo(context, todo);
            if (todo.isRepeatingTask()) {
                itemClickListener.onDataSetChanged();
            } else {
                notifyItemChanged(mTodoLists.indexOf(todo));
            }

        } catch (Exception e) {
            Log.e(TAG, "updateTodo: ", e);
        }
    }

    public void addTodo(Todo todo) {
        todoBox.put(todo);
        mTodoLists.add(todo);
        notifyItemInserted(mTodoLists.size() - 1);
    }

    public void search(String query) {
        List<Todo> searchedList = new ArrayList<>();
        for (Todo todo : mTodoListsOriginal) {
            if (todo.getText().contains(query)) {
                searchedList.add(todo);
            }
        }
        mTodoLists = searchedList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mTodoLists.size();
    }

    public void updateDataSet(List<Todo> todoList) {
        // Afterwards both fields point to the given list, which ends any active search result.
        mTodoLists = todoList;
        mTodoListsOriginal = todoList;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClicked(Todo todo);

        void onDeleteClicked(Todo todo);

        void onEditClicked(Todo todo);

        void onDataSetChanged();
    }

    public class TodoViewHolder extends RecyclerView.ViewHolder {

        private CheckBox todoCheckBox;
        private ImageButton deleteImageButton;
        private ImageButton editImageButton;
        private ConstraintLayout frontContainer;
        private TextView dateTextView;
        private SwipeLayout swipeLayout;

        public TodoViewHolder(View itemView) {
            super(itemView);
            todoCheckBox = itemView.findViewById(R.id.todo_checkBox);
            deleteImageButton = itemView.findViewById(R.id.delete_imageButton);
            editImageButton = itemView.findViewById(R.id.edit_imageButton);
            frontContainer = itemView.findViewById(R.id.front_container);
            dateTextView = itemView.findViewById(R.id.date_textView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
        }
    }
}
