/*
 * Shows the signed-in member's saved payment cards in a list, either to manage them or to pick
 * one. When started with extras, it takes the card list from the intent and lets the user select a
 * card, which onSelectClick returns to the caller. When started without extras, it fetches card
 * tokens from the PayU helper and maps them to CreditCard objects. In that mode the user can swipe
 * a row to delete it or tap the add label to add a card. The `cards` list is handed to the adapter
 * at construction, and each fetch, delete or re-fetch changes it and then calls updateCards.
 */
package com.daltelio.cinemark.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.CreditCard;
import com.daltelio.cinemark.mapper.CreditCardMapper;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.CardsAdapter;
import com.daltelio.cinemark.ui.dialog.NoInternetConnection;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.SwipeController;
import com.daltelio.cinemark.util.SwipeControllerActions;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.pay_u.PayUHelper;
import com.garnolix.ckc.pay_u.domain.CreditCardToken;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MyCardsActivity extends NewBaseActivity implements NoInternetConnection.noInternetConnection {

    /**
     * Intent extra key under which a caller passes the card list. Any extras at all switch the
     * screen into selection mode (see onCreate), not only this key.
     */
    public static final String PARAM_LIST_CARDS = "user.list.cards";

    public static final int SELECT_CARD = 202;

    @BindView(R.id.recycler_my_cards)
    RecyclerView mRecyclerMyCards;

    /**
     * Backing list for the adapter. It starts empty, is replaced by the intent's list in selection
     * mode, and is appended to by setCreditCard.
     */
    ArrayList<CreditCard> cards = new ArrayList<>();

    @BindView(R.id.lab_add_card)
    TextView mLabAdd;

    @BindView(R.id.lab_select)
    TextView mLabSelect;

    @BindView(R.id.lab_no_cards)
    TextView mLabNoCards;

    CardsAdapter cardsAdapter;

    SwipeController swipeController;

    private PayUHelper payUHelper;

    /**
     * True in selection mode. It is passed to the adapter and also decides in initViews whether
     * swipe-to-delete is set up.
     */
    private boolean hasOnItemClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_my_cards));
        ButterKnife.bind(this);
        payUHelper = CmkCore.getInstance().getPayUHelper();

        // Selection mode: the caller supplies the cards, so nothing is fetched. Otherwise
        // management mode hides the select label, shows the add label and loads the cards from
        // PayU.
        if (getIntent().getExtras() != null) {
            cards = getIntent().getExtras().getParcelableArrayList(PARAM_LIST_CARDS);
            hasOnItemClick = true;
        } else {
            mLabSelect.setVisibility(View.GONE);
            mLabAdd.setVisibility(View.VISIBLE);

            queryCards();
        }

        // Must run after `cards` has its final value, because the adapter is built around that
        // list object; setCreditCard and removeCard also rely on cardsAdapter created here.
        initViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_show_mycards;
    }

    /**
     * Shows a loading dialog and asks PayU for the card tokens stored under the member id saved in
     * shared preferences.
     */
    private void queryCards() {
        showLoading(getString(R.string.query_cards));
        String idUsuario = SharedPreferencesHelper.loadString("com.android.android.member_id");

        // The callback returns Unit.INSTANCE because the helper takes a Kotlin function. An empty
        // result hides the list and shows the no-cards label; cards found later show the list again.
        payUHelper.getCardTokens(idUsuario, creditCardTokens -> {
            dismissLoading();
            if (creditCardTokens.isEmpty()) {
                mRecyclerMyCards.setVisibility(View.GONE);
                mLabNoCards.setVisibility(View.VISIBLE);
            } else {
                mRecyclerMyCards.setVisibility(View.VISIBLE);
                mLabNoCards.setVisibility(View.GONE);
                setCreditCard(creditCardTokens);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Appends each token as a CreditCard to `cards` instead of replacing it, then refreshes the
     * adapter. A caller that re-fetches must clear the list first, as onActivityResult does. Two
     * tokens returned add two rows.
     */
    private void setCreditCard(List<CreditCardToken> creditCardTokens) {
        for (CreditCardToken ccToken : creditCardTokens) {
            cards.add(mapperCreditCard(ccToken));
        }
        cardsAdapter.updateCards(cards);
        dismissLoading();
    }

    private CreditCard mapperCreditCard(CreditCardToken creditCardToken) {
        return CreditCardMapper.mapperCreditCardToken(creditCardToken);
    }

    /**
     * Sets up the RecyclerView with a vertical linear layout, the default animator and a divider
     * decoration. Swipe-to-delete is added only when not in selection mode.
     */
    private void initViews() {
        cardsAdapter = new CardsAdapter(this, cards, hasOnItemClick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerMyCards.setLayoutManager(linearLayoutManager);
        mRecyclerMyCards.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));

        mRecyclerMyCards.setAdapter(cardsAdapter);

        if (!hasOnItemClick) {
            swipeController = new SwipeController(new SwipeControllerActions() {
                @Override
                public void onRightClicked(int position) {
                    removeCard(position);
                }
            }, this);

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
            itemTouchHelper.attachToRecyclerView(mRecyclerMyCards);
        }

        // The swipe controller paints its action button itself, so this decoration forwards every
        // draw pass of the list to it. The controller exists only in management mode.
        if (swipeController != null) {
            mRecyclerMyCards.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    swipeController.onDraw(c);
                }
            });
        }

        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));

        mRecyclerMyCards.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Reads the card at the swiped position from the adapter's list and asks PayU to remove its
     * token for the current member. On success it drops the same position from `cards` and
     * refreshes the adapter. On failure it only shows a short error toast and leaves the list as
     * is.
     */
    private void removeCard(int position) {
        showLoading(getString(R.string.msg_delete_card));
        CreditCard card = cardsAdapter.getmCardList().get(position);
        String idUsuario = SharedPreferencesHelper.loadString("com.android.android.member_id");
        payUHelper.removeToken(idUsuario, card.getCreditCardTokenId(), success -> {
            dismissLoading();
            if (success) {
                cards.remove(position);
                cardsAdapter.updateCards(cards);
            } else {
                Toast.makeText(MyCardsActivity.this, "Ha ocurrido un error intenta luego", Toast.LENGTH_SHORT).show();
            }
            return Unit.INSTANCE;
        });
    }

    @OnClick(R.id.lab_add_card)
    void addCard() {
        // AddCreditCardActivity.REQUEST_CODE is the one onActivityResult reacts to.
        IntentHelper.goToAddCardActivity(this, AddCreditCardActivity.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the add-card screen trigger a reload; cancelled results and other
        // request codes leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AddCreditCardActivity.REQUEST_CODE: // a card was added
                    // Cleared first because setCreditCard appends. Without this, reloading after
                    // adding a card to a list of two would show five rows instead of three.
                    cards.clear();
                    queryCards();
                    break;
            }
        }
    }

    /**
     * Returns the selected card and the card list to the caller
     */
    @OnClick(R.id.lab_select)
    void onSelectClick() {
        // Picks the first card flagged as selected. If none is flagged, `card` stays null and null
        // is returned under its key along with the full list.
        ArrayList<CreditCard> list = cardsAdapter.getmCardList();
        CreditCard card = null;
        for (CreditCard regCard : list) {
            if (regCard.isSelected()) {
                card = regCard;
                break;
            }
        }

        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("param.card.added", card);
        bundle.putParcelableArrayList("param.card.list", list);
        returnIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Retry from the no-internet dialog repeats the card fetch.
     */
    @Override
    public void onRetryConnection() {
        queryCards();
    }

    public void showNoInternetDialog() {
        NoInternetConnection.newInstance(false).show(getSupportFragmentManager(), "dialog_no_internet");
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }
}
