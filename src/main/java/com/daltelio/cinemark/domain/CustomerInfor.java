/*
 * Mutable record of a customer's contact details: email, phone, name, zip code and pickup name,
 * all held as strings.
 */
package com.daltelio.cinemark.domain;

public class CustomerInfor {

    private String Email;
    private String Phone;
    private String Name;
    private String ZipCode;
    private String PickupName;

    /**
     * Takes its arguments in the order email, phone, name, zipCode, pickupName; since all five are
     * String, two swapped arguments at a call site still compile.
     */
    public CustomerInfor(String email, String phone, String name, String zipCode, String pickupName) {
        this.Email = email;
        this.Phone = phone;
        this.Name = name;
        this.ZipCode = zipCode;
        this.PickupName = pickupName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public String getPickupName() {
        return PickupName;
    }

    public void setPickupName(String PickupName) {
        this.PickupName = PickupName;
    }
}
