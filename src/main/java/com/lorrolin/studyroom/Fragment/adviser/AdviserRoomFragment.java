/*
 * Shows an adviser's own room: profile header, earnings with a checkout request, the adviser's
 * packages, and the students filtered by period and activity type. The adviser passed to
 * newInstance fills the header at once. loadInfo then fetches a fresh copy, whose share value,
 * checkout status and package list drive the earnings rows, the packages list and the package
 * dialogs. Every change to either spinner or the type switch reruns loadStudents, which reads
 * those controls itself to build its request. Adding, editing or deleting a package goes through a
 * waiting dialog and, on success, calls loadInfo again so the packages list is rebuilt from the
 * refetched adviser.
 */
package com.lorrolin.studyroom.Fragment.adviser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Activity.adviser.AdviseeTabedActivity;
import com.lorrolin.studyroom.Activity.adviser.RegisterAdviserActivity;
import com.lorrolin.studyroom.Adapter.AdviserStudentsRecyclerViewAdapter;
import com.lorrolin.studyroom.Adapter.adviser.AdviserPackagesRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.AdviserPackageDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.EncryptCodeHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Adviser.Advisee;
import com.lorrolin.studyroom.Model.Adviser.Adviser;
import com.lorrolin.studyroom.Model.Adviser.AdviserPackage;
import com.lorrolin.studyroom.Model.Adviser.CheckOutStatus;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MessageServices;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Needs an Adviser in its arguments. onCreateView calls adviser.getId() without a null check, so
 * an instance made with the empty constructor and no newInstance call fails when its view is
 * built.
 */
public class AdviserRoomFragment extends Fragment {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Share value from the latest loadInfo result. It is 0 until that call returns, and it is
     * handed to the packages adapter and the edit dialog.
     */
    private float srShare;
    private Adviser adviser;
    /**
     * Null until loadInfo returns. While it is null, setAdviserInfo leaves the paid, payable and
     * pending rows and the checkout click as they are.
     */
    private CheckOutStatus checkOutStatus;
    /**
     * Taken from the inflated view and cast to Activity for snackbars and the showcase, so it has
     * to be the hosting activity.
     */
    private Context context;
    private AdviserServices adviserServices;
    private TextView nameTextView, bioTextView, pendingTextView, payableTextView, paidTextView, shareTextView;
    private TextView checkoutTextView;
    private CircleImageView circleImageView;
    private ImageButton addPackageImageButton, helpImageButton;
    private RecyclerView myPackagesRecyclerView, membersRecyclerView;
    private Spinner periodSpinner, activityTypeSpinner;
    private Switch typeSwitch;

