/*
 * Binds the activity_p_m_chart layout to typed references. inflate builds the view tree from
 * R.layout.activity_p_m_chart and hands its root to bind. bind looks up thirty-six child views by
 * id and, only when all are found, passes them with the root to the private constructor. The
 * result holds one final field per view plus the root, so spinners, the two charts, the
 * RecyclerView and the EditText are reached without separate findViewById calls. The first id that
 * cannot be found stops the lookups and raises a NullPointerException naming that id, so no
 * instance exists with a missing view.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so that any binding's root can be asked for through getRoot. Every field
 * is final and set once, so a binding keeps pointing at the views of the one tree it was built
 * from.
 */
public final class ActivityPMChartBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and exposed only through getRoot. bind casts it to
     * ConstraintLayout, so a layout whose root is another class fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under R.id.activity_type_spinner. This class sets no adapter or listener on it, or on
     * any other view it holds.
     */
    @NonNull
    public final AppCompatSpinner activityTypeSpinner;

    @NonNull
    public final ImageButton attachImageButton;

    @NonNull
    public final TextView bioTextView;

    /**
     * Typed as plain View, so bind accepts whatever view class sits under R.id.border without a
     * cast failure.
     */
    @NonNull
    public final View border;

    @NonNull
    public final TextView bottomTitle;

    /**
     * CircleImageView comes from the de.hdodenhof library. bind's assignment casts the found view
     * to it, so the view under R.id.circleImageView must be that class or a subclass.
     */
    @NonNull
    public final CircleImageView circleImageView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ImageButton closeReplyImageButton;

    @NonNull
    public final TextView compTextView;

    /**
     * cont and container are separate views: cont is a ConstraintLayout under R.id.cont, container
     * a LinearLayout under R.id.container.
     */
    @NonNull
    public final ConstraintLayout cont;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout graphContainer;

    @NonNull
    public final AppCompatSpinner intervalSpinner;

    @NonNull
    public final TextView inviteCompetitionTextView;

    @NonNull
    public final LinearLayout inviteContainer;

    @NonNull
    public final TextView inviteMatchTextView;

    /**
     * MPAndroidChart LineChart under R.id.lineChart. Only the reference is held; no data, axis or
     * style is set in this class.
     */
    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final AppBarLayout mainAppbar;

    @NonNull
    public final CollapsingToolbarLayout mainCollapsing;

    @NonNull
    public final FrameLayout mainFramelayoutTitle;

    @NonNull
    public final LinearLayout mainLinearlayoutTitle;

    @NonNull
    public final TextView mainTitle;

    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The field keeps the
     * spelling of its id, R.id.main_toolbaar.
     */
    @NonNull
    public final Toolbar mainToolbaar;

    @NonNull
    public final RecyclerView messagesRecyclerView;

    @NonNull
    public final ConstraintLayout msgBoxContainer;

    @NonNull
    public final ImageButton muteImageButton;

    @NonNull
    public final AppCompatSpinner periodSpinner;

    /**
     * PieChart from the same charting library as lineChart. The two are looked up independently,
     * so a missing one of either aborts bind.
     */
    @NonNull
    public final PieChart pieChart;

    @NonNull
    public final ConstraintLayout recordCancelContainer;

    @NonNull
    public final ConstraintLayout replyBoxContainer;

    @NonNull
    public final TextView replyToMsgTextView;

    @NonNull
    public final TextView replyToNameTextView;

    @NonNull
    public final ImageView retryImageView;

    @NonNull
    public final ImageButton sendImageButton;

    @NonNull
    public final ImageButton voiceImageButton;

    @NonNull
    public final EditText writeMessageEditText;

    /**
     * Private, so bind is the only way to build a binding, which means every argument has already
     * passed its null check. It only stores the 37 references in the matching fields.
     */
    private ActivityPMChartBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatSpinner activityTypeSpinner,
            @NonNull ImageButton attachImageButton, @NonNull TextView bioTextView, @NonNull View border,
            @NonNull TextView bottomTitle, @NonNull CircleImageView circleImageView, @NonNull ImageView closeIv,
            @NonNull ImageButton closeReplyImageButton, @NonNull TextView compTextView,
            @NonNull ConstraintLayout cont, @NonNull LinearLayout container, @NonNull LinearLayout graphContainer,
            @NonNull AppCompatSpinner intervalSpinner, @NonNull TextView inviteCompetitionTextView,
            @NonNull LinearLayout inviteContainer, @NonNull TextView inviteMatchTextView,
            @NonNull LineChart lineChart, @NonNull AppBarLayout mainAppbar,
            @NonNull CollapsingToolbarLayout mainCollapsing, @NonNull FrameLayout mainFramelayoutTitle,
            @NonNull LinearLayout mainLinearlayoutTitle, @NonNull TextView mainTitle,
            @NonNull Toolbar mainToolbaar, @NonNull RecyclerView messagesRecyclerView,
            @NonNull ConstraintLayout msgBoxContainer, @NonNull ImageButton muteImageButton,
            @NonNull AppCompatSpinner periodSpinner, @NonNull PieChart pieChart,
            @NonNull ConstraintLayout recordCancelContainer, @NonNull ConstraintLayout replyBoxContainer,
            @NonNull TextView replyToMsgTextView, @NonNull TextView replyToNameTextView,
            @NonNull ImageView retryImageView, @NonNull ImageButton sendImageButton,
            @NonNull ImageButton voiceImageButton, @NonNull EditText writeMessageEditText) {
        this.rootView = rootView;
        this.activityTypeSpinner = activityTypeSpinner;
        this.attachImageButton = attachImageButton;
        this.bioTextView = bioTextView;
        this.border = border;
        this.bottomTitle = bottomTitle;
        this.circleImageView = circleImageView;
        this.closeIv = closeIv;
        this.closeReplyImageButton = closeReplyImageButton;
        this.compTextView = compTextView;
        this.cont = cont;
        this.container = container;
        this.graphContainer = graphContainer;
        this.intervalSpinner = intervalSpinner;
        this.inviteCompetitionTextView = inviteCompetitionTextView;
        this.inviteContainer = inviteContainer;
        this.inviteMatchTextView = inviteMatchTextView;
        this.lineChart = lineChart;
        this.mainAppbar = mainAppbar;
        this.mainCollapsing = mainCollapsing;
        this.mainFramelayoutTitle = mainFramelayoutTitle;
        this.mainLinearlayoutTitle = mainLinearlayoutTitle;
        this.mainTitle = mainTitle;
        this.mainToolbaar = mainToolbaar;
        this.messagesRecyclerView = messagesRecyclerView;
        this.msgBoxContainer = msgBoxContainer;
        this.muteImageButton = muteImageButton;
        this.periodSpinner = periodSpinner;
        this.pieChart = pieChart;
        this.recordCancelContainer = recordCancelContainer;
        this.replyBoxContainer = replyBoxContainer;
        this.replyToMsgTextView = replyToMsgTextView;
        this.replyToNameTextView = replyToNameTextView;
        this.retryImageView = retryImageView;
        this.sendImageButton = sendImageButton;
        this.voiceImageButton = voiceImageButton;
        this.writeMessageEditText = writeMessageEditText;
    }

    /**
     * Returns the same view bind received, typed as ConstraintLayout rather than View through the
     * covariant override.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent, the layout_ attributes on
     * the layout's root element have nothing to resolve against, so the root's size is settled by
     * whatever container later receives it.
     */
    @NonNull
    public static ActivityPMChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.activity_p_m_chart and binds it. parent, when given, only supplies the
     * LayoutParams type for the root, and attachToParent decides whether the root is then added to
     * it.
     */
    @NonNull
    public static ActivityPMChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. Passing true would make inflate return parent instead
        // of the layout root, and bind would then search from the wrong view.
        View root = inflater.inflate(R.layout.activity_p_m_chart, parent, false);
        // A true attachToParent needs a non-null parent, or parent.addView throws a
        // NullPointerException. Adding happens before bind, so if a view turns out to be missing
        // the root stays attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the 36 ids in declaration order and returns only when all resolve.
     */
    @NonNull
    public static ActivityPMChartBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The labeled block stands in for 36 nested ifs. Each success path ends in the return
        // inside it, so reaching the code after the block means a lookup failed.
        missingId: {
            // id is assigned before each lookup so that after a break it still holds the id that
            // failed. The error message below depends on this order of steps.
            id = R.id.activity_type_spinner;
            // findChildViewById searches the children of rootView, so an id on the root itself is
            // not found. Because the method is generic, the assignment casts the result to
            // AppCompatSpinner, and a view of another class under this id fails with
            // ClassCastException instead of giving null.
            AppCompatSpinner activityTypeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (activityTypeSpinner == null) {
                // Skips the return and goes to the error path with id still set to
                // R.id.activity_type_spinner.
                break missingId;
            }

            id = R.id.attach_imageButton;
            ImageButton attachImageButton = ViewBindings.findChildViewById(rootView, id);
            if (attachImageButton == null) {
                break missingId;
            }

            id = R.id.bio_textView;
            TextView bioTextView = ViewBindings.findChildViewById(rootView, id);
            if (bioTextView == null) {
                break missingId;
            }

            id = R.id.border;
            View border = ViewBindings.findChildViewById(rootView, id);
            if (border == null) {
                break missingId;
            }

            id = R.id.bottomTitle;
            TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomTitle == null) {
                break missingId;
            }

            id = R.id.circleImageView;
            CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
            if (circleImageView == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.close_reply_imageButton;
            ImageButton closeReplyImageButton = ViewBindings.findChildViewById(rootView, id);
            if (closeReplyImageButton == null) {
                break missingId;
            }

            id = R.id.comp_textView;
            TextView compTextView = ViewBindings.findChildViewById(rootView, id);
            if (compTextView == null) {
                break missingId;
            }

            id = R.id.cont;
            ConstraintLayout cont = ViewBindings.findChildViewById(rootView, id);
            if (cont == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.graph_container;
            LinearLayout graphContainer = ViewBindings.findChildViewById(rootView, id);
            if (graphContainer == null) {
                break missingId;
            }

            id = R.id.interval_spinner;
            AppCompatSpinner intervalSpinner = ViewBindings.findChildViewById(rootView, id);
            if (intervalSpinner == null) {
                break missingId;
            }

            id = R.id.invite_competition_textView;
            TextView inviteCompetitionTextView = ViewBindings.findChildViewById(rootView, id);
            if (inviteCompetitionTextView == null) {
                break missingId;
            }

            id = R.id.invite_container;
            LinearLayout inviteContainer = ViewBindings.findChildViewById(rootView, id);
            if (inviteContainer == null) {
                break missingId;
            }

            id = R.id.invite_match_textView;
            TextView inviteMatchTextView = ViewBindings.findChildViewById(rootView, id);
            if (inviteMatchTextView == null) {
                break missingId;
            }

            id = R.id.lineChart;
            // If the layout lacked both lineChart and pieChart, id would hold R.id.lineChart at
            // the break. Only that name would reach the exception, because lookups stop at the
            // first failure.
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.main_appbar;
            AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
            if (mainAppbar == null) {
                break missingId;
            }

            id = R.id.main_collapsing;
            CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
            if (mainCollapsing == null) {
                break missingId;
            }

            id = R.id.main_framelayout_title;
            FrameLayout mainFramelayoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainFramelayoutTitle == null) {
                break missingId;
            }

            id = R.id.main_linearlayout_title;
            LinearLayout mainLinearlayoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainLinearlayoutTitle == null) {
                break missingId;
            }

            id = R.id.mainTitle;
            TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.main_toolbaar;
            Toolbar mainToolbaar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbaar == null) {
                break missingId;
            }

            id = R.id.messages_recyclerView;
            RecyclerView messagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (messagesRecyclerView == null) {
                break missingId;
            }

            id = R.id.msg_box_container;
            ConstraintLayout msgBoxContainer = ViewBindings.findChildViewById(rootView, id);
            if (msgBoxContainer == null) {
                break missingId;
            }

            id = R.id.mute_imageButton;
            ImageButton muteImageButton = ViewBindings.findChildViewById(rootView, id);
            if (muteImageButton == null) {
                break missingId;
            }

            id = R.id.period_spinner;
            AppCompatSpinner periodSpinner = ViewBindings.findChildViewById(rootView, id);
            if (periodSpinner == null) {
                break missingId;
            }

            id = R.id.pieChart;
            PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
            if (pieChart == null) {
                break missingId;
            }

            id = R.id.record_cancel_container;
            ConstraintLayout recordCancelContainer = ViewBindings.findChildViewById(rootView, id);
            if (recordCancelContainer == null) {
                break missingId;
            }

            id = R.id.reply_box_container;
            ConstraintLayout replyBoxContainer = ViewBindings.findChildViewById(rootView, id);
            if (replyBoxContainer == null) {
                break missingId;
            }

            id = R.id.reply_to_msg_textView;
            TextView replyToMsgTextView = ViewBindings.findChildViewById(rootView, id);
            if (replyToMsgTextView == null) {
                break missingId;
            }

            id = R.id.reply_to_name_textView;
            TextView replyToNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (replyToNameTextView == null) {
                break missingId;
            }

            id = R.id.retry_imageView;
            ImageView retryImageView = ViewBindings.findChildViewById(rootView, id);
            if (retryImageView == null) {
                break missingId;
            }

            id = R.id.send_imageButton;
            ImageButton sendImageButton = ViewBindings.findChildViewById(rootView, id);
            if (sendImageButton == null) {
                break missingId;
            }

            id = R.id.voice_imageButton;
            ImageButton voiceImageButton = ViewBindings.findChildViewById(rootView, id);
            if (voiceImageButton == null) {
                break missingId;
            }

            id = R.id.write_message_editText;
            EditText writeMessageEditText = ViewBindings.findChildViewById(rootView, id);
            if (writeMessageEditText == null) {
                // Last check. Passing it means all 36 references are non-null.
                break missingId;
            }

            // The lookups above only prove that the children exist, not the root's class. A root
            // that is not a ConstraintLayout therefore fails here.
            return new ActivityPMChartBinding((ConstraintLayout) rootView, activityTypeSpinner, attachImageButton,
                    bioTextView, border, bottomTitle, circleImageView, closeIv, closeReplyImageButton, compTextView,
                    cont, container, graphContainer, intervalSpinner, inviteCompetitionTextView, inviteContainer,
                    inviteMatchTextView, lineChart, mainAppbar, mainCollapsing, mainFramelayoutTitle,
                    mainLinearlayoutTitle, mainTitle, mainToolbaar, messagesRecyclerView, msgBoxContainer,
                    muteImageButton, periodSpinner, pieChart, recordCancelContainer, replyBoxContainer,
                    replyToMsgTextView, replyToNameTextView, retryImageView, sendImageButton, voiceImageButton,
                    writeMessageEditText);
        }
        // getResourceName turns the int id into its full package:type/entry name, for example
        // ending in id/bio_textView when that view is the first one missing. It throws
        // Resources.NotFoundException if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
