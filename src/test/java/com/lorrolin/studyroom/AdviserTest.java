package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.TestSupport.next;
import static com.lorrolin.studyroom.TestSupport.signIn;
import static com.lorrolin.studyroom.TestSupport.startMain;
import static com.lorrolin.studyroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.adviser.AiAdviserActivity;
import com.lorrolin.studyroom.Adapter.adviser.AiAdvisePrivateMessagesRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.PremiumDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 9 (AI adviser) from the tools tab: question and answer, and the per-message cost against the coin balance. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdviserTest {

    @Before
    public void reset() {
        Constants.adRemoveChecked = false;
    }

    @Test
    public void aiAdviserAnswersAQuestion() {
        signIn("09120000901");
        AiAdviserActivity ai = openAi();
        ask(ai, "How do I learn the periodic table?");
        waitFor(() -> shown(ai) == 1);

        AiAdviserActivity reopened = openAi(); // the answer is stored with the question
        assertEquals(2, shown(reopened));
    }

    @Test
    public void aMessageBeyondTheFreeQuotaNeedsCoins() {
        signIn("09120000902");
        AiAdviserActivity ai = openAi();
        for (int i = 1; i <= 2; i++) {
            int count = i;
            ask(ai, "free question " + i);
            waitFor(() -> shown(ai) >= count);
        }
        AiAdviserActivity again = openAi(); // the server now asks a cost for the next message; no coins here
        int before = shown(again);
        ask(again, "a question that costs");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialog);
        assertEquals(before, shown(again));
    }

    private static AiAdviserActivity openAi() {
        com.lorrolin.studyroom.Activity.MainActivity main = startMain();
        MarketTest.toolsButton(main, R.id.ai_button);
        AiAdviserActivity ai = next(main, AiAdviserActivity.class);
        waitFor(() -> messages(ai).getAdapter() instanceof AiAdvisePrivateMessagesRecyclerViewAdapter);
        return ai;
    }

    private static void ask(AiAdviserActivity ai, String question) {
        ((EditText) ai.findViewById(R.id.write_message_editText)).setText(question);
        ai.findViewById(R.id.send_imageButton).performClick();
    }

    /** The messages shown (the list's first row is the sample questions). */
    private static int shown(AiAdviserActivity ai) {
        return messages(ai).getAdapter().getItemCount() - 1;
    }

    private static RecyclerView messages(AiAdviserActivity ai) {
        return ai.findViewById(R.id.messages_recyclerView);
    }
}
