/*
 * Drives MainActivity under Robolectric through the app's start: the first-launch intro, the
 * bottom-navigation tabs, the tools tab's buttons and a notification intent. A tab switch commits
 * a fragment transaction that only runs when the main looper is idled, so every check of the
 * visible screen goes through shown(), which idles first and then reads the fragment container.
 * Values kept by SharedPrefsHelper steer the launch: the first-launch flag decides whether the
 * intro starts, and the stored theme picks the fragment the home tab shows. Robolectric only
 * records started activities, so each click is checked by popping the next started intent.
 */
package com.lorrolin.studyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.lorrolin.studyroom.Activity.AppearanceActivity;
import com.lorrolin.studyroom.Activity.LeitnerHomeActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.MarketActivity;
import com.lorrolin.studyroom.Activity.MatchActivity;
import com.lorrolin.studyroom.Activity.MyClassesActivity;
import com.lorrolin.studyroom.Activity.MyCustomAppIntro;
import com.lorrolin.studyroom.Activity.MyFamilyActivity;
import com.lorrolin.studyroom.Activity.PlansActivity;
import com.lorrolin.studyroom.Activity.SalonActivity;
import com.lorrolin.studyroom.Activity.adviser.AdvisersSalonActivity;
import com.lorrolin.studyroom.Activity.adviser.AiAdviserActivity;
import com.lorrolin.studyroom.Activity.Competition.RaqibYabActivity;
import com.lorrolin.studyroom.Fragment.MainFragment;
import com.lorrolin.studyroom.Fragment.MainRiveFragment;
import com.lorrolin.studyroom.Fragment.MainSimpleFragment2;
import com.lorrolin.studyroom.Fragment.NotesFragment;
import com.lorrolin.studyroom.Fragment.ProfileFragment;
import com.lorrolin.studyroom.Fragment.ResultFragment;
import com.lorrolin.studyroom.Fragment.ScoreFragment;
import com.lorrolin.studyroom.Fragment.TodoFragment;
import com.lorrolin.studyroom.Fragment.ToolsFragment;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher, its tabs, the tools hub and the first-launch intro. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Idling first runs any pending fragment transaction; without it the container would still
     * hold the previous fragment, or none.
     */
    private static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals the given text, returning
     * the first match in child order. It returns null when nothing matches, so a missing button
     * makes the caller's performClick throw.
     */
    private static View findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view;
        // For a view that is not a ViewGroup the loop condition fails at once and the search ends
        // there.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void firstLaunchRunsTheIntroOnceThenStartsOnHome() {
        Activity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a first launch MainActivity finishes itself and hands over to the intro.
        assertTrue(first.isFinishing());
        MyCustomAppIntro intro = TestSupport.next(first, MyCustomAppIntro.class);

        // The click only posts the intro's work, so the looper is idled before looking for the
        // started MainActivity.
        findButton(intro.getWindow().getDecorView(), "Skip").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = TestSupport.next(intro, MainActivity.class);
        assertFalse(main.isFinishing());
        assertTrue(shown(main) instanceof MainFragment);
        assertEquals(R.id.navigation_home, main.getBottomNavigationSelectedItemId());

        // A second launch in the same test sees the stored first-launch state. It neither finishes
        // nor starts the intro, so no started intent is recorded.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(again.isFinishing());
        assertTrue(shadowOf(again).getNextStartedActivity() == null);
    }

    @Test
    public void eachTabShowsItsScreenAndHomeFollowsTheChosenDesign() {
        MainActivity main = TestSupport.startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_result);
        assertTrue(shown(main) instanceof ResultFragment);
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        assertTrue(shown(main) instanceof ToolsFragment);
        main.setBottomNavigationSelectedItemId(R.id.navigation_profile);
        assertTrue(shown(main) instanceof ProfileFragment);

        // The theme is read when the home tab is selected, so it is stored first.
        SharedPrefsHelper.setTheme(AppearanceActivity.NEW_DESIGN_RIVE);
        main.setBottomNavigationSelectedItemId(R.id.navigation_home);
        assertTrue(shown(main) instanceof MainRiveFragment);
        SharedPrefsHelper.setTheme(AppearanceActivity.SIMPLE_DESIGN_LITE);
        // The detour through the result tab makes home a fresh selection after the design change,
        // because home was already the selected tab.
        main.setBottomNavigationSelectedItemId(R.id.navigation_result);
        main.setBottomNavigationSelectedItemId(R.id.navigation_home);
        assertTrue(shown(main) instanceof MainSimpleFragment2);
    }

    @Test
    public void eachToolsButtonOpensItsScreen() {
        MainActivity main = TestSupport.startMain();
        Object[][] activities = {
                {R.id.library_button, SalonActivity.class}, {R.id.ai_button, AiAdviserActivity.class},
                {R.id.market_button, MarketActivity.class}, {R.id.leitner_button, LeitnerHomeActivity.class},
                {R.id.my_classes_button, MyClassesActivity.class}, {R.id.advisers_button, AdvisersSalonActivity.class},
                {R.id.my_family_button, MyFamilyActivity.class}, {R.id.plan_button, PlansActivity.class},
                {R.id.theme_button, AppearanceActivity.class}, {R.id.raqib_yab_button, RaqibYabActivity.class},
                {R.id.match_button, MatchActivity.class}};
        // The tools fragment is shown once for all activity buttons, because starting an activity
        // only records an intent and leaves this fragment in place.
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        shown(main);
        for (Object[] button : activities) {
            main.findViewById((int) button[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
        }

        // The invite button starts a share chooser instead of a screen of the app.
        main.findViewById(R.id.invite_button).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        Object[][] fragments = {{R.id.todo_button, TodoFragment.class}, {R.id.score_coin_button, ScoreFragment.class},
                {R.id.notes_button, NotesFragment.class}};
        for (Object[] button : fragments) {
            // A fragment button replaces the tools fragment in the container, so the tools tab is
            // selected again before each click.
            main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
            shown(main);
            main.findViewById((int) button[0]).performClick();
            assertEquals(button[1], shown(main).getClass());
        }
    }

    @Test
    public void aTodoNotificationOpensTheTodoList() {
        // With the flag false no intro is started, so MainActivity stays open as in the second
        // half of the first test.
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.FIRST_LAUNCH_KEY, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("frag", "TodoFragment");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(shown(main) instanceof TodoFragment);
    }
}
