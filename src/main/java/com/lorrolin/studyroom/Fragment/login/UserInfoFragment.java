/*
 * Collects a user's profile (password when required, name, birth year, gender, bio, introducer ID,
 * how they found the app, and photo), checks it and sends it through AuthServices. newInstance
 * packs the caller's values into the argument bundle, and onCreate unpacks them. onCreateView
 * binds the views, fills them from the user in initViewsState, and wires the photo and confirm
 * clicks. A picked image comes back through onActivityResult as a bitmap that the confirm click
 * later uploads. The static newUser flag is shared by every instance; it is set from the arguments
 * and cleared after a successful save.
 */
package com.lorrolin.studyroom.Fragment.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Activity.MoreUserInfoActivity;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.ImageHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.ConstantData.Reference;
import com.lorrolin.studyroom.Model.ConstantData.ReferencesContainer;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.WebService.AuthServices;
import com.github.dhaval2404.imagepicker.ImagePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserInfoFragment extends Fragment {

    public static final String TAG = "UserInfoFragment";


    /**
     * Passed to the image picker and matched again in onActivityResult, so a result from any other
     * request is ignored.
     */
    public static final int PICK_IMAGE_REQUSET_CODE = 321;
    /**
     * Bundle keys shared by newInstance and onCreate; each key must be written and read with the
     * same value type for the round trip to work.
     */
    public static final String ARG_PARAM_1 = "ARG_PARAM1";
    public static final String ARG_PARAM_2 = "ARG_PARAM2";
    public static final String ARG_PARAM_3 = "ARG_PARAM3";
    public static final String ARG_PARAM_4 = "ARG_PARAM4";
    public static final String ARG_PARAM_5 = "ARG_PARAM5";
    EditText passwordEditText;
    EditText nameEditText;
    AppCompatSpinner birthYearSpinner,
            genderSpinner,
            referencesSpinner;
    EditText bioEditText,
            introducerIdEditText;
    CircleImageView photoCircleImageView;
    /**
     * Birth-year labels shown in the spinner; index 0 is a dashed placeholder that the confirm
     * check treats as "not chosen".
     */
    ArrayList<String> yearsArray;
    private OnUserInfoFragmentInteractionListener mListener;
    /**
     * No read or write of this flag appears in this class.
     */
    private boolean isVerifCodeSent;
    private boolean forgotPass;
    private User user;
    private List<Reference> references;
    private boolean googleUser;
    /**
     * Set in onCreateView from getActivity(), so anything that uses it, such as the spinner
     * adapters and toasts, must run after the view is created.
     */
    private Context context;
    private AuthServices authServices;
    /**
     * Stays null until an image is picked, so a save made without picking one passes null to
     * saveUserInfoPhoto.
     */
    private Bitmap userPhotoBitmap;


    /**
     * The two booleans and the user are stored as serializable values, and the reference list is
     * wrapped in a ReferencesContainer. This lets the whole list travel as one serializable bundle
     * entry that onCreate unwraps with getReferences.
     */
    public static UserInfoFragment newInstance(
            User user,
            List<Reference> references,
            boolean isGoogleAccount,
            boolean requestUserInfo,
            boolean forgotPassword) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_1, user);
        args.putSerializable(ARG_PARAM_2, isGoogleAccount);
        args.putSerializable(ARG_PARAM_3, requestUserInfo);
        args.putSerializable(ARG_PARAM_4, forgotPassword);
        ReferencesContainer referencesContainer = new ReferencesContainer(references);
        args.putSerializable(ARG_PARAM_5, referencesContainer);
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static, so its value lives on the class rather than on one fragment: a newer instance's
     * onCreate overwrites it, and the success callback resets it to false.
     */
    public static boolean newUser;

    public UserInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default: a null user and references, and false
        // flags. Later code copes with that, because initViewsState returns early on a null user
        // and hides the reference spinner when references is null.
        if (getArguments() != null) {
            user = (User) getArguments().getSerializable(ARG_PARAM_1);
            googleUser = getArguments().getBoolean(ARG_PARAM_2);
            newUser = getArguments().getBoolean(ARG_PARAM_3);
            forgotPass = getArguments().getBoolean(ARG_PARAM_4);
            ReferencesContainer referencesContainer = (ReferencesContainer) getArguments().getSerializable(ARG_PARAM_5);
            // A null container leaves references null, which hides the reference spinner and keeps
            // referenceId at -1 on save.
            if (referencesContainer != null) {
                references = referencesContainer.getReferences();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_info, container, false);

        context = getActivity();

        getActivity().setTitle(getString(R.string.title_user_info_frag));

        passwordEditText = rootView.findViewById(R.id.password_editText);
        nameEditText = rootView.findViewById(R.id.name_editText);
        bioEditText = rootView.findViewById(R.id.bio_editText);
        birthYearSpinner = rootView.findViewById(R.id.birth_year_spinner);
        genderSpinner = rootView.findViewById(R.id.gender_spinner);
        referencesSpinner = rootView.findViewById(R.id.refs_spinner);

        introducerIdEditText = rootView.findViewById(R.id.introducer_editText);
        photoCircleImageView = rootView.findViewById(R.id.photo_circleImageView);

        Button confirmButton = rootView.findViewById(R.id.confirm_button);

        // Must run after every findViewById above and after context is set, because it writes into
        // those views and builds adapters from context.
        initViewsState();

        authServices = new AuthServices(context);

        photoCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure. The password is required only
                // when showPasswordField says it is visible, and position 0 of each spinner is its
                // placeholder, so choosing it counts as empty.
                if (showPasswordField() && passwordEditText.getText().length() < 1) {
                    SnackbarHelper.showSnackbar(getActivity(),
                            getString(R.string.text_snackbar_enter_pass));
                } else if (nameEditText.getText().length() < 1) {
                    SnackbarHelper.showSnackbar(getActivity(),
                            getString(R.string.text_snackbar_enter_your_name));
                } else if (birthYearSpinner.getSelectedItemPosition() == 0) {
                    SnackbarHelper.showSnackbar(getActivity(),
                            getString(R.string.text_snackbar_enter_your_age));
                } else if (genderSpinner.getSelectedItemPosition() == 0) {
                    SnackbarHelper.showSnackbar(getActivity(),
                            getString(R.string.text_snackbar_enter_your_gender));
                } else if (newUser &&
                        referencesSpinner.getSelectedItemPosition() == 0) {
                    SnackbarHelper.showSnackbar(getActivity(),
                            getString(R.string.text_snackbar_select_app_reference));
                    // Because of passing a string in index 0
                } else {
                    // -1 is sent when no reference applies, meaning the user is not new or no
                    // reference list was supplied.
                    int referenceId = -1;
                    if (newUser &&
                            references != null) {
                        // The placeholder at index 0 is itself a Reference with id -1, but the
                        // check above already rejects position 0 for new users, so a real
                        // reference is read here.
                        Reference reference = (Reference) referencesSpinner.getSelectedItem();
                        referenceId = reference.getId();
                    }
                    String introducerIdStr = introducerIdEditText.getText().toString();
                    // An introducer ID shorter than 5 characters is dropped rather than rejected.
                    // For example, "123" is sent as an empty string, while "12345" is sent
                    // unchanged.
                    if (!introducerIdStr.isEmpty() &&
                            introducerIdStr.length() < 5) {
                        introducerIdStr = "";
                    }
                    // The waiting dialog is dismissed in both callbacks, so it stays on screen
                    // until the service answers.
                    AlertDialog dialog = WaitingDialog.showDialog(getActivity());
                    // The gender is sent as the spinner position, the same index that
                    // initViewsState uses to select the user's stored gender.
                    authServices.saveUserInfoPhoto(
                            passwordEditText.getText().toString(),
                            nameEditText.getText().toString(),
                            birthYearSpinner.getSelectedItem().toString(),
                            bioEditText.getText().toString(),
                            genderSpinner.getSelectedItemPosition(),
                            introducerIdStr,
                            referenceId,
                            userPhotoBitmap, new AuthServices.UserInfoObjectListener() {
                                @Override
                                public void onObjectReady(
                                        User user,
                                        PlantChange giftedPlantChange) {

                                    FragmentActivity activity = getActivity();
                                    // The callback can arrive after the fragment has left its
                                    // activity, in which case there is nothing to update and the
                                    // result is dropped.
                                    if (activity == null) {
                                        return;
                                    }

                                    // Work that touches views is posted to the UI thread, because
                                    // the callback itself is run from whatever thread the service
                                    // uses.
                                    activity.runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {

                                                    if (giftedPlantChange != null) {
                                                        Log.d(TAG, "run: " + giftedPlantChange);
                                                    }

                                                    dialog.dismiss();
                                                    // Clearing the shared flag means a later instance no
                                                    // longer treats the user as new unless its arguments
                                                    // set the flag again.
                                                    newUser = false;
                                                    try {
                                                        Toast.makeText(
                                                                context,
                                                                R.string.text_toast_your_info_saved_successfully,
                                                                Toast.LENGTH_SHORT
                                                        ).show();
                                                    } catch (Exception e) {
                                                    }


                                                    // The user's account has been created so end the activity
                                                    // and start MoreUserInfoActivity
                                                    getActivity().finish();
                                                    // Uses the context captured earlier, because the
                                                    // activity has just been asked to finish.
                                                    startActivity(
                                                            new Intent(
                                                                    context,
                                                                    MoreUserInfoActivity.class)
                                                    );

                                                }
                                            }
                                    );
                                }

                                @Override
                                public void onFailed(String errMsg) {
                                    // Same guard as the success path: no activity means nothing to
                                    // show.
                                    FragmentActivity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {

                                                    try {
                                                        Toast.makeText(
                                                                context,
                                                                errMsg,
                                                                Toast.LENGTH_SHORT
                                                        ).show();
                                                    } catch (Exception e) {
                                                    }

                                                    // The dialog is dismissed but the form stays as it
                                                    // was, so the user can correct the input and confirm
                                                    // again.
                                                    dialog.dismiss();
                                                }
                                            }
                                    );

                                }
                            }
                    );
                }
            }
        });


        return rootView;
    }

    private void initViewsState() {
        // A missing user leaves every view in its layout default. No adapter is set on any spinner
        // in that case.
        if (user == null) {
            return; // Can not do anything
        }

        // Photo priority: the app's stored photo (loaded from getPhotoUrl), then the Google photo,
        // then the default person icon. Glide's fallback shows the same icon if the URL it
        // receives is null.
        if (user.getPhoto() != null &&
                !user.getPhoto().isEmpty()) {
            Glide.with(this).load(user.getPhotoUrl())
                    .fallback(R.drawable.ic_baseline_person_24)
                    .into(photoCircleImageView);
        } else if (user.getGooglePhoto() != null &&
                !user.getGooglePhoto().isEmpty()) {
            Glide.with(this).load(user.getGooglePhoto())
                    .fallback(R.drawable.ic_baseline_person_24)
                    .into(photoCircleImageView);
        } else {
            photoCircleImageView.setImageResource(R.drawable.ic_baseline_person_24);
        }

        if (showPasswordField()) {
            passwordEditText.setVisibility(View.VISIBLE);
        } else {
            passwordEditText.setVisibility(View.GONE);
        }

        // The introducer field is shown only to new users, and the confirm handler reads it
        // whatever its visibility.
        introducerIdEditText.setVisibility((newUser) ? View.VISIBLE : View.GONE);

        nameEditText.setText(user.getName());

        bioEditText.setText(user.getBio());

        // For a current year Y, the list holds the placeholder followed by Y-5 down to Y-119,
        // which is 115 years. A stored birth year outside that range, or one never set, selects
        // the placeholder.
        int currentYear = DateUtil.getCurrentYearBasedOnLocale();
        yearsArray = new ArrayList<>();
        yearsArray.add("---------");
        for (int i = currentYear - 5; i > currentYear - 120; i--)
            yearsArray.add((i + ""));
        ArrayAdapter<String> yearsAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, yearsArray);
        birthYearSpinner.setAdapter(yearsAdapter);
        int index = yearsArray.indexOf(String.valueOf(user.getBirthYear()));
        if (index == -1) {
            birthYearSpinner.setSelection(0);
        } else {
            birthYearSpinner.setSelection(index);
        }

        // The stored gender is used directly as a spinner position, so its value has to match the
        // order of the spinner's entries.
        genderSpinner.setSelection(user.getGender());

        if (newUser && references != null) {
            // Show spinner of references
            ArrayAdapter<Reference> adapter = new ArrayAdapter<>(context,
                    R.layout.item_simple_spinner_double_line, references);
            // The prompt is inserted at index 0 as a Reference with id -1, which keeps the
            // adapter's type uniform. The confirm check rejects position 0 so that this prompt is
            // never submitted.
            adapter.insert(
                    new Reference(-1, getString(R.string.text_how_found_this_app)),
                    0);
            referencesSpinner.setAdapter(adapter);

        } else {
            referencesSpinner.setVisibility(View.GONE);
        }

    }

    private void pickImage() {
        try {
            // Starts the picker with cropping and a compress setting of 200. The chosen image is
            // delivered to onActivityResult under PICK_IMAGE_REQUSET_CODE.
            ImagePicker.with(this)
                    .crop()
                    .compress(200)
                    .start(PICK_IMAGE_REQUSET_CODE);
        } catch (RuntimeException e) {
            // Errors from starting the picker are logged and reported with a toast instead of
            // crashing the fragment.
            Log.e(TAG, "pickImage: ", e);
            Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this fragment's request code is handled; a cancelled pick
        // keeps any earlier bitmap.
        if (requestCode == PICK_IMAGE_REQUSET_CODE && resultCode == Activity.RESULT_OK) {
            // Result after pick image
            try {
                userPhotoBitmap = ImageHelper.getBitmapFromUri(getActivity(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Err ImagePicker", Toast.LENGTH_SHORT).show();
                // If decoding fails, the previous bitmap and the preview are left unchanged.
                return;
            }

            // The preview is updated only after the bitmap is decoded, so what is shown always
            // matches what will be uploaded.
            photoCircleImageView.setImageBitmap(userPhotoBitmap);
        }
    }

    /**
     * Forwards the uri to the host only while it is attached; after onDetach the listener is null
     * and the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onUserInfoFragmentInteraction(uri);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface, otherwise attaching throws and
        // the fragment cannot be shown.
        if (context instanceof OnUserInfoFragmentInteractionListener) {
            mListener = (OnUserInfoFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private boolean showPasswordField() {
        // The password field applies only to non-Google accounts, and then only when resetting a
        // forgotten password or creating a new user. Google users never see it.
        if (forgotPass && !googleUser) {
            // If user is a governal user and forgot password button clicked
            return true;
        } else if (newUser && !googleUser) {
            // If user is a governal user
            return true;
        }
        return false;
    }


    /**
     * Implemented by the host activity and captured in onAttach.
     */
    public interface OnUserInfoFragmentInteractionListener {
        void onUserInfoFragmentInteraction(Uri uri);
    }
}
