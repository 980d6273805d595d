/*
 * Drives the ticket-type step of a purchase. It takes the ticket list and selected film from its
 * arguments, splits them into a regular list and a loyalty-member list, groups each by seat
 * category and feeds each to its own TariffTypesAdapter. When a quantity changes, the adapters
 * call onQuantityChangedItem, which recomputes the caps for every ticket in both lists and passes
 * the combined selection to the parent fragment through calculatePrice. Asynchronous gateway calls
 * load the loyalty card offer, discount restrictions and redemption categories. Their callbacks
 * change the shared ticket lists, the loyalty quota field and the host NewPurchaseActivity, then
 * regroup the lists into the adapters.
 */
package com.daltelio.cinemark.ui.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.campaing.CampaignLoyalty;
import com.daltelio.cinemark.campaing.CampaignUserGoldGateway;
import com.daltelio.cinemark.campaing.ItemGoldServices;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.CampaignAction;
import com.daltelio.cinemark.domain.Concession;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.MemberActivate;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.domain.TicketGroupByCategory;
import com.daltelio.cinemark.redention.DiscountRestriction;
import com.daltelio.cinemark.redention.LoyaltyRestrictionGateway;
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity;
import com.daltelio.cinemark.ui.adapters.TariffTypesAdapter;
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragment;
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragmentLarge;
import com.daltelio.cinemark.ui.dialog.InfoDialogFragment;
import com.daltelio.cinemark.ui.dialog.SeatDetailDialogFragment;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.ui.views.TextViewBold;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.FilmsFormats;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.UserLoyaltyRegisterListener;
import com.daltelio.cinemark.util.Util;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.request.ConcessionRequest;
import com.garnolix.ckc.domain.responses.Category;
import com.garnolix.ckc.domain.responses.RedemptionTicket;

import java.util.ArrayList;

/**
 * Implements the alert-dialog listeners, the adapter item callbacks and the loyalty registration
 * callbacks. Several methods cast the host activity to NewPurchaseActivity, so the host must be
 * one.
 */
