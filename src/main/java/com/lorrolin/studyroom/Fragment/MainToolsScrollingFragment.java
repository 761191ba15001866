package com.lorrolin.studyroom.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Activity.PlansActivity;
import com.lorrolin.studyroom.Adapter.CompetitorsRecyclerViewAdapter;
import com.lorrolin.studyroom.Adapter.TodoViewerRecyclerViewAdapter;
import com.lorrolin.studyroom.Adapter.plan.PlanDailyViewerRecyclerViewAdapter;
import com.lorrolin.studyroom.Adapter.plan.PlanViewerRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.PremiumDialog;
import com.lorrolin.studyroom.Helper.PlanHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Interface.MainToolsFragmentListener;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.Model.PlanDaily;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.GroupServices;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainToolsScrollingFragment extends BaseFragment {
    private Context context;
    MainToolsFragmentListener fragmentClickListener;
    private RecyclerView todoRecyclerView;
    private RecyclerView planRecyclerView;
    private RecyclerView planDailyRecyclerView;
    private RecyclerView activeUserRecyclerView;
    private CheckBox todoCheckBox;
    private CheckBox planCheckBox;
    private CheckBox activeUsersCheckBox;
    private Spinner filterTodoSpinner;
    private int todoType = 0;
    private List<Todo> todos;
    private PlanViewerRecyclerViewAdapter planViewerRecyclerViewAdapter;
    private PlanDailyViewerRecyclerViewAdapter planDailyViewerRecyclerViewAdapter;


    /**
     * The argument bundle is empty, so the instance carries no state of its own.
     */
    public static MainToolsScrollingFragment newInstance() {
        Bundle args = new Bundle();
        MainToolsScrollingFragment fragment = new MainToolsScrollingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_tools_scrolling, container, false);
        this.context = getContext();

        todoRecyclerView = view.findViewById(R.id.todo_recyclerView);
        planRecyclerView = view.findViewById(R.id.plan_recyclerView);
        planDailyRecyclerView = view.findViewById(R.id.plan_daily_recyclerView);
        activeUserRecyclerView = view.findViewById(R.id.active_users_rv);

        todoCheckBox = view.findViewById(R.id.todo_checkBox);
        planCheckBox = view.findViewById(R.id.plan_checkBox);
        activeUsersCheckBox = view.findViewById(R.id.active_users_checkBox);

        todoCheckBox.setChecked(SharedPrefsHelper.getBoolean("MAIN_TOOLS_FRAG_TODO_VISIBILITY_CHECKED_KEY", true));
        planCheckBox.setChecked(SharedPrefsHelper.getBoolean("MAIN_TOOLS_FRAG_PLAN_VISIBILITY_CHECKED_KEY", false));
        activeUsersCheckBox.setChecked(SharedPrefsHelper.getBoolean("MAIN_TOOLS_FRAG_ACTIVE_USERS_VISIBILITY_CHECKED_KEY", false));

        filterTodoSpinner = view.findViewById(R.id.filter_todo_spinner);

        // Passing true on the first build skips the empty-plans and not-logged-in snackbars; the
        // checkbox handlers pass false, so those hints appear only after the user clicks a box.
        initPlanRecyclerView(true);
        initPlanDailyRecyclerView(true);
        initActiveUsersRecyclerView(true);


        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                R.layout.item_spinner_super_small_size,
                context.getResources().getStringArray(R.array.todo_intervals)
        );
        filterTodoSpinner.setAdapter(adapter);
        filterTodoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                todoType = filterTodoSpinner.getSelectedItemPosition();
                getAllTodosBaseOnFiltersAndInitRecyclerView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Updates visibility first, then saves the new checked state, so the next onCreateView
        // restores it.
        todoCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllTodosBaseOnFiltersAndInitRecyclerView();
                SharedPrefsHelper.putBoolean("MAIN_TOOLS_FRAG_TODO_VISIBILITY_CHECKED_KEY", todoCheckBox.isChecked());
            }
        });
        planCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPlanRecyclerView(false);
                initPlanDailyRecyclerView(false);
                SharedPrefsHelper.putBoolean("MAIN_TOOLS_FRAG_PLAN_VISIBILITY_CHECKED_KEY", planCheckBox.isChecked());
            }
        });
        activeUsersCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initActiveUsersRecyclerView(false);
                SharedPrefsHelper.putBoolean("MAIN_TOOLS_FRAG_ACTIVE_USERS_VISIBILITY_CHECKED_KEY", activeUsersCheckBox.isChecked());
            }
        });
        return view;
    }

    private void getAllTodosBaseOnFiltersAndInitRecyclerView() {
        if (!todoCheckBox.isChecked()) {
            todoRecyclerView.setVisibility(View.GONE);
            filterTodoSpinner.setVisibility(View.GONE);
        } else {
            todoRecyclerView.setVisibility(View.VISIBLE);
            filterTodoSpinner.setVisibility(View.VISIBLE);
            getAllTodosBasedOnFilter();
            initTodoRecyclerView();
        }
    }

    private void getAllTodosBasedOnFilter() {
        switch (todoType) {
            case 0:
                todos = TodoHelper.getTodayTodosAndNoDueDateTodos();
                break;
            case 1:
                todos = TodoHelper.getTomorrowTodos();
                break;
            case 2:
                todos = TodoHelper.getThisWeekTodos();
                break;
            case 3:
                todos = TodoHelper.getAllTodos();
                break;
            case 4:
                todos = TodoHelper.getAllDoneTodos();
                break;
        }

    }

    /**
     * Each call creates a new adapter; the update callback re-runs the current filter and passes
     * the fresh list to that same adapter without rebuilding it.
     */
    private void initTodoRecyclerView() {
        TodoViewerRecyclerViewAdapter adapter = new TodoViewerRecyclerViewAdapter(todos);
        todoRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TodoViewerRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onUpdateDataSetNeeded() {
                getAllTodosBasedOnFilter();
                adapter.updateDataSet(todos);
            }

            @Override
            public void onItemLongClicked(Todo todo) {
                callPomoSubjDlgListener(todo.getText());
            }
        });
    }

    /**
     * When called from a click (showSnackbar false) and no plans exist, it shows a snackbar whose
     * action opens PlansActivity and returns without setting an adapter; on the first build an
     * empty list still gets an adapter.
     */
    private void initPlanRecyclerView(boolean showSnackbar) {
        if (!planCheckBox.isChecked()) {
            planRecyclerView.setVisibility(View.GONE);
            return;
        }

        planRecyclerView.setVisibility(View.VISIBLE);
        List<Plan> plans = PlanHelper.getAllPlans();
        if (!showSnackbar && plans.size() == 0) {
            SnackbarHelper.showSnackbarCustomAction(getActivity(), getStringSafe(R.string.text_you_havnt_add_plan), getStringSafe(R.string.text_go), 3000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, PlansActivity.class));
                }
            });
            return;
        }

        // Orders plans by target minutes, smallest first; for example, targets 90, 30 and 45 are
        // shown as 30, 45, 90.
        Collections.sort(plans, new Comparator<Plan>() {
            @Override
            public int compare(Plan o1, Plan o2) {
                return Integer.compare(o1.getTargetMinutes(), o2.getTargetMinutes());
            }
        });
        planViewerRecyclerViewAdapter = new PlanViewerRecyclerViewAdapter(plans, new PlanViewerRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(Plan plan) {
                callPomoSubjDlgListener(plan.getTitle());
            }

            @Override
            public void onDeleteClicked(Plan plan) {

            }

            @Override
            public void onAddClicked() {
                startActivity(new Intent(context, PlansActivity.class));
            }
        });

        // Every carousel in this fragment uses a horizontal, non-reversed layout.
        planRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        planRecyclerView.setAdapter(planViewerRecyclerViewAdapter);
    }

    /**
     * Shares planCheckBox with the plan list, so both plan carousels are shown or hidden together.
     */
    private void initPlanDailyRecyclerView(boolean showSnackbar) {
        if (!planCheckBox.isChecked()) {
            planDailyRecyclerView.setVisibility(View.GONE);
            return;
        }

        planDailyRecyclerView.setVisibility(View.VISIBLE);

        // Calendar.DAY_OF_WEEK yields 1 for Sunday through 7 for Saturday; that value selects
        // today's daily plans.
        List<PlanDaily> planDailies = PlanHelper.getDailyPlans(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        Collections.sort(planDailies, new Comparator<PlanDaily>() {
            @Override
            public int compare(PlanDaily o1, PlanDaily o2) {
                return Integer.compare(o1.getTargetMinutes(), o2.getTargetMinutes());
            }
        });
        planDailyViewerRecyclerViewAdapter = new PlanDailyViewerRecyclerViewAdapter(planDailies, new PlanDailyViewerRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(PlanDaily planDaily) {
                callPomoSubjDlgListener(planDaily.getTitle());
            }
        });

        planDailyRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        planDailyRecyclerView.setAdapter(planDailyViewerRecyclerViewAdapter);
    }

    /**
     * Members are loaded asynchronously; the adapter is attached only when the service returns a
     * list.
     */
    private void initActiveUsersRecyclerView(boolean showSnackbar) {
        if (!activeUsersCheckBox.isChecked()) {
            activeUserRecyclerView.setVisibility(View.GONE);
            return;
        }

        activeUserRecyclerView.setVisibility(View.VISIBLE);

        // This hint appears only after a click; on the first build a logged-out user gets no
        // message.
        if (!showSnackbar && !Constants.isUserLogedIn()) {
            SnackbarHelper.showSnackbar(getActivity(), getStringSafe(R.string.text_enter_user_account_and_join_groups_to_see_active_users));
            return;
        }

        long sleepTime = SharedPrefsHelper.getSleepStartTime();
        // While a sleep start time is set, members are requested with account type 5
        int accType = sleepTime != -1 ? 5 : SharedPrefsHelper.getInt("acc_type", 0);

        // Repeats the login check for the first-build case, which the check above skips, so no
        // request is sent for a logged-out user.
        if (!Constants.isUserLogedIn()) {
            return;
        }

        GroupServices groupServices = new GroupServices(context);
        // If the request fails, the list stays visible and keeps its previous adapter, or none.
        groupServices.getRandomMyGroupsActiveMembers(accType, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List list) {
                // The service returns a raw List, which is assigned here without a runtime type
                // check.
                List<GroupMember> activeUsers = list;
                CompetitorsRecyclerViewAdapter competitorsRecyclerViewAdapter = new CompetitorsRecyclerViewAdapter(activeUsers);
                activeUserRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                activeUserRecyclerView.setAdapter(competitorsRecyclerViewAdapter);
                competitorsRecyclerViewAdapter.setOnClickListener(new CompetitorsRecyclerViewAdapter.ClickListener() {
                    @Override
                    public void itemClicked(GroupMember groupMember) {
                        checkAndShowPremiumDlg(groupMember);
                    }

                    @Override
                    public void loadMoreClicked(int needMorePageNumber) {

                    }
                });

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * The Chat built from the member's id, name and both photo fields is passed to PMActivity as
     * the "contactInfo" extra.
     */
    private void checkAndShowPremiumDlg(GroupMember groupMember) {
        if(PurchaseHelper.isLifeTimeActivationOfAllFeaturesEnabled()){
            Chat chat = new Chat(groupMember.getId(), groupMember.getName(), groupMember.getPhoto(), groupMember.getGooglePhoto());
            Intent intent = new Intent(getActivity(), PMActivity.class);
            intent.putExtra("contactInfo", chat);
            startActivity(intent);
        }
        else {
            new PremiumDialog(context, "VIP Plan", context.getString(R.string.desc_activate_the_vip_plan), context.getString(R.string.text_activate), "").show();
        }
    }


    /**
     * A click is dropped silently when no listener is registered or when TimerService reports a
     * running timer.
     */
    private void callPomoSubjDlgListener(String todoOrPlanTitle) {
        if (fragmentClickListener != null) {
            if (!TimerService.getInstance().isTimerRunning())
                fragmentClickListener.onPomoSubjectDialogStart(todoOrPlanTitle);
        }
    }

    /**
     * Replaces any previous listener; only one listener receives the subject callbacks.
     */
    public void registerListener(MainToolsFragmentListener listener) {
        fragmentClickListener = listener;
    }
}
