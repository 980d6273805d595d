/*
 * Holds one ticket option with its codes, descriptions, prices in cents, loyalty flags and package
 * data, plus internal fields for the current selection, limits and redemption. Most members are
 * plain getters and setters. getTypeUpgrade builds on isUpgrade to classify the ticket from its
 * lower-cased description. Ticket implements Parcelable so it can travel through an Android
 * Parcel: writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * and CREATOR is how the platform rebuilds a Ticket.
 */
package com.daltelio.cinemark.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Ticket implements Parcelable {

    private int SequenceNumber;
    private String AreaCategoryCode;
    private String mChair;
    private String CinemaId;
    private boolean IsAvailableForLoyaltyMembersOnly;
    /**
     * Description, OriginalDescription and DescriptionAlt are public and also have getters and
     * setters, so callers can change them without the setters. isUpgrade and getTypeUpgrade read
     * Description.
     */
    public String Description;
    public String OriginalDescription;
    public String DescriptionAlt;
    /**
     * Starts true for a ticket made with the no-argument constructor. The Parcel constructor
     * replaces it with whatever value was written.
     */
    private boolean showList = true;
    private int DisplaySequence;
    private String HOPK;
    private String LongDescription;
    private String HeadOfficeGroupingCode;
    private boolean IsAvailableAsLoyaltyRecognitionOnly;
    private boolean IsPackageTicket;
    private String LongDescriptionAlt;
    private int LoyaltyQuantityAvailable;
    private String LoyaltyRecognitionId;
    private String PriceGroupCode;
    /**
     * Public, like SurchargeAmount and QuantitySelected, so it can be read or set directly as well
     * as through its accessors.
     */
    public int PriceInCents;
    private int Qty;
    private String ProductCodeForVoucher;
    private int QuantityAvailablePerOrder;
    /**
     * The field has the same simple name as its type. The accessors and the Parcel constructor
     * spell the type with its package so that the name refers to the class.
     */
    private PackageContent PackageContent;
    private ArrayList<String> SalesChannels;
    public int SurchargeAmount;
    private String ThirdPartyMembershipName;
    private boolean isChild;
    private String TicketTypeCode;
    private int TotalTicketFeeAmountInCents;
    //Internal attributes
    private String SeatAreaCatCode;
    public int QuantitySelected = 0;//Campo para el control del total de tickets seleccionados
    /**
     * PriceCents, Id, Quantity, IsTicketPackage, PackageId, PackageTickets, maxQuantity,
     * maxQuantityTemp, Barcode, IsRedemptionTicket, binesForCards and SeatAreaCatCode are not
     * written by writeToParcel. A Ticket rebuilt from a Parcel therefore has them at null, zero or
     * false.
     */
    private int PriceCents;
    private String Id;
    /**
     * Defaults to an empty string rather than null. It is written to and read from the Parcel, so
     * a rebuilt copy keeps whatever value was set, including null.
     */
    private String RecognitionId = "";
    private int Quantity;
    private boolean IsTicketPackage;
    private int PackageId;
    private ArrayList<Ticket> PackageTickets;
    private int maxQuantity;
    private int maxQuantityTemp;
    private String Barcode;
    private boolean IsRedemptionTicket;
    private ArrayList<String> binesForCards;
    private boolean isValidToShowRedemptionTicket = false;

    /**
     * getTypeUpgrade matches UPGRADE_DBOX and UPGRADE_XD against the lower-cased description.
     * isUpgrade tests the same text as UPGRADE using a literal. All three must stay lower case for
     * the matches to succeed.
     */
    public static final String UPGRADE = "upgrade";
    public static final String UPGRADE_DBOX = "upgrade-dbox";
    public static final String UPGRADE_XD = "upgrade-xd";

    /**
     * Result of getTypeUpgrade. WITHOUT_UPGRADE covers both non-upgrade tickets and upgrades whose
     * description contains neither hyphenated form.
     */
    public enum TypeUpgrade {
        WITHOUT_UPGRADE, DBOX, XD
    }

    public ArrayList<String> getBinesForCards() {
        return binesForCards;
    }

    public void setBinesForCards(ArrayList<String> binesForCards) {
        this.binesForCards = binesForCards;
    }

    public ArrayList<Ticket> getPackageTickets() {

        return PackageTickets;
    }

    public void setPackageTickets(ArrayList<Ticket> packageTickets) {
        PackageTickets = packageTickets;
    }

    public boolean isTicketPackage() {

        return IsTicketPackage;
    }

    public void setTicketPackage(boolean ticketPackage) {
        IsTicketPackage = ticketPackage;
    }

    public int getPackageId() {
        return PackageId;
    }

    public void setPackageId(int packageId) {
        PackageId = packageId;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public Ticket() {
    }

    /**
     * Resets only QuantitySelected. maxQuantity, maxQuantityTemp and the other quantity fields
     * keep their values.
     */
    public void clearSelection() {
        QuantitySelected = 0;
    }

    public int getMaxQuantityTemp() {
        return maxQuantityTemp;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    /**
     * Returns the same int as getMaxQuantityTemp; it does not yield a boolean.
     */
    public int isMaxQuantityTemp() {

        return maxQuantityTemp;
    }

    public void setMaxQuantityTemp(int maxQuantityTemp) {
        this.maxQuantityTemp = maxQuantityTemp;
    }

    public boolean isShowList() {
        return showList;
    }

    public void setShowList(boolean showList) {
        this.showList = showList;
    }

    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public void setAreaCategoryCode(String areaCategoryCode) {
        AreaCategoryCode = areaCategoryCode;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String cinemaId) {
        CinemaId = cinemaId;
    }

    public boolean isAvailableForLoyaltyMembersOnly() {
        return IsAvailableForLoyaltyMembersOnly;
    }

    public void setAvailableForLoyaltyMembersOnly(boolean availableForLoyaltyMembersOnly) {
        IsAvailableForLoyaltyMembersOnly = availableForLoyaltyMembersOnly;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getOriginalDescription() {
        return OriginalDescription;
    }

    public void setOriginalDescription(String originalDescription) {
        OriginalDescription = originalDescription;
    }

    public String getDescriptionAlt() {
        return DescriptionAlt;
    }

    public void setDescriptionAlt(String descriptionAlt) {
        DescriptionAlt = descriptionAlt;
    }

    public int getDisplaySequence() {
        return DisplaySequence;
    }

    public void setDisplaySequence(int displaySequence) {
        DisplaySequence = displaySequence;
    }

    public String getHOPK() {
        return HOPK;
    }

    public void setHOPK(String HOPK) {
        this.HOPK = HOPK;
    }

    public String getLongDescription() {
        return LongDescription;
    }

    public void setLongDescription(String longDescription) {
        LongDescription = longDescription;
    }

    public String getHeadOfficeGroupingCode() {
        return HeadOfficeGroupingCode;
    }

    public void setHeadOfficeGroupingCode(String headOfficeGroupingCode) {
        HeadOfficeGroupingCode = headOfficeGroupingCode;
    }

    public boolean isAvailableAsLoyaltyRecognitionOnly() {
        return IsAvailableAsLoyaltyRecognitionOnly;
    }

    public void setAvailableAsLoyaltyRecognitionOnly(boolean availableAsLoyaltyRecognitionOnly) {
        IsAvailableAsLoyaltyRecognitionOnly = availableAsLoyaltyRecognitionOnly;
    }

    public boolean isPackageTicket() {
        return IsPackageTicket;
    }

    public void setPackageTicket(boolean packageTicket) {
        IsPackageTicket = packageTicket;
    }

    public String getLongDescriptionAlt() {
        return LongDescriptionAlt;
    }

    public void setLongDescriptionAlt(String longDescriptionAlt) {
        LongDescriptionAlt = longDescriptionAlt;
    }

    public int getLoyaltyQuantityAvailable() {
        return LoyaltyQuantityAvailable;
    }

    public void setLoyaltyQuantityAvailable(int loyaltyQuantityAvailable) {
        LoyaltyQuantityAvailable = loyaltyQuantityAvailable;
    }

    public String getLoyaltyRecognitionId() {
        return LoyaltyRecognitionId;
    }

    public void setLoyaltyRecognitionId(String loyaltyRecognitionId) {
        LoyaltyRecognitionId = loyaltyRecognitionId;
    }

    public String getPriceGroupCode() {
        return PriceGroupCode;
    }

    public void setPriceGroupCode(String priceGroupCode) {
        PriceGroupCode = priceGroupCode;
    }

    public int getPriceInCents() {
        return PriceInCents;
    }

    public void setPriceInCents(int priceInCents) {
        PriceInCents = priceInCents;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getProductCodeForVoucher() {
        return ProductCodeForVoucher;
    }

    public void setProductCodeForVoucher(String productCodeForVoucher) {
        ProductCodeForVoucher = productCodeForVoucher;
    }

    public int getQuantityAvailablePerOrder() {
        return QuantityAvailablePerOrder;
    }

    public void setQuantityAvailablePerOrder(int quantityAvailablePerOrder) {
        QuantityAvailablePerOrder = quantityAvailablePerOrder;
    }

    public com.daltelio.cinemark.domain.PackageContent getPackageContent() {
        return PackageContent;
    }

    public void setPackageContent(com.daltelio.cinemark.domain.PackageContent packageContent) {
        PackageContent = packageContent;
    }

    /**
     * Hands back the stored list itself, so a caller's changes to it change this ticket's list.
     */
    public ArrayList<String> getSalesChannels() {
        return SalesChannels;
    }

    public void setSalesChannels(ArrayList<String> salesChannels) {
        SalesChannels = salesChannels;
    }

    public int getSurchargeAmount() {
        return SurchargeAmount;
    }

    public void setSurchargeAmount(int surchargeAmount) {
        SurchargeAmount = surchargeAmount;
    }

    public String getThirdPartyMembershipName() {
        return ThirdPartyMembershipName;
    }

    public void setThirdPartyMembershipName(String thirdPartyMembershipName) {
        ThirdPartyMembershipName = thirdPartyMembershipName;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public int getTotalTicketFeeAmountInCents() {
        return TotalTicketFeeAmountInCents;
    }

    public void setTotalTicketFeeAmountInCents(int totalTicketFeeAmountInCents) {
        TotalTicketFeeAmountInCents = totalTicketFeeAmountInCents;
    }

    public int getQuantitySelected() {
        return QuantitySelected;
    }

    public void setQuantitySelected(int quantitySelected) {
        QuantitySelected = quantitySelected;
    }

    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public String getmChair() {
        return mChair;
    }

    public void setmChair(String mChair) {
        this.mChair = mChair;
    }

    public boolean isRedemptionTicket() {
        return IsRedemptionTicket;
    }

    public void setRedemptionTicket(boolean redemptionTicket) {
        IsRedemptionTicket = redemptionTicket;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getSeatAreaCatCode() {
        return SeatAreaCatCode;
    }

    public void setSeatAreaCatCode(String seatAreaCatCode) {
        SeatAreaCatCode = seatAreaCatCode;
    }

    public int getPriceCents() {
        return PriceCents;
    }

    public void setPriceCents(int priceCents) {
        PriceCents = priceCents;
    }

    public int getSequenceNumber() {
        return SequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        SequenceNumber = sequenceNumber;
    }

    public String getRecognitionId() {
        return RecognitionId;
    }

    public void setRecognitionId(String recognitionId) {
        RecognitionId = recognitionId;
    }

    /**
     * True when the lower-cased Description contains upgrade anywhere; for example, Upgrade 3D
     * gives true. A null Description gives false instead of throwing. toLowerCase uses the default
     * locale.
     */
    public boolean isUpgrade() {
        return getDescription() != null ? getDescription().toLowerCase().contains("upgrade") : false;
    }

    public boolean isValidToShowRedemptionTicket() {
        return isValidToShowRedemptionTicket;
    }

    public void setValidToShowRedemptionTicket(boolean validToShowRedemptionTicket) {
        isValidToShowRedemptionTicket = validToShowRedemptionTicket;
    }

    /**
     * Calls isUpgrade first, so a null Description never reaches toLowerCase. Dbox is tested
     * before xd. Upgrade-DBOX lower-cases to upgrade-dbox and yields DBOX, and Upgrade-XD yields
     * XD. Upgrade 3D contains neither hyphenated form, so it yields WITHOUT_UPGRADE even though
     * isUpgrade is true.
     */
    public TypeUpgrade getTypeUpgrade() {
        TypeUpgrade typeUpgrade = TypeUpgrade.WITHOUT_UPGRADE;

        if(isUpgrade()) {
            if(getDescription().toLowerCase().contains(UPGRADE_DBOX)) typeUpgrade = TypeUpgrade.DBOX;
            else if(getDescription().toLowerCase().contains(UPGRADE_XD)) typeUpgrade = TypeUpgrade.XD;
        }

        return typeUpgrade;
    }

    /**
     * Booleans go out as one byte, 1 for true and 0 for false, and the constructor reads them back
     * with != 0. The sequence of writes is the format itself: adding, removing or reordering a
     * field here without the same change in Ticket(Parcel) shifts every later read onto the wrong
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(showList ? (byte)1 : (byte)0);
        dest.writeString(this.AreaCategoryCode);
        dest.writeString(this.CinemaId);
        dest.writeByte(IsAvailableForLoyaltyMembersOnly ? (byte) 1 : (byte) 0);
        dest.writeString(this.Description);
        dest.writeString(this.OriginalDescription);
        dest.writeString(this.DescriptionAlt);
        dest.writeInt(this.DisplaySequence);
        dest.writeString(this.HOPK);
        dest.writeString(this.LongDescription);
        dest.writeString(this.HeadOfficeGroupingCode);
        dest.writeByte(IsAvailableAsLoyaltyRecognitionOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(IsPackageTicket ? (byte) 1 : (byte) 0);
        dest.writeString(this.LongDescriptionAlt);
        dest.writeInt(this.LoyaltyQuantityAvailable);
        dest.writeString(this.LoyaltyRecognitionId);
        dest.writeString(this.PriceGroupCode);
        dest.writeInt(this.PriceInCents);
        dest.writeInt(this.Qty);
        dest.writeString(this.ProductCodeForVoucher);
        dest.writeInt(this.QuantityAvailablePerOrder);
        // flags are passed on to PackageContent's own writing. A null PackageContent is written as
        // null and read back as null.
        dest.writeParcelable(this.PackageContent, flags);
        // A null SalesChannels is written as a null marker, and createStringArrayList returns null
        // for it. Otherwise the reader gets a new ArrayList holding the same strings.
        dest.writeStringList(this.SalesChannels);
        dest.writeInt(this.SurchargeAmount);
        dest.writeString(this.ThirdPartyMembershipName);
        dest.writeString(this.TicketTypeCode);
        dest.writeInt(this.TotalTicketFeeAmountInCents);
        dest.writeInt(this.QuantitySelected);
        dest.writeByte(isChild ? (byte) 1 : (byte) 0);
        dest.writeString(this.mChair);
        dest.writeInt(this.SequenceNumber);
        dest.writeString(this.RecognitionId);
        dest.writeByte(isValidToShowRedemptionTicket ? (byte) 1 : (byte) 0);
    }

    /**
     * Field initializers run before this body, so the written values here replace the defaults of
     * showList, RecognitionId, QuantitySelected and isValidToShowRedemptionTicket. Each read must
     * match the type and position of the corresponding write in writeToParcel.
     */
    protected Ticket(Parcel in) {
        this.showList = in.readByte() != 0;
        this.AreaCategoryCode = in.readString();
        this.CinemaId = in.readString();
        this.IsAvailableForLoyaltyMembersOnly = in.readByte() != 0;
        this.Description = in.readString();
        this.OriginalDescription = in.readString();
        this.DescriptionAlt = in.readString();
        this.DisplaySequence = in.readInt();
        this.HOPK = in.readString();
        this.LongDescription = in.readString();
        this.HeadOfficeGroupingCode = in.readString();
        this.IsAvailableAsLoyaltyRecognitionOnly = in.readByte() != 0;
        this.IsPackageTicket = in.readByte() != 0;
        this.LongDescriptionAlt = in.readString();
        this.LoyaltyQuantityAvailable = in.readInt();
        this.LoyaltyRecognitionId = in.readString();
        this.PriceGroupCode = in.readString();
        this.PriceInCents = in.readInt();
        this.Qty = in.readInt();
        this.ProductCodeForVoucher = in.readString();
        this.QuantityAvailablePerOrder = in.readInt();
        // The class loader of PackageContent lets the Parcel find and build that class when
        // reading it back.
        this.PackageContent = in.readParcelable(com.daltelio.cinemark.domain.PackageContent.class.getClassLoader());
        this.SalesChannels = in.createStringArrayList();
        this.SurchargeAmount = in.readInt();
        this.ThirdPartyMembershipName = in.readString();
        this.TicketTypeCode = in.readString();
        this.TotalTicketFeeAmountInCents = in.readInt();
        this.QuantitySelected = in.readInt();
        this.isChild = in.readByte() != 0;
        this.mChair = in.readString();
        this.SequenceNumber = in.readInt();
        this.RecognitionId = in.readString();
        this.isValidToShowRedemptionTicket = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Ticket objects and arrays
     * from a Parcel. createFromParcel only delegates to the protected constructor.
     */
    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        // Returns an array of nulls of the requested size for the platform to fill.
        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };

    /**
     * 0 means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