public class TicketsFragment extends BaseFragment implements
        CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener,
        CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener,
        TariffTypesAdapter.OnTicketItemListener,
        UserLoyaltyRegisterListener {

    /**
     * Passed to CinemarkAlertDialogFragmentLarge.newInstance in showDialog, next to the dialog
     * code of each call.
     */
    public final static int SHOW_DIALOG = 3;
    /**
     * Request code given to IntentHelper.goToSignUp when the loyalty card link sends an
     * unregistered user to sign up.
     */
    public static final int REQUEST_CODE = 188;

    /**
     * Both section containers are hidden as a whole by hideRegularTickets and hideLoyaltyTickets.
     * The loyalty one is made visible only by showLoyaltyTickets.
     */
    @BindView(R.id.RegularTicketsContent) ConstraintLayout regularTicketsContent;
    @BindView(R.id.loyaltyTicketsContent) ConstraintLayout loyaltyTicketsContent;

    /**
     * The two card views swap visibility. showLoyaltyCard shows loyalty_card, the offer, and hides
     * the registered one; addLoyaltyCard does the reverse.
     */
    @BindView(R.id.loyalty_card) CardView loyalty_card;
    @BindView(R.id.loyalty_card_register) CardView loyalty_card_registered;
    @BindView(R.id.pb_tickets_loyalty_card) ProgressBar pb_tickets_loyalty_card;

    @BindView(R.id.recycler_ticket) RecyclerView mRecyclerTickets;
    @BindView(R.id.recycler_loyalty_ticket) RecyclerView mRecyclerLoyaltyTickets;

    /**
     * Each section has an open and close arrow pair. The click handlers in initViews keep one
     * arrow of the pair visible and show or hide the matching RecyclerView.
     */
    @BindView(R.id.open_recycler_regular_tariff) ImageView open_recycler_regular_tariff;
    @BindView(R.id.open_recycler_loyalty_tariff) ImageView open_recycler_loyalty_tariff;

    @BindView(R.id.close_recycler_loyalty_tariff) ImageView close_recycler_loyalty_tariff;
    @BindView(R.id.close_recycler_regular_tariff) ImageView close_recycler_regular_tariff;

    /**
     * Accumulated redemption panel filled by loadAccumulatedTickets. The categories container gets
     * one generated row per redemption category.
     */
    @BindView(R.id.loyalty_accumulated_ticket_content) ConstraintLayout loyalty_accumulated_ticket_content;
    @BindView(R.id.accumulated_ticket_qty) TextView accumulated_ticket_qty;
    @BindView(R.id.accumulated_tickets_categories_content) LinearLayout accumulated_tickets_categories_content;


    /**
     * getList, getLoyaltyList and onQuantityChangedItem read the grouped lists back from these
     * adapters, so the selected quantities are read from the Ticket objects they hold.
     */
    private TariffTypesAdapter mTariffAdapter;
    private TariffTypesAdapter mLoyaltyTariffAdapter;
    /**
     * Regular ticket list. onCreateView replaces it from the arguments; cleanRedemptionTickets,
     * removeLoyaltyTicketsFromRegularTickets and the old-member branch then filter it in place.
     */
    private ArrayList<Ticket> ticketArrayList = new ArrayList<>();
    /**
     * Loyalty ticket list. getLoyaltyTicketsGrouped clears and refills this same instance instead
     * of replacing it.
     */
    private ArrayList<Ticket> loyaltyTicketArrayList = new ArrayList<>();
    private ArrayList<TicketGroupByCategory> mTicketsGrouped = new ArrayList<>();
    /**
     * Null until the campaign callback in loadLoyaltyCard finds an active campaign. addLoyaltyCard
     * and showLoyaltyCardDesign dereference it, and showLoyaltyTickets counts non-null as having a
     * card offer.
     */
    private CampaignLoyalty campaignLoyalty = null;
    /**
     * Set by the campaign callback: the discount type when the discount campaign is active,
     * otherwise the plain type. It picks the card layout and the text styling.
     */
    private LoyaltyCampaignType loyaltyCampaignType = LoyaltyCampaignType.LOYALTY_CAMPAIGN;
    /**
     * Null until a redemption response passes hasRedemptionCategories. filterRedemptionTickets
     * then narrows it to categories that at least one ticket matches.
     */
    private ArrayList<Category> redemptionCategories = null;
    /**
     * Tickets matched to redemption categories by filterRedemptionTickets. The list is only ever
     * appended to.
     */
    private ArrayList<Ticket> redemptionTickets = new ArrayList<>();

    /**
     * Read in hasAllowedFormatsToRedemption for the attributes of the selected session.
     */
    private FilmByCity mFilmSelected;
    /**
     * Set to true when a restriction response leaves no loyalty quota. Once true,
     * getLoyaltyTicketsGrouped no longer shows the loyalty section again.
     */
    private boolean discountRestrictionNull = false;
    /**
     * Loyalty quota shared by the restriction callbacks in checkIsNewLoyaltyUser. It starts at 4
     * and each callback subtracts from it; updateLoyaltyTicketsRedemption then copies it into
     * ticket limits. Example: a discount restriction with 3 uses left subtracts 4 - 3 = 1, leaving
     * 3.
     */
    private int maxQuantityTicketsAvailableLoyalty = 4;
    /**
     * Fixed per-order cap on loyalty tickets. Every quota subtraction starts from it.
     */
    private final int maxLoyaltyTickets = 4;
    private boolean ifLoyaltyWasIterate = false;
    private int totallyTickets = 10;
    private int ticketsRedemptionAvailable = 10;

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public static final String FILM_SELECTED = "param.ticket.film.selected";
    public final static String SCREEN_NAME = "Tickets_Fragment";
    public final static String GLOBAL_TICKET_LIST = "param.ticket.grouped";

    /**
     * Starts each instance with an empty grouping; initViews and setTickets replace it later.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTicketsGrouped = new ArrayList<>();
    }

    /**
     * The parent fragment that receives the combined selection. It is set in onAttach, cleared in
     * onDetach and called from onQuantityChangedItem.
     */
    calculatePrice listener;

    /**
     * Implemented by the parent fragment to recompute the order total from the tickets currently
     * held by both adapters.
     */
    public interface calculatePrice {
        void calculateTotalPrice(ArrayList<Ticket> tickets);
    }

    /**
     * The parent fragment, not the activity, must implement calculatePrice. A failed cast is
     * rethrown with the parent's description and the interface name in the message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (calculatePrice) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString() + "must implement" + calculatePrice.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Stores the ticket list and film as parcelables in the arguments so they survive fragment
     * recreation; onCreateView reads them back.
     */
    public static TicketsFragment newInstance(ArrayList<Ticket> tickets, FilmByCity film) {
        TicketsFragment mFragment = new TicketsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(GLOBAL_TICKET_LIST, tickets);
        args.putParcelable(FILM_SELECTED, film);
        mFragment.setArguments(args);
        return mFragment;
    }

    /**
     * Returns regular tickets first, then loyalty tickets, read from the adapters. Only tickets
     * that groupTickets kept appear, meaning priced ones or ones marked valid to show for
     * redemption.
     */
    public ArrayList<Ticket> getAllTickets() {
        ArrayList<Ticket> tickets = new ArrayList<>();
        tickets.addAll(getList());
        tickets.addAll(getLoyaltyList());
        return tickets;
    }

    /**
     * Flattens the groups of the regular adapter. If the adapter is not built yet or has no
     * groups, the result is an empty list.
     */
    public ArrayList<Ticket> getList() {
        ArrayList<Ticket> ticketsSelected = new ArrayList<>();
        if (mTariffAdapter != null && mTariffAdapter.getTicketTypes() != null) {
            for (TicketGroupByCategory category : mTariffAdapter.getTicketTypes()) {
                ticketsSelected.addAll(category.getTickets());
            }
        }
        return ticketsSelected;
    }

    /**
     * Same as getList, but for the loyalty adapter.
     */
    public ArrayList<Ticket> getLoyaltyList() {
        ArrayList<Ticket> ticketsSelected = new ArrayList<>();
        if (mLoyaltyTariffAdapter != null && mLoyaltyTariffAdapter.getTicketTypes() != null) {
            for (TicketGroupByCategory category : mLoyaltyTariffAdapter.getTicketTypes()) {
                ticketsSelected.addAll(category.getTickets());
            }
        }
        return ticketsSelected;
    }

    /**
     * Checks only the regular adapter. Returns true at the first ticket with a positive selected
     * quantity, and false when there is none or the adapter is not built.
     */
    public boolean ticketsSelected() {
        if (mTariffAdapter != null) {
            for (final TicketGroupByCategory category : mTariffAdapter.getTicketTypes()) {
                for (final Ticket ticket : category.getTickets()) {
                    if (ticket.getQuantitySelected() > 0)
                        return true;
                }
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before binding. initViews must come after ButterKnife.bind because it
        // uses the bound views and ticketArrayList.
        ticketArrayList = getArguments().getParcelableArrayList(GLOBAL_TICKET_LIST);
        mFilmSelected = getArguments().getParcelable(FILM_SELECTED);

        final View v = inflater.inflate(R.layout.fragment_tickets, container, false);
        ButterKnife.bind(this, v);
        initViews();
        setTAG_NAME(SCREEN_NAME);
        return v;
    }

    /**
     * Replaces the regular list and regroups it into the adapter. mTariffAdapter must already
     * exist, so call this only after onCreateView.
     */
    public void setTickets(ArrayList<Ticket> ticketArrayList) {
        this.ticketArrayList = ticketArrayList;
        //Initialized new structure required by adapter
        mTicketsGrouped.clear();
        mTicketsGrouped = groupTickets(this.ticketArrayList);
        mTariffAdapter.setTicketTypes(mTicketsGrouped);
    }
    /**
     * Replaces the loyalty list and regroups it. Unlike getLoyaltyTicketsGrouped, it applies no
     * loyalty filtering and changes no limits.
     */
    public void setTicketsLoyalty(ArrayList<Ticket> loyaltyTicketArrayList){
        this.loyaltyTicketArrayList = loyaltyTicketArrayList;
        mLoyaltyTariffAdapter.setTicketTypes(groupTickets(loyaltyTicketArrayList));
    }

    /**
     * Sorts tickets into seat-category buckets for the adapter. It keeps only tickets with a
     * positive price or marked valid to show for redemption. A ticket whose description or
     * original description contains BISTRO goes to BISTRO first, then PREMIER, then DBOX,
     * otherwise GENERAL; so "PREMIER BISTRO" ends up in BISTRO. Groups come out in the order
     * GENERAL, BISTRO, PREMIER, DBOX, empty groups are left out, and an empty input gives an empty
     * list.
     */
    private ArrayList<TicketGroupByCategory> groupTickets(ArrayList<Ticket> tickets) {
        ArrayList<TicketGroupByCategory> ticketsByCat = new ArrayList<>();
        ArrayList<Ticket> general = new ArrayList<>();
        ArrayList<Ticket> premiers = new ArrayList<>();
        ArrayList<Ticket> bistro = new ArrayList<>();
        ArrayList<Ticket> dbox = new ArrayList<>();

        for (Ticket ticket : tickets) {
            if (ticket.getPriceInCents() > 0 || ticket.isValidToShowRedemptionTicket()) {
                if (ticket.getDescription().contains("BISTRO") || ticket.getOriginalDescription().contains("BISTRO") ||
                        ticket.getDescription().contains("PREMIER") || ticket.getOriginalDescription().contains("PREMIER") ||
                        ticket.getDescription().contains("DBOX") || ticket.getOriginalDescription().contains("DBOX")) {
                    if (ticket.getDescription().contains("BISTRO") || ticket.getOriginalDescription().contains("BISTRO")) {
                        bistro.add(ticket);
                    } else if (ticket.getDescription().contains("PREMIER") || ticket.getOriginalDescription().contains("PREMIER")) {
                        premiers.add(ticket);
                    } else if (ticket.getDescription().contains("DBOX") || ticket.getOriginalDescription().contains("DBOX")) {
                        dbox.add(ticket);
                    } else {
                        general.add(ticket);
                    }
                } else {
                    general.add(ticket);
                }
            }
        }
        // Each group carries a flag telling whether any of its tickets is a package.
        if (!general.isEmpty()) {
            ticketsByCat.add(new TicketGroupByCategory("GENERAL", general, containsPackageTicket(general)));
        }
        if (!bistro.isEmpty()) {
            ticketsByCat.add(new TicketGroupByCategory("BISTRO", bistro, containsPackageTicket(bistro)));
        }
        if (!premiers.isEmpty()) {
            ticketsByCat.add(new TicketGroupByCategory("PREMIER", premiers, containsPackageTicket(premiers)));
        }
        if (!dbox.isEmpty()) {
            ticketsByCat.add(new TicketGroupByCategory("DBOX", dbox, containsPackageTicket(dbox)));
        }
        return ticketsByCat;
    }

    /**
     * Returns true at the first package ticket, and false for an empty list.
     */
    private boolean containsPackageTicket(ArrayList<Ticket> tickets) {
        for (Ticket ticket : tickets) {
            if (ticket.isPackageTicket())
                return true;
        }
        return false;
    }

    private void initViews() {

        // Shallow copy: the Ticket objects are shared, so limits set on them later show in both
        // lists. The copy keeps every ticket for redemption matching before the in-place filters
        // below run.
        ArrayList<Ticket> allTickets = (ArrayList<Ticket>) ticketArrayList.clone();

        // Drops redemption-coded tickets, except those whose description contains CINEDUO, before
        // either adapter is built.
        cleanRedemptionTickets(ticketArrayList);
        //Initialized new structure required by adapter
        loadLoyaltyCard();
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        // The loyalty adapter is built from the full list before
        // removeLoyaltyTicketsFromRegularTickets strips loyalty tickets out of it. Reversing these
        // steps would leave the loyalty picker without the members-only tickets.
        mLoyaltyTariffAdapter = new TariffTypesAdapter(getLoyaltyTicketsGrouped(ticketArrayList), getActivity(), this);
        mRecyclerLoyaltyTickets.setAdapter(mLoyaltyTariffAdapter);
        mRecyclerLoyaltyTickets.setLayoutManager(linearLayout);


        // After this, ticketArrayList holds only tickets that are not members-only and whose long
        // alt description lacks the loyalty filter key.
        removeLoyaltyTicketsFromRegularTickets();

        mTicketsGrouped.clear();
        mTicketsGrouped = groupTickets(ticketArrayList);
        LinearLayoutManager linearLayoutTickets = new LinearLayoutManager(getContext());
        mTariffAdapter = new TariffTypesAdapter(mTicketsGrouped, getActivity(), this);
        mRecyclerTickets.setAdapter(mTariffAdapter);
        mRecyclerTickets.setLayoutManager(linearLayoutTickets);

        // Uses the copy so that redemption tickets already removed from ticketArrayList can still
        // be matched to categories.
        loadAccumulatedTickets(allTickets);

        // Runs after both adapters exist because its branches call into mTariffAdapter and
        // mLoyaltyTariffAdapter.
        checkIsNewLoyaltyUser();

        close_recycler_regular_tariff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerTickets.setVisibility(View.GONE);
                close_recycler_regular_tariff.setVisibility(View.GONE);
                open_recycler_regular_tariff.setVisibility(View.VISIBLE);
            }
        });

        open_recycler_regular_tariff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerTickets.setVisibility(View.VISIBLE);
                close_recycler_regular_tariff.setVisibility(View.VISIBLE);
                open_recycler_regular_tariff.setVisibility(View.GONE);
            }
        });

        close_recycler_loyalty_tariff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerLoyaltyTickets.setVisibility(View.GONE);
                close_recycler_loyalty_tariff.setVisibility(View.GONE);
                open_recycler_loyalty_tariff.setVisibility(View.VISIBLE);
            }
        });

        open_recycler_loyalty_tariff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerLoyaltyTickets.setVisibility(View.VISIBLE);
                close_recycler_loyalty_tariff.setVisibility(View.VISIBLE);
                open_recycler_loyalty_tariff.setVisibility(View.GONE);
            }
        });

        // With no regular groups left, the whole regular section is hidden instead of showing an
        // empty list.
        if (mTicketsGrouped.size() == 0) {
            hideRegularTickets();
        }
    }

    /**
     * Keeps only tickets that are not members-only and whose long alt description does not contain
     * the configured loyalty filter key.
     */
    private void removeLoyaltyTicketsFromRegularTickets() {
        String ticketCriteriaFilter = Util.getKeyFromDatabase("filter_description_ticket_loyalty");
        ArrayList<Ticket> tickets = new ArrayList<>();

        for (Ticket ticket : ticketArrayList) {
            if (!ticket.isAvailableForLoyaltyMembersOnly() && !ticket.getLongDescriptionAlt().contains(ticketCriteriaFilter)) {
                tickets.add(ticket);
            }
        }
        // Clears and refills the same instance instead of reassigning it, so the copy taken in
        // initViews is not affected.
        ticketArrayList.clear();
        ticketArrayList.addAll(tickets);
    }



    /**
     * Picks loyalty tickets from the given list, sets their limits, refills loyaltyTicketArrayList
     * and returns it grouped. With an empty loyalty filter key nothing is picked. Four cases add a
     * ticket: validated members get members-only tickets without the key; other users get
     * key-bearing tickets, members-only or not; anyone gets redemption tickets carrying the
     * redemption code.
     */
    private ArrayList<TicketGroupByCategory> getLoyaltyTicketsGrouped(ArrayList<Ticket> tickets){

        ArrayList<Ticket> ticketsSelected = new ArrayList<>();
        String ticketCriteriaFilter = Util.getKeyFromDatabase("filter_description_ticket_loyalty");
        String redemptionCategoriesCode = Util.getKeyFromDatabase("filter_description_ticket_redemption");

        if (!ticketCriteriaFilter.isEmpty()) {
            for (Ticket ticket : tickets) {
                // Validated branch: redemption tickets keep their limits. A BISTRO package that
                // carries the redemption code and is valid to show gets a limit of 3 and a
                // temporary cap of 2; every other ticket gets the current loyalty quota for both.
                if (Util.getUserLoyaltyStatus() == LoyaltyStatus.VALIDATE && ticket.isAvailableForLoyaltyMembersOnly() && !ticket.getLongDescriptionAlt().contains(ticketCriteriaFilter)) {
                    if (!ticket.isRedemptionTicket()) {
                        if (ticket.isPackageTicket()) {
                            if (ticket.getLongDescriptionAlt().contains(redemptionCategoriesCode) && ticket.isValidToShowRedemptionTicket() &&
                                    ticket.getDescriptionAlt().contains("BISTRO")) {
                                ticket.setMaxQuantity(3);
                                ticket.setMaxQuantityTemp(2);
                            } else {
                                ticket.setMaxQuantity(maxQuantityTicketsAvailableLoyalty);
                                ticket.setMaxQuantityTemp(maxQuantityTicketsAvailableLoyalty);
                            }
                        } else {
                            ticket.setMaxQuantity(maxQuantityTicketsAvailableLoyalty);
                            ticket.setMaxQuantityTemp(maxQuantityTicketsAvailableLoyalty);
                        }
                    }
                    ticketsSelected.add(ticket);
                } else if (Util.getUserLoyaltyStatus() != LoyaltyStatus.VALIDATE && ticket.isAvailableForLoyaltyMembersOnly() && ticket.getLongDescriptionAlt().contains(ticketCriteriaFilter)) {
                    ticketsSelected.add(ticket);
                    if (!ticket.isRedemptionTicket()) {
                        if (ticket.isPackageTicket()) {
                            ticket.setMaxQuantity(4);
                            ticket.setMaxQuantityTemp(2);
                        } else {
                            ticket.setMaxQuantity(4);
                            ticket.setMaxQuantityTemp(4);
                        }
                    }
                } else if (ticket.isRedemptionTicket() && ticket.getLongDescriptionAlt().contains(redemptionCategoriesCode)) {
                    ticketsSelected.add(ticket);
                } else if (Util.getUserLoyaltyStatus() != LoyaltyStatus.VALIDATE  && !ticket.isAvailableForLoyaltyMembersOnly() && ticket.getLongDescriptionAlt().contains(ticketCriteriaFilter)) {
                    ticketsSelected.add(ticket);
                    if (!ticket.isRedemptionTicket()) {
                        if (ticket.isPackageTicket()) {
                            ticket.setMaxQuantity(4);
                            ticket.setMaxQuantityTemp(2);
                        } else {
                            ticket.setMaxQuantity(4);
                            ticket.setMaxQuantityTemp(4);
                        }
                    }
                }
            }
        }

        // Refilled in place. ticketsSelected already holds the picks, so clearing does not lose
        // them even when the argument is this same list, as it is when showRedemptionTickets calls
        // here.
        loyaltyTicketArrayList.clear();
        loyaltyTicketArrayList.addAll(ticketsSelected);

        // Skipped once a restriction callback has found no quota, so a later regroup cannot show
        // again a section that was hidden for that reason.
        if(!discountRestrictionNull) {
            showLoyaltyTickets();
        }

        //Initialized new structure required by adapter

        return groupTickets(loyaltyTicketArrayList);
    }


    /**
     * Returns how many more of tickettxt can still be selected in its area category, counting only
     * selections inside the given groups. A package selection counts as selected × tickets in the
     * package. Priced members-only tickets, or tickets whose alt description carries the loyalty
     * key, count as loyalty selections; all others count as normal.
     */
    private int getTicketsAvailable(ArrayList<TicketGroupByCategory> mTicketsTypes, Ticket tickettxt) {
        int quantityNormalSelected = 0;
        int quantityLoyaltySelected = 0;
        String ticketCriteriaFilter = Util.getKeyFromDatabase("filter_description_ticket_loyalty");
        for (TicketGroupByCategory ticketGroup : mTicketsTypes) {
            for (Ticket ticketSel : ticketGroup.getTickets()) {
                if (ticketSel.getAreaCategoryCode().equals(tickettxt.getAreaCategoryCode())) {
                    if ((ticketSel.isAvailableForLoyaltyMembersOnly() || ticketSel.getDescriptionAlt().contains(ticketCriteriaFilter)) && ticketSel.getPriceInCents() > 0) {
                        if (!ticketSel.isPackageTicket()) {
                            quantityLoyaltySelected += ticketSel.getQuantitySelected();
                        } else {
                            int pkgQuantitySelected = ticketSel.getQuantitySelected();
                            //Total tickets from package
                            int quantityPkg = ticketSel.getPackageContent().getTickets().get(0).getQuantity();
                            quantityLoyaltySelected += (pkgQuantitySelected * quantityPkg);
                        }
                    } else {
                        if (!ticketSel.isPackageTicket()) {
                            quantityNormalSelected += ticketSel.getQuantitySelected();
                        } else {
                            int pkgQuantitySelected = ticketSel.getQuantitySelected();
                            //Total tickets from package
                            int quantityPkg = ticketSel.getPackageContent().getTickets().get(0).getQuantity();
                            quantityNormalSelected += (pkgQuantitySelected * quantityPkg);
                        }
                    }
                }
            }
        }
        int totalTickets = quantityNormalSelected + quantityLoyaltySelected;
        int ticketsAvailable = totallyTickets - totalTickets;
        int ticketsAvailableLoyalty = maxLoyaltyTickets - quantityLoyaltySelected;
        // For packages, priced or non-recognition members-only packages subtract only loyalty
        // selections; other packages subtract the whole total. Example: a package of 2 with limit
        // 4 and 1 loyalty ticket selected leaves 3, which is returned; with 3 selected it leaves
        // 1, which is below the package size, so the result is 0.
        if (tickettxt.isPackageTicket()) {
            int ticketsAvail = 0;
            if (tickettxt.isAvailableForLoyaltyMembersOnly()) {
                if (!tickettxt.isAvailableAsLoyaltyRecognitionOnly() || tickettxt.getPriceInCents() != 0)
                    ticketsAvail = tickettxt.getMaxQuantity() - quantityLoyaltySelected;
                else
                    ticketsAvail = tickettxt.getMaxQuantity() - totalTickets;
            }  else
                ticketsAvail = tickettxt.getMaxQuantity() - totalTickets;

            return ticketsAvail < tickettxt.getPackageContent().getTickets().get(0).getQuantity() ? 0 : ticketsAvail;
        } else if (tickettxt.isAvailableForLoyaltyMembersOnly()) {
            return tickettxt.getMaxQuantity() - quantityLoyaltySelected;
        }

        return tickettxt.getMaxQuantity() - totalTickets;
    }

    /**
     * Total tickets selected in ticketTx's area category across both adapters. Both adapters must
     * already exist.
     */
    private int getTicketsCountByCat(Ticket ticketTx) {
        int count = 0;
        count = getQuantityTicketsSelected(count, ticketTx, mTariffAdapter.getTicketTypes());
        count = getQuantityTicketsSelected(count, ticketTx, mLoyaltyTariffAdapter.getTicketTypes());
        return count;
    }

    /**
     * Adds to the incoming count and returns it. Packages count as selected × tickets in the
     * package, so 1 package of 2 plus 1 single ticket gives 3.
     */
    private int getQuantityTicketsSelected(int count, Ticket ticketTx, ArrayList<TicketGroupByCategory> mTicketsTypes) {
        for (TicketGroupByCategory ticketGroup : mTicketsTypes) {
            for (Ticket ticketSel : ticketGroup.getTickets()) {
                if (ticketSel.getAreaCategoryCode().equals(ticketTx.getAreaCategoryCode())) {
                    if (isPackageTicket(ticketSel)) {
                        count += getNumPackagesTicketsSelected(ticketSel);
                    } else {
                        count += ticketSel.getQuantitySelected();
                    }
                }
            }
        }
        return count;
    }

    /**
     * Uses the quantity of the first content entry as the package size.
     */
    private int getNumPackagesTicketsSelected(Ticket ticketSel) {
        int pkgQuantitySelected = ticketSel.getQuantitySelected();
        int quantityPkg = ticketSel.getPackageContent().getTickets().get(0).getQuantity();
        return pkgQuantitySelected * quantityPkg;
    }

    /**
     * Package test that checks for null before package content is read in the counting paths.
     */
    private boolean isPackageTicket(Ticket ticket) {
        return ticket.isPackageTicket() && ticket.getPackageContent() != null
                && ticket.getPackageContent().getTickets() != null;
    }


    /**
     * Called by the adapters on every quantity change. Tickets in ticketTx's area category get a
     * temporary cap equal to their current selection plus what is still available. Tickets in any
     * other category are cleared, and stay locked while anything is selected, so an order holds
     * one area category. Any ticket is locked once more than 9 are selected, or when one more
     * package would push the count past 10.
     */
    @Override
    public void onQuantityChangedItem(Ticket ticketTx, int quantity) {

        ArrayList<Ticket> tickets = new ArrayList<>();
        ArrayList<TicketGroupByCategory> mTicketsTypes = mTariffAdapter.getTicketTypes();
        ArrayList<TicketGroupByCategory> mTicketsLoyaltyTypes = mLoyaltyTariffAdapter.getTicketTypes();
        // Counted before any reset, so it includes the change just made.
        int count = getTicketsCountByCat(ticketTx);

        for (TicketGroupByCategory ticketgroup : mTicketsTypes) {
            for (final Ticket ticket : ticketgroup.getTickets()) {
                if (ticket.getAreaCategoryCode().equals(ticketTx.getAreaCategoryCode())) {
                    // Availability is computed against this adapter's groups only. Example: 2
                    // selected with 3 more available gives a temporary cap of 5.
                    int ticketsAvail = getTicketsAvailable(mTicketsTypes, ticket);
                    ticket.setMaxQuantityTemp(ticket.getQuantitySelected() + ticketsAvail);
                } else {
                    ticket.setQuantitySelected(0);
                    // With nothing selected, tickets in other categories get their full limit
                    // back.
                    if (count > 0)
                        ticket.setMaxQuantityTemp(0);
                    else
                        ticket.setMaxQuantityTemp(ticket.getMaxQuantity());
                }
                if (count > 9 || isPackageTicketMaxQuantityTemp(ticket, count)) {
                    ticket.setMaxQuantityTemp(0);
                }
            }
        }
        for (TicketGroupByCategory ticketgroup : mTicketsLoyaltyTypes) {
            for (final Ticket ticket : ticketgroup.getTickets()) {
                if (ticket.getAreaCategoryCode().equals(ticketTx.getAreaCategoryCode())) {
                    int ticketsAvail = getTicketsAvailable(mTicketsLoyaltyTypes, ticket);
                    ticket.setMaxQuantityTemp(ticket.getQuantitySelected() + ticketsAvail);
                } else {
                    ticket.setQuantitySelected(0);
                    if (count > 0)
                        ticket.setMaxQuantityTemp(0);
                    else
                        ticket.setMaxQuantityTemp(ticket.getMaxQuantity());
                }
                if (count > 9 || isPackageTicketMaxQuantityTemp(ticket, count)) {
                    ticket.setMaxQuantityTemp(0);
                }
            }
        }
        // Loyalty tickets come first here, unlike in getAllTickets.
        tickets.addAll(getLoyaltyList());
        tickets.addAll(getList());
        listener.calculateTotalPrice(tickets);

        // Hands the updated group lists back to the adapters after the caps and selections have
        // changed.
        mTariffAdapter.setTicketTypes(mTicketsTypes);
        mLoyaltyTariffAdapter.setTicketTypes(mTicketsLoyaltyTypes);
    }


    /**
     * True when adding one more package would exceed 10 tickets. Example: count 9 and a package of
     * 2 gives 11, so the package is locked.
     */
    private boolean isPackageTicketMaxQuantityTemp(Ticket ticket, int count) {
        if (isPackageTicket(ticket)) {
            int pkgQuantity = ticket.getPackageContent().getTickets().get(0).getQuantity();
            if ((count + pkgQuantity) > 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the category name to a seat type, testing DBOX first and falling back to GENERAL, then
     * shows the detail dialog for that type.
     */
    @Override
    public void onTicketInfoClick(TicketGroupByCategory category) {
        ticketInfoAnalytics();
        String screen = FilmsFormats.SeatsType.GENERAL.toString();
        if (category.getName().contains("DBOX")) {
            screen = FilmsFormats.SeatsType.DBOX.toString();
        } else if (category.getName().contains("GENERAL")) {
            screen = FilmsFormats.SeatsType.GENERAL.toString();
        } else if (category.getName().contains("PREMIER")) {
            screen = FilmsFormats.SeatsType.PREMIER.toString();
        } else if (category.getName().contains("BISTRO")) {
            screen = FilmsFormats.SeatsType.BISTRO.toString();
        }
        showDialogOnTop(SeatDetailDialogFragment.Companion.newInstance(screen));
    }

    /**
     * Shows the package's long description with dialog code 2.
     */
    @Override
    public void onTicketPackage(Ticket ticket) {
        showDialog(ticket.getLongDescription(), 2);
    }

    /**
     * The first argument is true when the lowercased body contains either of the two checked
     * substrings. Only the back button gets a label.
     */
    private void showDialog(String body, int codeDialog) {
        showDialogOnTop(CinemarkAlertDialogFragmentLarge.newInstance(
                body.toLowerCase().contains("amex") || body.toLowerCase().contains("american express"),
                this,
                false,
                SHOW_DIALOG,
                null,
                body,
                null,
                null,
                getString(R.string.btn_back),
                codeDialog
        ));
    }

    /**
     * Logs an analytics event each time category info is opened.
     */
    private void ticketInfoAnalytics() {
        Bundle bundle = new Bundle();
        bundle.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Mostrar_Más_Información", bundle);
    }

    @Override
    public void onPositiveClick(int dialogId) {

    }

    @Override
    public void onNegativeClick(int dialogId) {

    }

    /**
     * Only dialog id 2 does anything: it finishes the host activity. Id 1 and any other id are
     * ignored.
     */
    @Override
    public void onNeutralClick(int dialogId) {
        if (dialogId != 1) {
            if (dialogId == 2) {
                getActivity().finish();
            }
        }
    }

    /**
     * Which loyalty campaign is active. The discount variant switches to uppercase texts, the
     * discount card layout and black link text.
     */
    public enum LoyaltyCampaignType {
        LOYALTY_CAMPAIGN,
        LOYALTY_CAMPAIGN_DISCOUNT
    }

    /**
     * Status values returned by Util.getUserLoyaltyStatus. Only VALIDATE unlocks members-only
     * tickets that do not carry the filter key.
     */
    public enum LoyaltyStatus {
        VALIDATE, UNREGISTER, UNVALIDATE, EXPIRED, SHIP_NO_ACTIVATED
    }

    /**
     * Runs the card offer flow when the user is not validated or the card is due for renewal. It
     * shows loading, requests campaigns and, if a campaign is active, stores it and looks up its
     * concession item. With no active campaign it clears loading and progress and shows no card.
     * The callback returns null because its type expects a value.
     */
    private void loadLoyaltyCard() {
        LoyaltyStatus userLoyaltyStatus = Util.getUserLoyaltyStatus();
        // The middle-name warning is checked on every call, before the status decides anything.
        checkIfHasToShowErrorMessage();

        boolean hasToRenewLoyaltyCard = SharedPreferencesHelper.hasToRenewLoyaltyCard();

        if (userLoyaltyStatus != LoyaltyStatus.VALIDATE || hasToRenewLoyaltyCard) {
            showLoading(getString(R.string.loading));
            showProgressLoyaltyCard(true);

            CampaignAction campaignAction = new CampaignAction
                    (
                     getLoyaltyCardAction(userLoyaltyStatus),
                     CampaignUserGoldGateway.CallType.TICKETS
                    );
            CampaignUserGoldGateway campaignUserGoldGateway = new CampaignUserGoldGateway(CmkCore.getInstance().getCampaignsServices());
            campaignUserGoldGateway.getCampaigns(campaignAction, campaignLoyalty -> {
                if (!campaignLoyalty.isActiveCampaignLoyalty() && !campaignLoyalty.isActiveCampaignLoyaltyDiscount()) {
                    dismissLoading();
                    showProgressLoyaltyCard(false);
                } else {
                    loyaltyCampaignType =  campaignLoyalty.isActiveCampaignLoyaltyDiscount() ? LoyaltyCampaignType.LOYALTY_CAMPAIGN_DISCOUNT : LoyaltyCampaignType.LOYALTY_CAMPAIGN;
                    this.campaignLoyalty = campaignLoyalty;
                    getItemConcession(campaignLoyalty.getItemConcessionLoyalty());
                }
                return null;
            });
        }
    }

    /**
     * A null status is replaced by the current one. UNREGISTER and SHIP_NO_ACTIVATED map to the
     * buy action; every other status, UNVALIDATE and EXPIRED included, maps to renew.
     */
    private String getLoyaltyCardAction(LoyaltyStatus loyaltyStatus) {
        if(loyaltyStatus == null)
            loyaltyStatus = Util.getUserLoyaltyStatus();

        return loyaltyStatus != LoyaltyStatus.UNREGISTER && loyaltyStatus != LoyaltyStatus.SHIP_NO_ACTIVATED
                ? "renewLoyaltyCard" : "buyLoyaltyCard";
    }

    /**
     * Shows a warning dialog only when the user is logged in and the stored middle name is null or
     * empty.
     */
    private void checkIfHasToShowErrorMessage() {
        boolean isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
        String middlename = SharedPreferencesHelper.loadString("com.android.android.middlename") != null ? SharedPreferencesHelper.loadString("com.android.android.middlename") : "";
        if (middlename.isEmpty() && isLogged) {
            String message = Util.getKeyFromDatabase("middlename_empty_message");
            InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(message);
            infoDialogFragment.show(getFragmentManager(), "warning_fragment");
        }
    }

    /**
     * Looks up the campaign's concession item. Loading and progress are cleared either way, but
     * the card is shown only when the item is found, wrapped as a request with quantity 1.
     * campaignLoyalty must be set first; the campaign callback sets it before calling here.
     */
    private void getItemConcession(String itemId){
        ItemGoldServices itemGoldServices = new ItemGoldServices(CmkCore.getInstance().getTheaterServices());
        itemGoldServices.searchItem(itemId, item -> {
            dismissLoading();
            showProgressLoyaltyCard(false);
            if (item != null) {
                campaignLoyalty.setConcessionRequestItem(new ConcessionRequest(item.getDescription(),item.getId(), item.getPriceInCents(), 1, item.getPackageChildItems()));
                showLoyaltyCard();
            }
           return null;
        });
    }

    /**
     * Returns the card to the offer state. It clears the card concession and campaign held by the
     * activity, applies the layout for the campaign type and wires the link to
     * chooseLoyaltyAction. The cancel button and failed or unverified registrations also call it.
     */
    private void showLoyaltyCard() {
        NewPurchaseActivity newPurchaseActivity = (NewPurchaseActivity) getActivity();
        newPurchaseActivity.setLoyaltyRegisterListener(this);
        newPurchaseActivity.setLoyaltyCardConcesion(null);
        newPurchaseActivity.setCampaignLoyalty(null);

         if(loyaltyCampaignType == LoyaltyCampaignType.LOYALTY_CAMPAIGN){
             showLoyaltyCardDesign();
         }else if(loyaltyCampaignType == LoyaltyCampaignType.LOYALTY_CAMPAIGN_DISCOUNT){
             showLoyaltyDiscountCardDesign();
         }

        setCardEventText(getCardLoyaltyText(), new LoyaltyCardEvent() {
            @Override
            public void onClickLoyaltyCard() {
                chooseLoyaltyAction();
            }
        });


        // These card views are found through the activity, so they are found only while the
        // fragment's view is attached to the window.
        loadImgBenefits((ImageView)getActivity().findViewById(R.id.card_img_product));
        loyalty_card_registered.setVisibility(View.GONE);
        loyalty_card.setVisibility(View.VISIBLE);
    }

    /**
     * Discount layout: hides the benefits text and product image, removes the body padding, and
     * shows the discount image and description with the theme applied.
     */
    private void showLoyaltyDiscountCardDesign(){
        ImageView loyalty_discount_card_img = getActivity().findViewById(R.id.loyalty_card_discount_img);
        ConstraintLayout body_card = getActivity().findViewById(R.id.body_card_container);
        ImageView card_img_product = getActivity().findViewById(R.id.card_img_product);
        TextView description_loyalty_card = getActivity().findViewById(R.id.description_discount_loyalty_card);
        TextView card_benefits = getActivity().findViewById(R.id.card_benefits);

        card_benefits.setVisibility(View.GONE);
        card_img_product.setVisibility(View.GONE);
        body_card.setPadding(0,0,0,0);
        loyalty_discount_card_img.setVisibility(View.VISIBLE);
        description_loyalty_card.setVisibility(View.VISIBLE);
        description_loyalty_card.setText(getDescriptionLoyaltyCard());
        setDiscountTheme(description_loyalty_card, loyalty_discount_card_img);
    }

    /**
     * Plain campaign layout: shows the name, activation text and price. The price comes from the
     * concession item, so getItemConcession must have set it.
     */
    private void showLoyaltyCardDesign(){
        TextView card_name_product = (TextView)getActivity().findViewById(R.id.card_name_product);
        TextView card_activate = (TextView)getActivity().findViewById(R.id.card_activate);
        TextViewBold card_price = (TextViewBold)getActivity().findViewById(R.id.card_price);
        ConstraintLayout card_event = getActivity().findViewById(R.id.card_event);

        card_name_product.setVisibility(View.VISIBLE);
        card_activate.setVisibility(View.VISIBLE);
        card_price.setVisibility(View.VISIBLE);
        card_event.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_loyalty_card_button));


        card_name_product.setText(getDescriptionLoyaltyCard());
        card_price.setText(Util.getStringNumber(campaignLoyalty.getConcessionRequestItem().getPriceInCents()));
    }

    /**
     * Buy text for UNREGISTER, UNVALIDATE and SHIP_NO_ACTIVATED, renew text otherwise, uppercased
     * for the discount campaign.
     */
    private String getDescriptionLoyaltyCard() {
        String descriptionLoyalty = "";
        switch (Util.getUserLoyaltyStatus()) {
            case UNREGISTER:
                descriptionLoyalty = getString(R.string.loyalty_action_description_buy);
                break;
            case UNVALIDATE:
                descriptionLoyalty = getString(R.string.loyalty_action_description_buy);
                break;
            case SHIP_NO_ACTIVATED:
                descriptionLoyalty = getString(R.string.loyalty_action_description_buy);
                break;
            default:
                descriptionLoyalty = getString(R.string.loyalty_action_description_renew);
                break;
        }

        if(loyaltyCampaignType == LoyaltyCampaignType.LOYALTY_CAMPAIGN_DISCOUNT)
            descriptionLoyalty = descriptionLoyalty.toUpperCase();

        return descriptionLoyalty;
    }

    /**
     * UNREGISTER goes to sign-up and UNVALIDATE to email verification; every other status adds the
     * card straight away.
     */
    private void chooseLoyaltyAction() {
        switch (Util.getUserLoyaltyStatus()) {
            case UNREGISTER:
                goToSignUp();
                break;
            case UNVALIDATE:
                goToVerifyEmail();
                break;
            default:
                addLoyaltyCard();
        }
    }

    /**
     * Link text: register for UNREGISTER, validate for UNVALIDATE, otherwise the buy label,
     * uppercased for the discount campaign.
     */
    private String getCardLoyaltyText() {
        String loyaltyText = "";

        switch (Util.getUserLoyaltyStatus()) {
            case UNREGISTER:
                loyaltyText = getString(R.string.loyalty_action_text_register);
                break;
            case UNVALIDATE:
                loyaltyText = getString(R.string.loyalty_action_text_validate);
                break;
            default:
                loyaltyText = getString(R.string.btn_buy);
                if(loyaltyCampaignType == LoyaltyCampaignType.LOYALTY_CAMPAIGN_DISCOUNT)
                    loyaltyText = loyaltyText.toUpperCase();

                break;
        }
        return loyaltyText;
    }

    /**
     * With an empty configured URL the image view is left as it is.
     */
    private void loadImgBenefits(ImageView imageView){
        String loyalty_image_benefits = Util.getPictureUrlNottifica("loyalty_benefits_icon");
        if (!loyalty_image_benefits.isEmpty()){
            imageLoader.load(imageView, loyalty_image_benefits);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Underlines the text and replaces any earlier click listener, so repeated calls leave a
     * single handler.
     */
    private void setCardEventText(String text, final LoyaltyCardEvent loyaltyCardEvent) {
        TextView card_txt_event = (TextView) getActivity().findViewById(R.id.card_txt_event);
        card_txt_event.setText(text);
        card_txt_event.setPaintFlags(card_txt_event.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        card_txt_event.setOnClickListener(null);
        card_txt_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loyaltyCardEvent.onClickLoyaltyCard();
            }
        });

        if(loyaltyCampaignType == LoyaltyCampaignType.LOYALTY_CAMPAIGN_DISCOUNT){
            card_txt_event.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    /**
     * Registers this fragment as the activity's loyalty registration listener before leaving, so
     * the activity can call onLoyaltyRegisterSuccess or onLoyaltyRegisterFailed.
     */
    private void goToSignUp() {


        Bundle bundleSignUpInit = new Bundle();
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.cinemark.signup.TicketsFragment",true);
        bundle.putBoolean("showPayMembership", false);

        NewPurchaseActivity newPurchaseActivity =(NewPurchaseActivity)getActivity();
        newPurchaseActivity.setLoyaltyRegisterListener(this);

        IntentHelper.goToSignUp(getActivity(),bundle,REQUEST_CODE);
    }

    /**
     * Builds the verification request from the stored club, member, session, mail and name values.
     * The fragment is registered as listener first so onLoyaltyEmailVerified can reach it.
     */
    private void goToVerifyEmail() {
        NewPurchaseActivity newPurchaseActivity =(NewPurchaseActivity)getActivity();

        String clubId = SharedPreferencesHelper.loadString("com.android.android.club_id");
        String memeberID = SharedPreferencesHelper.loadString("com.android.android.member_id");
        String userSession = SharedPreferencesHelper.loadString("com.android.android.user_session");
        String email = SharedPreferencesHelper.loadString("com.android.android.mail");
        String fullname = SharedPreferencesHelper.loadString("com.android.android.fullname");

        newPurchaseActivity.setLoyaltyRegisterListener(this);
        MemberActivate memberActivate = new MemberActivate(clubId,true,memeberID,userSession,email,fullname );
        IntentHelper.goToVerifyAccount(getActivity(),memberActivate,false);
    }

    /**
     * Click callback passed to setCardEventText.
     */
    public interface LoyaltyCardEvent {
        void onClickLoyaltyCard();
    }

    /**
     * Reads the status again after registration. If it is still UNVALIDATE the user must verify
     * first, so the offer is shown again; any other status adds the card.
     */
    @Override
    public void onLoyaltyRegisterSuccess() {
        if(Util.getUserLoyaltyStatus() != LoyaltyStatus.UNVALIDATE)
            addLoyaltyCard();
        else
            showLoyaltyCard();
    }

    /**
     * A failed registration returns the card to the offer state.
     */
    @Override
    public void onLoyaltyRegisterFailed() {
        showLoyaltyCard();
    }

    /**
     * Same decision as onLoyaltyRegisterSuccess, made after email verification.
     */
    @Override
    public void onLoyaltyEmailVerified() {

        if(Util.getUserLoyaltyStatus() != LoyaltyStatus.UNVALIDATE)
            addLoyaltyCard();
        else
            showLoyaltyCard();
    }

    /**
     * When the card is not due for renewal, hides the loyalty section and clears each loyalty
     * selection. It then runs onQuantityChangedItem for each ticket so caps and the order total
     * are recomputed. Nothing is cleared when the loyalty filter key is empty.
     */
    @Override
    public void onRemoveLoyaltyTickets() {
        boolean hasToRenewLoyaltyCard = SharedPreferencesHelper.hasToRenewLoyaltyCard();
        if (!hasToRenewLoyaltyCard) {
            hideLoyaltyTickets();

            ArrayList<Ticket> loyaltyList = getLoyaltyList();
            ArrayList<Ticket> nonLoyaltyList = new ArrayList<>();
            String ticketCriteriaFilter = Util.getKeyFromDatabase("filter_description_ticket_loyalty");

            if (!ticketCriteriaFilter.isEmpty()) {
                for (int i = 0; i < loyaltyList.size(); i++) {
                    if (!loyaltyList.get(i).getLongDescriptionAlt().contains(ticketCriteriaFilter)
                            && loyaltyList.get(i).getLongDescriptionAlt().contains(ticketCriteriaFilter)) {
                        continue;
                    }
                    loyaltyList.get(i).setQuantitySelected(0);
                    onQuantityChangedItem(loyaltyList.get(i), 0);
                }
            }
        }
    }

    /**
     * Adds the card to the order. campaignLoyalty must be set, and nothing happens if the
     * concession item was not found. It styles the added-card view for the campaign type, gives
     * the activity a Concession and the campaign, swaps the card views and calls
     * showLoyaltyTickets, whose campaign check now passes.
     */
    private void addLoyaltyCard() {
        if(campaignLoyalty.getConcessionRequestItem() != null){
            TextView card_price = (TextView) getActivity().findViewById(R.id.card_price_registered);
            card_price.setText(Util.getStringNumber(campaignLoyalty.getConcessionRequestItem().getPriceInCents()));


            if(loyaltyCampaignType == LoyaltyCampaignType.LOYALTY_CAMPAIGN){
                ConstraintLayout body_card = getActivity().findViewById(R.id.body_card_container);
                int padding = (int) getResources().getDimension(R.dimen.padding_common);
                body_card.setPadding(padding,padding,padding,padding);

                TextView card_benefits = getActivity().findViewById(R.id.card_benefits);
                card_benefits.setVisibility(View.VISIBLE);

                TextView description_loyalty_card_added = getActivity().findViewById(R.id.description_loyalty_card_added);
                // Anchors the description below the card image with an 8-pixel top margin;
                // setMargins takes pixels.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)description_loyalty_card_added.getLayoutParams();
                params.topToBottom = R.id.card_img_card_registered;
                params.setMargins(0, 8,0,0);
                description_loyalty_card_added.setLayoutParams(params);
                loadImgBenefits((ImageView) getActivity().findViewById(R.id.card_img_benefits_registered));
            }else{
                ImageView card_img_card_registered = getActivity().findViewById(R.id.card_img_card_registered);
                ImageView card_img_benefits_registered = getActivity().findViewById(R.id.card_img_benefits_registered);

                card_img_benefits_registered.setVisibility(View.GONE);
                card_img_card_registered.setVisibility(View.GONE);

                LinearLayout loyalty_card_added_container = getActivity().findViewById(R.id.loyalty_card_added_container);
                loyalty_card_added_container.setPadding(0,0,0,0);

                CardView cv_loyalty_campaign_added = getActivity().findViewById(R.id.cv_loyalty_campaign_added);
                cv_loyalty_campaign_added.setRadius(0);

                ImageView loyalty_discount_image_added = getActivity().findViewById(R.id.loyalty_discount_image_added);
                loyalty_discount_image_added.setVisibility(View.VISIBLE);

                ConstraintLayout body_added_card_container = getActivity().findViewById(R.id.body_added_card_container);
                body_added_card_container.setPadding(0,0,0,0);

                TextView description_loyalty_card_added = getActivity().findViewById(R.id.description_loyalty_card_added);

                card_price.setTextColor(getResources().getColor(R.color.text_black));
                card_price.setPaintFlags(card_price.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                setDiscountTheme(description_loyalty_card_added, loyalty_discount_image_added);
            }

            // Cancel goes back to the offer state, which also clears the concession and campaign
            // this method sets on the activity.
            Button loyalty_cancel_registered = getActivity().findViewById(R.id.loyalty_cancel_registered);
            loyalty_cancel_registered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoyaltyCard();
                }
            });

            // Copies price, id, description and quantity from the concession item, with empty
            // extended descriptions and an image path under external storage.
            Concession concession = new Concession();
            concession.setPriceInCents(campaignLoyalty.getConcessionRequestItem().getPriceInCents());
            concession.setId(campaignLoyalty.getConcessionRequestItem().getItemId());
            concession.setDescription(campaignLoyalty.getConcessionRequestItem().getDescription());
            concession.setQtySelected(campaignLoyalty.getConcessionRequestItem().getQuantity());
            concession.setExtendedDescription("");
            concession.setExtendedDescriptionAlt("");
            concession.setPicUrl(Environment.getExternalStorageDirectory()+"/img_card_gold.png");


            NewPurchaseActivity newPurchaseActivity = (NewPurchaseActivity) getActivity();
            newPurchaseActivity.setLoyaltyCardConcesion(concession);
            newPurchaseActivity.setCampaignLoyalty(campaignLoyalty);

            loyalty_card.setVisibility(View.GONE);
            loyalty_card_registered.setVisibility(View.VISIBLE);

            showLoyaltyTickets();
        }
    }

    /**
     * Shows the loyalty section only when loyalty tickets exist, the user is logged in, and either
     * the stored hasCard flag is set or a campaign was loaded. It never hides the section.
     */
    private void showLoyaltyTickets(){
        boolean isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
        boolean userHasCard = SharedPreferencesHelper.loadBoolean("com.android.android.hasCard");
        if (!loyaltyTicketArrayList.isEmpty() && isLogged && (userHasCard || campaignLoyalty != null))
        {
            loyaltyTicketsContent.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoyaltyTickets(){
        loyaltyTicketsContent.setVisibility(View.GONE);
    }

    private void hideRegularTickets(){
        regularTicketsContent.setVisibility(View.GONE);
    }

    /**
     * New members get two requests. The restriction callback trims the quota to the discount uses
     * left or hides the section, and the redemption callback trims it further for recognition-only
     * tickets. For old members, members-only tickets not meant for them are removed from both
     * lists and a redemption request trims the quota. Each path ends by writing the quota into
     * ticket limits.
     */
    private void checkIsNewLoyaltyUser(){

         if(Util.isNewLoyaltyMember()){
             NewPurchaseActivity newPurchaseActivity = (NewPurchaseActivity) getActivity();
             showLoading(getActivity().getString(R.string.loading));
             LoyaltyRestrictionGateway loyaltyRestrictionGateway = new LoyaltyRestrictionGateway(CmkCore.getInstance().getTheaterServices());
             loyaltyRestrictionGateway.getDiscountRestriction(discountRestriction -> {
                 newPurchaseActivity.setDiscountRestriction(discountRestriction);
                 // No restriction or no loyalty tickets hides the section. A restriction with no
                 // uses left also marks the quota as exhausted.
                 if (discountRestriction != null && this.loyaltyTicketArrayList.size() > 0) {
                     if (discountRestriction.getQtyAvailable() > 0)
                         updateLoyaltyTickets(discountRestriction);
                     else {
                         discountRestrictionNull = true;
                         hideLoyaltyTickets();
                     }
                 }else{
                     hideLoyaltyTickets();
                 }
                 // While a renewal is pending, loadLoyaltyCard also shows loading and its own
                 // callbacks dismiss it, so it is left alone here.
                 boolean hasToRenewLoyaltyCard = SharedPreferencesHelper.hasToRenewLoyaltyCard();
                 if (!hasToRenewLoyaltyCard) dismissLoading();

                 return null;
             });
             loyaltyRestrictionGateway.getLoyaltyRedemptionTickets(redemptionCategories -> {
                 newPurchaseActivity.setRedemptionTicket(redemptionCategories);
                 // Each recognition-only ticket is tested against every category, so the quota
                 // drops once per pair. Example: a single ticket and a category with 1 left
                 // subtract 4 - 1 = 3; a package of 2 with 1 left subtracts 4 - 2 = 2.
                 if (redemptionCategories.size() > 0 && this.loyaltyTicketArrayList.size() > 0) {
                     for (Ticket ticket : getAllTickets()) {
                         for (com.daltelio.cinemark.redention.Category category : redemptionCategories) {
                             if (ticket.isAvailableAsLoyaltyRecognitionOnly()) {
                                 int ticketCountAvailable;
                                 if (ticket.isPackageTicket()) {
                                     ticketCountAvailable = maxLoyaltyTickets - (ticket.getPackageContent().getTickets().get(0).getQuantity() * category.getQtyAvailable());
                                 } else {
                                     ticketCountAvailable = maxLoyaltyTickets - category.getQtyAvailable();
                                 }
                                 maxQuantityTicketsAvailableLoyalty -= ticketCountAvailable;
                             }
                         }
                     }
                     updateLoyaltyTicketsRedemption();
                 }
                 boolean hasToRenewLoyaltyCard = SharedPreferencesHelper.hasToRenewLoyaltyCard();
                 if (!hasToRenewLoyaltyCard) dismissLoading();
                 return null;
             });
         }else if(SharedPreferencesHelper.isOldLoyaltyMember()){
            // The removal runs on the regular list before the request, and on the loyalty list
            // right after the request is issued, without waiting for its callback.
            ArrayList<Ticket> ticketsToRemove = getTicketsToRemoveOldMemberLoyalty(ticketArrayList);
            ticketArrayList.removeAll(ticketsToRemove);
             mTicketsGrouped.clear();
             mTicketsGrouped = groupTickets(ticketArrayList);
             mTariffAdapter.setTicketTypes(mTicketsGrouped);

             NewPurchaseActivity newPurchaseActivity = (NewPurchaseActivity) getActivity();
             showLoading(getActivity().getString(R.string.loading));
             LoyaltyRestrictionGateway loyaltyRestrictionGateway = new LoyaltyRestrictionGateway(CmkCore.getInstance().getTheaterServices());
             loyaltyRestrictionGateway.getLoyaltyRedemptionTickets(redemptionCategories -> {
                 newPurchaseActivity.setRedemptionTicket(redemptionCategories);
                 if (redemptionCategories.size() > 0 && this.loyaltyTicketArrayList.size() > 0) {
                     for (Ticket ticket : loyaltyTicketArrayList) {
                         for (com.daltelio.cinemark.redention.Category category : redemptionCategories) {
                             // Only members-only recognition tickets with a per-order limit below
                             // 4 count. Packages pair with CINEDUO categories and single tickets
                             // with the others; a mismatched pair subtracts 0.
                             if (ticket.isAvailableAsLoyaltyRecognitionOnly() && ticket.isAvailableForLoyaltyMembersOnly() && ticket.getQuantityAvailablePerOrder() < maxLoyaltyTickets) {
                                 int ticketCountAvailable = 0;
                                 if (ticket.isPackageTicket() && category.getName().contains("CINEDUO")) {
                                     ticketCountAvailable = maxLoyaltyTickets - (ticket.getPackageContent().getTickets().get(0).getQuantity() * category.getQtyAvailable());
                                 } else if (!ticket.isPackageTicket() && !category.getName().contains("CINEDUO")) {
                                     ticketCountAvailable = maxLoyaltyTickets - category.getQtyAvailable();
                                 }
                                 maxQuantityTicketsAvailableLoyalty -= ticketCountAvailable;
                             }
                         }
                     }
                     updateLoyaltyTicketsRedemption();
                 } else {
                     discountRestrictionNull = true;
                     hideLoyaltyTickets();
                 }
                 boolean hasToRenewLoyaltyCard = SharedPreferencesHelper.hasToRenewLoyaltyCard();
                 if (!hasToRenewLoyaltyCard) dismissLoading();
                 return null;
             });

            ticketsToRemove = getTicketsToRemoveOldMemberLoyalty(loyaltyTicketArrayList);
            loyaltyTicketArrayList.removeAll(ticketsToRemove);
            mLoyaltyTariffAdapter.setTicketTypes(groupTickets(loyaltyTicketArrayList));

            // If the removal emptied the loyalty list, its section is hidden.
            if(loyaltyTicketArrayList.size() == 0)
                hideLoyaltyTickets();
         }
     }

     /**
      * Picks members-only tickets that are not recognition-only, whose description does not
      * contain "upgrade" in any letter case, and whose long alt description lacks the loyalty
      * filter key.
      */
     private ArrayList<Ticket> getTicketsToRemoveOldMemberLoyalty(ArrayList<Ticket> ticketsList){
         ArrayList<Ticket> ticketsRemove = new ArrayList<>();
         String ticketCriteriaFilter = Util.getKeyFromDatabase("filter_description_ticket_loyalty");


         for(Ticket ticket : ticketsList){
             if((ticket.isAvailableForLoyaltyMembersOnly() && !ticket.isAvailableAsLoyaltyRecognitionOnly()) &&
                 !ticket.getDescription().toLowerCase().contains("upgrade") &&
                   !ticket.getLongDescriptionAlt().contains(ticketCriteriaFilter))
                     ticketsRemove.add(ticket);
         }
         return ticketsRemove;
     }

     /**
      * Starting from 4, this sets the quota to the discount uses left: 3 left subtracts 1, leaving
      * 3.
      */
     private void updateLoyaltyTickets(DiscountRestriction discountRestriction){
         int ticketsAvailable = maxLoyaltyTickets - discountRestriction.getQtyAvailable();
         maxQuantityTicketsAvailableLoyalty -= ticketsAvailable;
         updateLoyaltyTicketsRedemption();
     }

    /**
     * Writes the quota into the limits of the tickets in both adapters, then regroups only the
     * loyalty list. For old members, members-only single tickets take the quota and a quota of 0
     * or less hides the section. Priced recognition packages take the quota, or 0 when the package
     * is larger than the quota. Free ones take package size × per-order limit, e.g. 2 × 2 = 4.
     */
    private void updateLoyaltyTicketsRedemption(){

         if(SharedPreferencesHelper.isOldLoyaltyMember()) {
             for(Ticket ticket : getAllTickets()){
                 if(ticket.isAvailableForLoyaltyMembersOnly() && !ticket.isPackageTicket()) {
                     ticket.setMaxQuantity(maxQuantityTicketsAvailableLoyalty);
                     ticket.setMaxQuantityTemp(maxQuantityTicketsAvailableLoyalty);
                     if (maxQuantityTicketsAvailableLoyalty <= 0) {
                         discountRestrictionNull = true;
                         hideLoyaltyTickets();
                     }
                 }else if(ticket.isPackageTicket() && ticket.isAvailableAsLoyaltyRecognitionOnly() &&  ticket.getPriceInCents() != 0){
                     int ticketsPackageTicket = ticket.getPackageContent().getTickets().get(0).getQuantity();
                     // Example: a package of 2 with quota 3 gives 3; with quota 1 it gives 0.
                     int ticketsAvailable = ticketsPackageTicket > maxQuantityTicketsAvailableLoyalty ? 0 : maxQuantityTicketsAvailableLoyalty;
                     ticket.setMaxQuantity(ticketsAvailable);
                     ticket.setMaxQuantityTemp(ticketsAvailable);
                 }else if(ticket.isPackageTicket() && ticket.isAvailableAsLoyaltyRecognitionOnly() &&  ticket.getPriceInCents() == 0){
                     int ticketsPackageTicket = ticket.getPackageContent().getTickets().get(0).getQuantity();
                     int ticketsAvailable = ticketsPackageTicket * (ticket.getQuantityAvailablePerOrder());
                     ticket.setMaxQuantity(ticketsAvailable);
                     ticket.setMaxQuantityTemp(ticketsAvailable);
                 }
             }
         }else{
             // Other members: priced recognition packages follow the same rule as above, and
             // members-only single tickets take the quota and hide the section only at exactly 0.
             for(Ticket ticket : getAllTickets()){
                 if(ticket.isPackageTicket() && ticket.isAvailableAsLoyaltyRecognitionOnly() &&  ticket.getPriceCents() != 0){
                     int ticketsPackageTicket = ticket.getPackageContent().getTickets().get(0).getQuantity();
                     int ticketsAvailable = ticketsPackageTicket > maxQuantityTicketsAvailableLoyalty ? 0 : maxQuantityTicketsAvailableLoyalty;
                     ticket.setMaxQuantity(ticketsAvailable);
                     ticket.setMaxQuantityTemp(ticketsAvailable);
                 }
                 else if(ticket.isAvailableForLoyaltyMembersOnly() && !ticket.isPackageTicket()){
                     ticket.setMaxQuantity(maxQuantityTicketsAvailableLoyalty);
                     ticket.setMaxQuantityTemp(maxQuantityTicketsAvailableLoyalty);
                     if(maxQuantityTicketsAvailableLoyalty == 0)
                         hideLoyaltyTickets();
                 }


             }
         }

         mLoyaltyTariffAdapter.setTicketTypes(groupTickets(loyaltyTicketArrayList));
    }

    private void showProgressLoyaltyCard(boolean show){
        pb_tickets_loyalty_card.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The dark theme is chosen only when the configured value is exactly "true". The image key
     * depends on the theme and the login state, and an empty URL leaves the image unchanged.
     */
    private void setDiscountTheme(TextView description_loyalty_card, ImageView loyalty_discount_card_img){
        boolean isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
        String discount_loyalty_image = "";

        if(Util.getValueFromDatabase("is_loyalty_discount_dark_theme_enable").equals("true")){
            description_loyalty_card.setBackgroundColor(getResources().getColor(R.color.black));
            description_loyalty_card.setTextColor(getResources().getColor(R.color.white));

            discount_loyalty_image = Util.getPictureUrlNottifica(isLogged? "loyalty_discount_register_dark_theme" : "loyalty_discount_invited_dark_theme");
        }else{
            discount_loyalty_image = Util.getPictureUrlNottifica(isLogged? "loyalty_discount_register_light_theme" : "loyalty_discount_invited_light_theme");
        }

        if(!discount_loyalty_image.isEmpty()){
            imageLoader.load(loyalty_discount_card_img, discount_loyalty_image);
        }

        description_loyalty_card.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * Loads accumulated redemption tickets only for validated members, when the session has an
     * allowed format and the feature flag reads TRUE in any letter case. The callback stops when
     * the response is null, its total is not positive, or no usable category is left. Otherwise it
     * matches tickets, merges them into both lists and builds the category rows.
     */
    private void loadAccumulatedTickets(ArrayList<Ticket> allTickets){

        Boolean showRedemptionLoyalty = Util.getValueFromDatabase("enable_redemption_loyalty").toUpperCase().equals("TRUE");

        if(Util.getUserLoyaltyStatus() != LoyaltyStatus.VALIDATE || !hasAllowedFormatsToRedemption() || !showRedemptionLoyalty)
            return;

        LoyaltyRestrictionGateway loyaltyRestrictionGateway = new LoyaltyRestrictionGateway(CmkCore.getInstance().getTheaterServices());

        loyaltyRestrictionGateway.getRedemptionTickets(redemptionTicket -> {
            // hasRedemptionCategories also trims the response's categories to those for this
            // member type, so the rest of the callback sees only those.
            if(redemptionTicket == null ||  redemptionTicket.getTotal() <= 0
                    || !hasRedemptionCategories(redemptionTicket))
                return null;

            // Stored so filterRedemptionTickets can narrow it in place.
            redemptionCategories = redemptionTicket.getCategories();

            filterRedemptionTickets(allTickets);

            showRedemptionTickets();

            TextViewBold tv_maximum_tickets = getActivity().findViewById(R.id.tvMaximumQty);

            Boolean showCategoriesRedemption = Util.getValueFromDatabase("enable_show_categories_redemption_loyalty").toUpperCase().equals("TRUE");

            // The panel and the maximum label are shown only when the categories flag reads TRUE;
            // the total and the rows below are filled either way.
            if (showCategoriesRedemption) {
                loyalty_accumulated_ticket_content.setVisibility(View.VISIBLE);
                tv_maximum_tickets.setVisibility(View.VISIBLE);
            }

            // The shown total counts only categories with a positive quantity.
            accumulated_ticket_qty.setText(String.valueOf(getTotalRedemptionQtyAvailable(redemptionTicket.getCategories())));
            loadRedemptionCategories(redemptionTicket.getCategories());

            ImageView open_accumulated_ticket_arrow = getActivity().findViewById(R.id.open_accumulated_ticket_arrow);
            ImageView close_accumulated_ticket_arrow = getActivity().findViewById(R.id.close_accumulated_ticket_arrow);

            open_accumulated_ticket_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close_accumulated_ticket_arrow.setVisibility(View.VISIBLE);
                    open_accumulated_ticket_arrow.setVisibility(View.GONE);
                    accumulated_tickets_categories_content.setVisibility(View.VISIBLE);
                }
            });

            close_accumulated_ticket_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    open_accumulated_ticket_arrow.setVisibility(View.VISIBLE);
                    close_accumulated_ticket_arrow.setVisibility(View.GONE);
                    accumulated_tickets_categories_content.setVisibility(View.GONE);
                }
            });


            return null;
        });
    }

    /**
     * Splits the matched redemption tickets by the members-only flag and puts them at the front of
     * the loyalty or regular list, without duplicates. Both lists are then regrouped; the loyalty
     * list goes through getLoyaltyTicketsGrouped, which applies its filter and limits again.
     */
    private void showRedemptionTickets(){

        ArrayList<Ticket> redemptionTicketsLoyalty = new ArrayList<>();
        ArrayList<Ticket> redemptionTicketsLocked = new ArrayList<>();

        for(Ticket ticket : redemptionTickets){
            if(ticket.isAvailableForLoyaltyMembersOnly())
                redemptionTicketsLoyalty.add(ticket);
            else
                redemptionTicketsLocked.add(ticket);
        }

        addTicketsToCurrentList(redemptionTicketsLoyalty, loyaltyTicketArrayList);
        addTicketsToCurrentList(redemptionTicketsLocked, ticketArrayList);

        mLoyaltyTariffAdapter.setTicketTypes(getLoyaltyTicketsGrouped(loyaltyTicketArrayList));
        mTariffAdapter.setTicketTypes(groupTickets(ticketArrayList));

    }

    /**
     * Filters in place. With an empty redemption code nothing changes; tickets carrying the code
     * are kept only when their description contains CINEDUO, and all others are kept.
     */
    private void cleanRedemptionTickets(ArrayList<Ticket> tickets){
        String redemptionCategoriesCode = Util.getValueFromDatabase("filter_description_ticket_redemption");
        if(redemptionCategoriesCode.isEmpty())
            return;
        ArrayList<Ticket> newTickets = new ArrayList<>();
        for (Ticket ticket : tickets) {
            if (ticket.getLongDescriptionAlt().contains(redemptionCategoriesCode)){
                if(ticket.getDescription().contains("CINEDUO") && ticket.getLongDescriptionAlt().contains(redemptionCategoriesCode))
                    newTickets.add(ticket);
            }else
                newTickets.add(ticket);
        }
        tickets.clear();
        tickets.addAll(newTickets);
    }

    /**
     * The result is the new tickets first, then the existing ones not among them, written back
     * into currentTickets. Example: adding [A] to [B, A] gives [A, B]. contains compares with
     * equals.
     */
    private void addTicketsToCurrentList(ArrayList<Ticket> ticketsToAdd, ArrayList<Ticket> currentTickets){
        ArrayList<Ticket> allTickets = new ArrayList<>();
        allTickets.addAll(ticketsToAdd);

        for(Ticket ticket : currentTickets)
            if(!ticketsToAdd.contains(ticket))
                allTickets.add(ticket);

        currentTickets.clear();
        currentTickets.addAll(allTickets);
    }



    /**
     * Matches tickets to categories by recognition id. Each match gets its limit from
     * getMaxQuantityForRedemptionTicket, is marked valid to show so groupTickets keeps it even at
     * zero price, and is appended to redemptionTickets. Categories with no matching ticket are
     * dropped; the rest keep their category order.
     */
    private void filterRedemptionTickets(ArrayList<Ticket> allTickets){

        ArrayList<Category> filterCategories = new ArrayList<>();

        for(Category redemptionCategory : redemptionCategories){
             for(Ticket ticket : allTickets){
                 if(redemptionCategory.getRecognitionID().equals(ticket.getLoyaltyRecognitionId())){
                      ticket.setMaxQuantity(getMaxQuantityForRedemptionTicket(redemptionCategory,ticket));
                      ticket.setMaxQuantityTemp(ticket.getMaxQuantity());
                      redemptionTickets.add(ticket);
                      ticket.setValidToShowRedemptionTicket(true);
                      if(!filterCategories.contains(redemptionCategory))
                          filterCategories.add(redemptionCategory);
                 }
             }
        }

        redemptionCategories.clear();
        redemptionCategories.addAll(filterCategories);
    }

    /**
     * Get maximum quantity tickets available.
     */
    private int getMaxQuantityForRedemptionTicket(Category redemptionCategory, Ticket ticket){

        // The limit comes from the category quantity and a number read from the long alt
        // description. Example: category 3 and number 2 give 2; category 3 and number 5 give 10;
        // with no number, category 3 gives 0, which becomes 4. The result is capped at 10 and a 0
        // becomes 4.
        int qtyMaximumAvailableFromCategory = redemptionCategory.getQtyAvailable();
        String ticketCriteriaFilter =  Util.getValueFromDatabase("filter_description_ticket_redemption");
        int ticketMaximumAvailableLongDescription = 0;
        int maxTicketAvailable = 10;

        if(!ticketCriteriaFilter.isEmpty() && ticket.getLongDescriptionAlt().contains(ticketCriteriaFilter)){
            // Takes the third field of the long alt description split on "%" and parses it as an
            // integer.
            ticketMaximumAvailableLongDescription = Integer.parseInt(ticket.getLongDescriptionAlt().split("%")[2]);
        }
        int maximumAvailable = 0;
        if(ticketMaximumAvailableLongDescription < qtyMaximumAvailableFromCategory){
            maximumAvailable = ticketMaximumAvailableLongDescription;
        }else if(qtyMaximumAvailableFromCategory <= ticketMaximumAvailableLongDescription){
            maximumAvailable = maxTicketAvailable;
        }

        maximumAvailable = maximumAvailable > maxTicketAvailable ? maxTicketAvailable : maximumAvailable;
        maximumAvailable = maximumAvailable == 0 ? 4 : maximumAvailable;

        return maximumAvailable;
    }

    /**
     * Returns false for null or empty categories, a total of zero across positive quantities, or
     * no category for this member type. The final size test runs after
     * hasRedemptionCategoriesToShow has trimmed the list, which can leave it empty when the
     * matching categories had no quantity.
     */
    private boolean hasRedemptionCategories(RedemptionTicket redemptionTicket){

        if(redemptionTicket.getCategories() == null)
            return false;

        if(redemptionTicket.getCategories().size() == 0)
            return false;

        if(getTotalRedemptionQtyAvailable(redemptionTicket.getCategories()) == 0)
            return false;

        if(!hasRedemptionCategoriesToShow(redemptionTicket))
            return false;

        return redemptionTicket.getCategories().size() != 0;
    }

    /**
     * New members match category descriptions containing "DEG" and old members "MEG", ignoring
     * case; other member types never match. On a match, the response is trimmed to those
     * categories.
     */
    private boolean hasRedemptionCategoriesToShow(RedemptionTicket redemptionTicket){
        String code_category_filter_value = null;
        boolean hasRedemptionCategoryFilterValue = false;
        SharedPreferencesHelper.TypeLoyaltyMember typeLoyaltyMember = SharedPreferencesHelper.getTypeLoyaltyMember();

        if(typeLoyaltyMember == SharedPreferencesHelper.TypeLoyaltyMember.NEW_LOYALTY_MEMBER)
            code_category_filter_value = "DEG";
         else if(typeLoyaltyMember == SharedPreferencesHelper.TypeLoyaltyMember.OLD_LOYALTY_MEMBER)
            code_category_filter_value = "MEG";

        if(code_category_filter_value != null){
            for(Category redemptionCategory : redemptionTicket.getCategories()){
                if(redemptionCategory.getDescription().toUpperCase().contains(code_category_filter_value)) {
                    hasRedemptionCategoryFilterValue = true;
                    break;
                }
            }
        }

        if(hasRedemptionCategoryFilterValue)
            cleanRedemptionCategories(redemptionTicket, code_category_filter_value);

        return hasRedemptionCategoryFilterValue;
    }

    /**
     * Replaces the response's categories with those that have a positive quantity and contain the
     * code in their description.
     */
    private void cleanRedemptionCategories(RedemptionTicket redemptionTicket, String code_category_filter_value){
        ArrayList<Category> categories = new ArrayList<>();
        for(Category redemptionCategory : redemptionTicket.getCategories()){
            if(redemptionCategory.getQtyAvailable() > 0)
                if(redemptionCategory.getDescription().toUpperCase().contains(code_category_filter_value)) {
                    categories.add(redemptionCategory);
                }
        }
        redemptionTicket.setCategories(categories);
    }

     /**
      * Sums only positive quantities, so 2, 0 and 3 give 5, and an empty list gives 0.
      */
     private int getTotalRedemptionQtyAvailable(ArrayList<Category> redemptionCategories){
         int totalAccumulated = 0;
         for (Category redemptionCategory : redemptionCategories){
             if(redemptionCategory.getQtyAvailable() > 0){
                 totalAccumulated += redemptionCategory.getQtyAvailable();
             }
         }
         return totalAccumulated;
     }


     /**
      * Builds one horizontal row per category: a red quantity badge with weight 1 and a details
      * column with weight 9 holding the name and, when present, the expiry date. Rows are added to
      * the categories container.
      */
     private void loadRedemptionCategories(ArrayList<Category> redemptionCategories){

         for(Category redemptionCategory : redemptionCategories){
             LinearLayout linearLayout = new LinearLayout(getContext());
             linearLayout.setId(View.generateViewId());
             linearLayout.setVisibility(View.VISIBLE);

             int espacioEntreCards = (int) getContext().getResources().getDimension(R.dimen.margin_m);

             LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f);
             linearLayout.setLayoutParams(linearParams);
             // Reads the params back after setting them so the top margin goes on the object the
             // view actually holds.
             linearParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
             linearParams.topMargin = espacioEntreCards;
             linearLayout.setOrientation(LinearLayout.HORIZONTAL);
             linearLayout.setLayoutParams(linearParams);

             LinearLayout linearLayoutDetails = new LinearLayout(getContext());
             linearLayoutDetails.setId(View.generateViewId());
             linearLayoutDetails.setVisibility(View.VISIBLE);
             LinearLayout.LayoutParams linearDetails = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 9.0f);
             linearLayoutDetails.setLayoutParams(linearDetails);
             linearDetails = (LinearLayout.LayoutParams) linearLayoutDetails.getLayoutParams();
             linearDetails.setMargins(espacioEntreCards,0,0,0);
             linearLayoutDetails.setOrientation(LinearLayout.VERTICAL);

             TextViewBold qty = getTextViewQtyCategory(redemptionCategory.getQtyAvailable());
             qty.setGravity(Gravity.CENTER);
             TextViewBold desc = getTextViewTitleCategory(redemptionCategory.getName());

             linearLayout.addView(qty);

             linearLayoutDetails.addView(desc);


             if(redemptionCategory.getExpirateDate() != null && !redemptionCategory.getExpirateDate().isEmpty()){
                 TextView expDate = getTextViewExpiryDateCategory(redemptionCategory.getExpirateDate());
                 linearLayoutDetails.addView(expDate);
             }

             linearLayoutDetails.setLayoutParams(linearDetails);
             linearLayout.addView(linearLayoutDetails);

             accumulated_tickets_categories_content.addView(linearLayout);
         }
     }

     /**
      * Converts the date string to milliseconds and back to display text through DateUtils. The
      * margin is set on the params already attached to the view.
      */
     private TextView getTextViewExpiryDateCategory(String date){
         TextView textView = new TextView(getContext());
         LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         textView.setLayoutParams(lp);
         textView.setId(View.generateViewId());
         textView.setText(DateUtils.getSpanishStringDate(DateUtils.getMillisecondsDate(date)));
         textView.setTextSize(12);
         textView.setTextColor(getResources().getColor(R.color.secondary_text_color));
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
         int space = (int) getResources().getDimension(R.dimen.margin_m);
         params.setMargins(space,0,0,0);

         return textView;
     }

     private TextViewBold getTextViewTitleCategory(String description){
         TextViewBold textView = new TextViewBold(getContext());
         LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         textView.setLayoutParams(lp);
         textView.setText(description);
         textView.setId(View.generateViewId());
         textView.setTextSize(14);
         textView.setTextColor(getResources().getColor(R.color.black));
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
         int space = (int) getResources().getDimension(R.dimen.margin_m);
         params.setMargins(space,0,0,0);

         return textView;
     }

     private TextViewBold getTextViewQtyCategory(int qty){
         TextViewBold textView = new TextViewBold(getContext());
         LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
         textView.setLayoutParams(lp);
         textView.setText(String.valueOf(qty));
         textView.setId(View.generateViewId());
         textView.setVisibility(View.VISIBLE);
         textView.setTextColor(getResources().getColor(R.color.white));
         textView.setBackground(getResources().getDrawable(R.drawable.background_btn_red));
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();

         // setPadding takes pixels, so this is 3 px at any screen density.
         int padding = 3;
         textView.setPadding(padding,padding,padding,padding);

         int spaceStart = (int) getResources().getDimension(R.dimen.margin_m);
         int spaceTop = (int) getResources().getDimension(R.dimen.margin_xs);
         params.setMargins(spaceStart,spaceTop,0,0);

         return textView;
     }


    /**
     * True when any configured format equals the short name of any attribute of the selected
     * session, stopping at the first match. mFilmSelected and its session must be set.
     */
    private boolean hasAllowedFormatsToRedemption() {
        ArrayList<String> formartsList = getFormatsToValidateRedemption();
        boolean hasFormat = false;
        for (String formatCode : formartsList) {
            for (Attribute attribute : mFilmSelected.getSessionSeleceted().getAttributes()) {
                if (attribute.getShortName().equals(formatCode)) {
                    hasFormat = true;
                    break;
                }
            }
            if (hasFormat)
                return hasFormat;
        }
        return hasFormat;
    }

    /**
     * Splits the configured value on commas without trimming. "X,Y" gives X and Y, but "X, Y"
     * gives " Y", which does not match Y. An empty value gives one empty string.
     */
    private ArrayList<String> getFormatsToValidateRedemption() {
        ArrayList<String> formatsList = new ArrayList<>();
        String formatsListFromDB = Util.getValueFromDatabase("formatsAllowedToShowRedemption");

        String[] formats = formatsListFromDB.split(",");
        for (String f : formats) {
            formatsList.add(f);
        }
        return formatsList;
    }
}