    public AdviserRoomFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param adviser Adviser.
     * @return A new instance of fragment AdviserRoom.
     */
    public static AdviserRoomFragment newInstance(Adviser adviser) {
        AdviserRoomFragment fragment = new AdviserRoomFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable in the arguments bundle, which the framework keeps when the
        // fragment is recreated, so onCreate can read it back.
        args.putSerializable(ARG_PARAM1, adviser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adviser = (Adviser) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_adviser_room, container, false);
        // Built from the view's context, and this single service instance serves every load and
        // package call below.
        context = view.getContext();
        adviserServices = new AdviserServices(context);

        nameTextView = view.findViewById(R.id.name_textView);
        bioTextView = view.findViewById(R.id.desc_textView);
        pendingTextView = view.findViewById(R.id.pending_textView);
        payableTextView = view.findViewById(R.id.payable_textView);
        paidTextView = view.findViewById(R.id.paid_textView);
        checkoutTextView = view.findViewById(R.id.checkout_textView);
        circleImageView = view.findViewById(R.id.photo_circleImageView);
        addPackageImageButton = view.findViewById(R.id.add_package_button);
        helpImageButton = view.findViewById(R.id.help_imageButton);
        myPackagesRecyclerView = view.findViewById(R.id.my_packages_recyclerView);
        membersRecyclerView = view.findViewById(R.id.members_recyclerView);
        typeSwitch = view.findViewById(R.id.type_switch);
        activityTypeSpinner = view.findViewById(R.id.activity_type_spinner);
        periodSpinner = view.findViewById(R.id.period_spinner);
        shareTextView = view.findViewById(R.id.share_textView);

        myPackagesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        membersRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Fills the header from the passed adviser straight away. checkOutStatus is still null
        // here, so the earnings rows stay as laid out until loadInfo's fresh copy calls
        // setAdviserInfo again.
        setAdviserInfo(adviser);
        // The adviser fetch and the students fetch run independently, so their results can arrive
        // in either order.
        loadInfo(adviser.getId());
        loadStudents(adviser.getId());

        helpImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySCV();
            }
        });

        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAdviserInfo(adviser);
            }
        });

        addPackageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPackage(adviser.getId());
            }
        });

        // Both spinners share one listener, and any new selection reloads the students. No
        // position is passed because loadStudents reads the current positions itself.
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadStudents(adviser.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        // Position 0 is set before the listener is attached, so the start-up selection is not
        // reported as a change and does not trigger a second students load.
        periodSpinner.setSelection(0, false);
        periodSpinner.setOnItemSelectedListener(listener);
        activityTypeSpinner.setSelection(0, false);
        activityTypeSpinner.setOnItemSelectedListener(listener);

        // Flipping the switch reloads the students. loadStudents sends true while the switch is
        // off.
        typeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadStudents(adviser.getId());
            }
        });

        // The share link is only reachable for verified advisers, because setAdviserInfo hides
        // this view otherwise.
        shareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInviteText(adviser);
            }
        });

        return view;
    }

    /**
     * Opens the registration screen with the adviser given at creation. The refreshed copy fetched
     * by loadInfo only exists locally inside that callback.
     */
    private void editAdviserInfo(Adviser adviser) {
        Intent intent = new Intent(context, RegisterAdviserActivity.class);
        intent.putExtra("adviser", adviser);
        startActivity(intent);
    }

    /**
     * Refetches the adviser and, in this order, stores its share and checkout status, redraws the
     * header, and rebuilds the packages list. The order matters: setAdviserInfo only shows
     * earnings once checkOutStatus is set, and loadAdviserPackages reads srShare. On failure
     * nothing on screen changes.
     */
    private void loadInfo(int adviserId) {
        adviserServices.getAdviser(adviserId, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object obj) {
                // This local adviser shadows the field, so the field keeps the adviser passed at
                // creation.
                Adviser adviser = (Adviser) obj;
                srShare = adviser.getSrShare();
                checkOutStatus = adviser.getCheckOutStatus();
                setAdviserInfo(adviser);
                loadAdviserPackages(adviserId, adviser.getAdviserPackages());

                // Posted through the hosting activity, which is gone once the user has left the
                // screen. The fallback image shows when the photo address is null.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context)
                                .load(adviser.getPhotoCompleteAddress())
                                .fallback(R.drawable.ic_baseline_groups_24)
                                .into(circleImageView);
                    }
                });
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * Requests students within the window from getFirstMomentOfPeriod and getLastMomentOfPeriod.
     * It also sends the activity-type spinner position (0 if the spinner is missing) and a flag
     * that is true when the type switch is off or missing.
     */
    private void loadStudents(int adviserId) {
        int activityType = 0;
        if (activityTypeSpinner != null)
            activityType = activityTypeSpinner.getSelectedItemPosition();
        adviserServices.getAdviserStudents(
                adviserId,
                getFirstMomentOfPeriod(),
                getLastMomentOfPeriod(),
                typeSwitch == null || !typeSwitch.isChecked(),
                activityType,
                new BaseService.ListOfObjectListener() {
                    @Override
                    public void onObjectsReady(List list) {
                        // Each result installs a new adapter, so the click listener has to be
                        // attached again every time.
                        AdviserStudentsRecyclerViewAdapter adapter = new AdviserStudentsRecyclerViewAdapter(list);
                        membersRecyclerView.setAdapter(adapter);
                        adapter.setOnClickListener(new AdviserStudentsRecyclerViewAdapter.ClickListener() {
                            @Override
                            public void itemClicked(Advisee advisee) {
                                studentClicked(advisee);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
    }

    /**
     * Runs once with the passed adviser and again after each loadInfo with the fetched one. The
     * checkout listener captures the adviser given here, so after a refresh it reads the newest
     * payable amount.
     */
    private void setAdviserInfo(Adviser adviser) {
        nameTextView.setText(adviser.getName());
        bioTextView.setText(adviser.getBio());
        shareTextView.setVisibility(adviser.isVerified() ? View.VISIBLE : View.GONE);

        if (checkOutStatus != null) {
            paidTextView.setText(String.format(context.getString(R.string.text_payed_x), checkOutStatus.getPaid()));
            payableTextView.setText(String.format(context.getString(R.string.text_payable_x), checkOutStatus.getPayable()));
            pendingTextView.setText(String.format(context.getString(R.string.text_pending_pay_x), checkOutStatus.getPending()));

            paidTextView.setVisibility(View.VISIBLE);
            payableTextView.setVisibility(View.VISIBLE);
            pendingTextView.setVisibility(View.VISIBLE);

            // the checkout button is only enabled when the adviser's payable is more than 0
            checkoutTextView.setEnabled(checkOutStatus.getPayable() > 0);
            // Example: a payable of 0 leaves the button disabled and dimmed to 0.3 alpha, while a
            // payable of 150 enables it at full alpha.
            checkoutTextView.setAlpha(checkOutStatus.getPayable() > 0 ? 1 : 0.3f);
            // Replaced on every call, so only the listener from the latest adviser stays attached.
            checkoutTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rechecks payable from the captured adviser, so nothing is sent when it is 0
                    // even if the click gets through.
                    int requestedMoney = adviser.getCheckOutStatus().getPayable();
                    if(requestedMoney>0){
                        // The request text is formatted from the payable amount, the adviser's
                        // card number and name.
                        String adviserInfo = String.format(context.getString(R.string.text_checkout_request_x_x_x),
                                requestedMoney, adviser.getCardNumber(), adviser.getName());
                        MessageServices messageServices = new MessageServices(context);
                        messageServices.sendPrivateMessage(adviserInfo,
                                -1,
                                7,
                                new BaseService.ObjectListenerErrCode() {
                                    @Override
                                    public void onObjectReady(Object obj) {
                                        // Disabled after a successful request so the same amount
                                        // is not requested twice. The next setAdviserInfo call
                                        // re-enables it if payable is still above 0.
                                        checkoutTextView.setEnabled(false);
                                        //go to support chat and show snackbar
                                        Chat supportChatInstance = Constants.getSupportChatInstance();
                                        Intent intent = new Intent(context, PMActivity.class);
                                        intent.putExtra("contactInfo", supportChatInstance);
                                        intent.putExtra("support", true);

                                        // The snackbar is shown on the hosting activity before the
                                        // delayed start of the support chat.
                                        SnackbarHelper.showSnackbar((Activity)context, context.getString(R.string.text_successfully_done));
                                        // wait until the snackbar disappears and then open the chat activity
                                        Handler handler = new Handler();
                                        // Opens the support chat 2000 ms later, unless the user has
                                        // left this screen by then.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isAdded()) startActivity(intent);
                                            }
                                        }, 2000);
                                    }

                                    @Override
                                    public void onFailed(String message, int errCode) {
                                        // On failure the button stays enabled, so the user can try
                                        // again.
                                        SnackbarHelper.showSnackbar((Activity)context, message);
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Builds a new adapter for every load, using srShare for the package rows. A tap opens the
     * edit dialog and a long press asks to delete the package.
     */
    private void loadAdviserPackages(int adviserId, List<AdviserPackage> adviserPackages) {
        AdviserPackagesRecyclerViewAdapter adapter = new AdviserPackagesRecyclerViewAdapter(adviserPackages, null, true, srShare);
        myPackagesRecyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new AdviserPackagesRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(AdviserPackage ap) {
                editPckage(adviserId, ap);
            }

            @Override
            public void onItemLongClicked(AdviserPackage ap) {
                showDeletePackageDialog(ap);
            }
        });
    }

    private void showDeletePackageDialog(AdviserPackage adviserPackage) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                getString(R.string.dlg_title_delete_adviser_pkg),
                getString(R.string.dlg_desc_delete_adviser_pkg),
                getString(R.string.text_formal_yes),
                getString(R.string.text_formal_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation closes before the waiting dialog appears, so the two never
                // stack.
                customAlertDialog.dismiss();
                AlertDialog waitingDialog = WaitingDialog.showDialog(context);
                adviserServices.deletePackage(adviserPackage.getId(), new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        WaitingDialog.dismiss(waitingDialog);
                        // Packages arrive as part of the adviser, so the list is refreshed by
                        // refetching the whole adviser.
                        loadInfo(adviser.getId());
                    }

                    @Override
                    public void onFailed(String message) {
                        WaitingDialog.dismiss(waitingDialog);
                        SnackbarHelper.showSnackbar((Activity)context, message);
                    }
                });
            }
        });
        customAlertDialog.show();
    }

    /**
     * Opens the advisee's screen with both the advisee and the current adviser id.
     */
    private void studentClicked(Advisee advisee) {
        Intent intent = new Intent(context, AdviseeTabedActivity.class);
        intent.putExtra("advisee", advisee);
        intent.putExtra("adviserId", adviser.getId());
        startActivity(intent);
    }

    /**
     * The new-package dialog gets its share from the adviser passed at creation, while editPckage
     * uses srShare from the last loadInfo.
     */
    private void addPackage(int adviserId) {
        AdviserPackageDialog adviserPackageDialog = new AdviserPackageDialog(context,
                getString(R.string.text_new_adviser_pkg), null,
                adviser.getSrShare());
        adviserPackageDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package is read from the dialog only when the positive button is pressed, so
                // it carries whatever the user entered.
                AdviserPackage ap = adviserPackageDialog.getPackage();

                AlertDialog waitingDialog = WaitingDialog.showDialog(context);
                adviserServices.addPackage(adviserId,
                        ap.getTitle(),
                        ap.getDescription(),
                        ap.getDurationDays(),
                        ap.getPrice(),
                        ap.getDiscountedPrice(),
                        ap.getCapacity(),
                        new SuccessListener() {
                            @Override
                            public void onSuccess() {
                                WaitingDialog.dismiss(waitingDialog);
                                // Both dialogs close only on success. On failure the package
                                // dialog stays open with the user's input, and only the waiting
                                // dialog is dismissed.
                                adviserPackageDialog.dismiss();

                                loadInfo(adviserId);
                            }

                            @Override
                            public void onFailed(String message) {
                                WaitingDialog.dismiss(waitingDialog);
                                SnackbarHelper.showSnackbar((Activity)context, message);
                            }
                        });
            }
        });
        adviserPackageDialog.show();
    }

    /**
     * The edit is keyed on the id of the package returned by the dialog. adviserId is only used to
     * reload afterwards.
     */
    private void editPckage(int adviserId, AdviserPackage ap) {
        AdviserPackageDialog adviserPackageDialog = new AdviserPackageDialog(context,
                getString(R.string.text_edit_adviser_pkg), ap, srShare);
        adviserPackageDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local package shadows the parameter and holds the dialog's edited values.
                AdviserPackage ap = adviserPackageDialog.getPackage();

                AlertDialog waitingDialog = WaitingDialog.showDialog(context);
                adviserServices.editPackage(ap.getId(),
                        ap.getTitle(),
                        ap.getDescription(),
                        ap.getDurationDays(),
                        ap.getPrice(),
                        ap.getDiscountedPrice(),
                        ap.getCapacity(),
                        new SuccessListener() {
                            @Override
                            public void onSuccess() {
                                adviserPackageDialog.dismiss();
                                loadInfo(adviserId);
                                WaitingDialog.dismiss(waitingDialog);
                            }

                            @Override
                            public void onFailed(String message) {
                                // On failure the edit dialog stays open, so the changes can be
                                // corrected and sent again.
                                SnackbarHelper.showSnackbar((Activity)context, message);
                                WaitingDialog.dismiss(waitingDialog);
                            }
                        });
            }
        });
        adviserPackageDialog.show();
    }

    /**
     * Maps the period spinner position to a start time in milliseconds: 0 this week, 1 last week,
     * 2 today, 3 yesterday, 4 last 7 days, 5 last 30 days. Any other position, or a missing
     * spinner, falls back to this week.
     */
    public long getFirstMomentOfPeriod() {
        int id = 0;
        if (periodSpinner != null)
            id = periodSpinner.getSelectedItemPosition();
        if (id == 0) {
            return DateUtil.getFirstMomentOfThisWeek().getTimeInMillis();
        } else if (id == 1) {
            return DateUtil.getFirstMomentOfLastWeek().getTimeInMillis();
        } else if (id == 2) {
            return DateUtil.getFirstMomentOfToday().getTimeInMillis();
        } else if (id == 3) {
            return DateUtil.getFirstMomentOfYesterday().getTimeInMillis();
        } else if (id == 4) {
            return DateUtil.getMomentOfLast7Days().getTimeInMillis();
        } else if (id == 5) {
            return DateUtil.getMomentOfLast30Days().getTimeInMillis();
        } else return DateUtil.getFirstMomentOfThisWeek().getTimeInMillis();
    }

    /**
     * Only two periods get an end time. Last week ends 1 ms before this week starts, and yesterday
     * ends 1 ms before today starts. Example: at position 3 the window runs from the first moment
     * of yesterday to the first moment of today minus 1. Every other position returns -1, which
     * loadStudents sends as is.
     */
    public long getLastMomentOfPeriod() {
        int id = 0;
        if (periodSpinner != null)
            id = periodSpinner.getSelectedItemPosition();
        if (id == 1) {
            return DateUtil.getFirstMomentOfThisWeek().getTimeInMillis() - 1;
        } else if (id == 3) {
            return DateUtil.getFirstMomentOfToday().getTimeInMillis() - 1;
        } else {
            return -1;
        }
    }

    /**
     * Shares a text about the adviser on other apps
     * @param adviser = Adviser selected
     */
    private void shareInviteText(Adviser adviser) {
        // The shared text is a fixed link prefix followed by the adviser id encoded by
        // EncryptCodeHelper.toSerialCode.
        String deepLink = "https://invite.example/adv/?code=";
        deepLink += EncryptCodeHelper.toSerialCode(adviser.getId());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, deepLink);
        // The chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.text_chooser_title)));
    }

    /**
     * Displays Show Case view.
     */
    private void displaySCV() {
        // Highlights the type switch with its title and description after a 100 ms delay, and a
        // touch dismisses it. The cast requires context to be an Activity.
        new MaterialShowcaseView.Builder((Activity)context)
                .setTarget(typeSwitch)
                .setDismissText(context.getString(R.string.text_dissmiss_got_it))
                .setTitleText(getString(R.string.scv_title_pomo_type_switch))
                .setDismissOnTouch(true)
                .setContentText(getString(R.string.scv_desc_pomo_type_switch))
                .setDelay(100)
                .show();
    }

}
