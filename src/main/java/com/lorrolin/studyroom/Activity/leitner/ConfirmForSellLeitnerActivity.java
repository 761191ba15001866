/*
 * Lets the user pick from a set of Leitner cards passed in as a "cards" NotesContainer and offer
 * at least 30 of them for sale with a title, description and coin price. The adapter reports each
 * selection change, and the count is written into the submit button's label. The price field is
 * mirrored into a label using localized digits. Submitting validates the form, asks for
 * confirmation, then calls MarketServices. On success the returned notes are marked as sold and
 * stored in ObjectBox, and the screen closes after two seconds.
 */
package com.lorrolin.studyroom.Activity.leitner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Adapter.SellFlashCardsRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.NotesContainer;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MarketServices;

import io.objectbox.Box;

import java.util.List;

public class ConfirmForSellLeitnerActivity extends BaseActivity {

    public static final String TAG = "sellLeitnerFrag";
    private int noteType;
    private List<Note> cards;
    private Box<Note> noteBox;
    private SellFlashCardsRecyclerViewAdapter sellFlashCardsRecyclerViewAdapter;
    private RecyclerView cardsRecyclerView;
    private Button submitButton;
    private Context context;
    public EditText titleEditText, descriptionEditText, priceEditText;
    private TextView priceTextView;
    private AlertDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_for_sell_leitner);

        // The "cards" extra is cast and used directly, and its note list becomes the adapter's
        // data.
        NotesContainer notesContainer = (NotesContainer) getIntent().getSerializableExtra("cards");
        context = this;
        cards = notesContainer.getNotes();

        titleEditText = findViewById(R.id.title_editText);
        descriptionEditText = findViewById(R.id.desc_editText);
        priceEditText = findViewById(R.id.price_editText);
        priceTextView = findViewById(R.id.price_textView);
        cardsRecyclerView = findViewById(R.id.recyclerView);
        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every edit the label is rebuilt from the raw field text, whose digits are
                // converted to Persian only for a Persian locale.
                priceTextView.setText(String.format(getString(R.string.text_s_coins), PersianUtil.convertToPersianDigitsIfFaLocale(s.toString())));
            }
        });
        submitButton = findViewById(R.id.submit_button);
        // Before the adapter reports any selection, the button shows the full number of passed-in
        // cards.
        setCardsCount(cards.size());
        initRecyclerView();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Note> selectedNoteLists = sellFlashCardsRecyclerViewAdapter.getSelectedNoteLists();
                // The minimum counts selected cards: 29 shows the snackbar, and 30 moves on to
                // field validation.
                if (selectedNoteLists.size() < 30) {
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_cards_count_more_than_30));

                } else {
                    String title = titleEditText.getText().toString();
                    String desc = descriptionEditText.getText().toString();
                    if (title.isEmpty() || desc.isEmpty() || priceEditText.getText().toString().isEmpty()) {
                        SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_fill_blank_fields));
                    } else {
                        // This runs only with non-empty text, and Integer.parseInt needs that text
                        // to be a number that fits in an int.
                        int priceCoin = Integer.parseInt(priceEditText.getText().toString());
                        showConfirmDlgForSubmit(selectedNoteLists, title, desc, priceCoin);
                    }
                }
            }
        });

    }

    /**
     * The chosen notes, title, description and price are captured by the listener; the sale is
     * submitted only when the positive button is pressed.
     */
    private void showConfirmDlgForSubmit(List<Note> selectedNoteLists, String title, String desc, int priceCoin) {
        CustomAlertDialog dialog = new CustomAlertDialog(
                context,
                getString(R.string.dlg_title_submitting_flash_cards),
                getString(R.string.dlg_desc_submitting_flash_cards_confirm),
                getString(R.string.text_formal_yes),
                getString(R.string.text_formal_no));

        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the confirmation dialog is dismissed, and it shows its
                // own waiting dialog.
                submitCards(selectedNoteLists, title, desc, priceCoin);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void submitCards(List<Note> selectedNoteLists, String title, String description, int priceCoin) {

        // The waiting dialog is dismissed first thing in both the success and the failure
        // callback.
        waitingDialog = WaitingDialog.showDialog(context);

        MarketServices marketServices = new MarketServices(context);
        marketServices.requestToSellLeitnerCards(title, description, priceCoin, selectedNoteLists, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List list) {

                WaitingDialog.dismiss(waitingDialog);

                // mark each note registered for sale:
                for (Object o : list) {
                    // Each returned item is cast to Note, so the service must return Note objects.
                    Note note = (Note) o;
                    note.setSell(true);
                    // The global id is replaced with an empty string before the notes are stored.
                    note.setGlobalId("");
                }

                // insert registered notes to ObjectBox:
                ObjectBox.get().boxFor(Note.class).put(list);

                // show success message:
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_successfully_done));
                // The 2000 ms delay keeps the success snackbar on screen before the activity
                // finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000L);
            }

            @Override
            public void onFailed(String message) {
                WaitingDialog.dismiss(waitingDialog);
                // show error message:
                SnackbarHelper.showSnackbar((Activity) context, message);
            }
        });
    }

    private void initRecyclerView() {
        // Item clicks do nothing here; only the selection size is used, and it drives the button
        // label.
        sellFlashCardsRecyclerViewAdapter = new SellFlashCardsRecyclerViewAdapter(cards, true, new SellFlashCardsRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(Note note) {

            }

            @Override
            public void onSelectedListChanged(int size) {
                setCardsCount(size);
            }
        });
        cardsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        cardsRecyclerView.setAdapter(sellFlashCardsRecyclerViewAdapter);
    }

    private void setCardsCount(int count) {
        // The count is shown in Persian digits under a Persian locale, for example "confirm 30
        // cards" with converted digits.
        submitButton.setText(String.format(getString(R.string.text_confirm_x_cards), PersianUtil.convertToPersianDigitsIfFaLocale(count)));
    }
}
