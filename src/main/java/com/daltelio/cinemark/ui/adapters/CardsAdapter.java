/*
 * Lists credit cards in a RecyclerView with a checkbox per row and keeps one card marked selected.
 * Binding copies each card's name, number, brand icon and selected flag into its row. A checkbox
 * change, made directly or through a panel tap, rewrites the selected flag on every card in the
 * shared list and redraws all rows. The onBind flag lets binding set a checkbox without that
 * listener reacting.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.CreditCard;
import com.daltelio.cinemark.ui.views.TextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.itemViewHolder> {

    private Context mContext;
    private ArrayList<CreditCard> mCardList;
    private boolean hasOnClick;
    /**
     * True only while onBindViewHolder runs; onCheckedChanged ignores events while it is set,
     * because setChecked during binding fires the listener.
     */
    private boolean onBind;

    public CardsAdapter(Context context, ArrayList<CreditCard> cardList,boolean hasOnclick) {
        this.mContext = context;
        this.hasOnClick = hasOnclick;
        mCardList = cardList;
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row.
     */
    public void updateCards(ArrayList<CreditCard> listCards) {
        mCardList = listCards;
        notifyDataSetChanged();
    }

    public ArrayList<CreditCard> getmCardList() {
        return mCardList;
    }

    @NonNull
    @Override
    public itemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_card, parent, false);
        return new itemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull itemViewHolder holder, int position) {
        CreditCard card = mCardList.get(position);
        onBind=true;
        holder.mLabCardName.setText(mContext.getString(R.string.lab_card_owner, card.getName()));
        // Shows the full number when one is present, otherwise the masked form.
        holder.mLabCardNumber.setText(card.getNumber()==null?card.getMaskedNumber():card.getNumber());
        holder.mChkCardSelected.setChecked(card.isSelected());
        setTradeMark(card.getPaymentMethod(), holder.mImgCard);
        // The panel toggles the checkbox only when hasOnClick is set; the toggle then reaches
        // onCheckedChanged just like a direct tap on the checkbox.
        holder.mPanelCard.setOnClickListener(v -> {
            if(hasOnClick){
                if (holder.mChkCardSelected.isChecked()) {
                    holder.mChkCardSelected.setChecked(false);
                } else {
                    holder.mChkCardSelected.setChecked(true);
                }
            }

        });
        // The tag tells onCheckedChanged which card this checkbox belongs to; setting it after
        // setChecked works because onBind suppresses that earlier event.
        holder.mChkCardSelected.setTag(card);
        onBind=false;
    }

    /**
     * Maps a brand id to its icon; any unmatched id gets the invalid-card icon, while a null id
     * makes the string switch throw NullPointerException.
     */
    private void setTradeMark(String paymentMethodId, ImageView imageView) {
        switch (paymentMethodId) {
            case "MASTERCARD":
                Picasso.get().load(R.drawable.ic_mastercard).into(imageView);
                break;
            case "AMEX":
                Picasso.get().load(R.drawable.ic_amex).into(imageView);
                break;
            case "VISA":
                Picasso.get().load(R.drawable.ic_visa).into(imageView);
                break;
            case "DINERS":
                Picasso.get().load(R.drawable.ic_diners).into(imageView);
                break;
            default:
                Picasso.get().load(R.drawable.ic_invalid_card).into(imageView);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mCardList.size();
    }

    class itemViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        @BindView(R.id.lab_card_name)
        TextView mLabCardName;
        @BindView(R.id.lab_card_number)
        TextView mLabCardNumber;
        @BindView(R.id.img_card)
        ImageView mImgCard;
        @BindView(R.id.chk_card_selected)
        CheckBox mChkCardSelected;
        @BindView(R.id.panel_card)
        LinearLayout mPanelCard;

        itemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mChkCardSelected.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The new state b is not read: the tagged card is marked selected and every other card
            // cleared, so unchecking the selected card re-selects it on the redraw.
            if(!onBind){
                CreditCard selectedCard = (CreditCard) compoundButton.getTag();
                for (CreditCard card : mCardList) {
                    // A tagged card without a CVV is matched by masked number and name, otherwise
                    // by full number, CVV and name; an entry with the same masked number but a
                    // different name is therefore cleared.
                    if(selectedCard.getCvv()==null){
                        if(selectedCard.getMaskedNumber().equals(card.getMaskedNumber()) && card.getName().equals(selectedCard.getName())){
                            card.setSelected(true);
                        }else{
                            card.setSelected(false);
                        }
                    }else{
                        if(selectedCard.getNumber().equals(card.getNumber()) && selectedCard.getCvv().equals(card.getCvv()) && card.getName().equals(selectedCard.getName())){
                            card.setSelected(true);
                        }else{
                            card.setSelected(false);
                        }
                    }
                }

                // Redraws every row so the other checkboxes pick up their cleared flags.
                notifyDataSetChanged();
            }

        }
    }
}
