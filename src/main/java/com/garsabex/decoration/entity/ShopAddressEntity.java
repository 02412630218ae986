/*
 * A delivery address book entry: name, phone, area, street address and a default flag. The same
 * type doubles as an order summary, carrying the receiver and the payment in their own receiving*
 * and pay* fields. Every field is a plain value with a getter and a setter.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * 收货地址. As an order summary it also carries the receiver and the payment.
 */
public class ShopAddressEntity implements Serializable {
    /**
     * addressId is a number and addressCode is text. Neither is read here, so nothing in this
     * class ties the two together.
     */
    private int addressId;
    private String addressCode;
    private String name;
    private String phone;
    private String area; // 省市区
    private String address; // 详细地址
    /**
     * An int field starts at 0, so an entry built fresh, or filled from data that lacks isDefault,
     * reads as the default address under the 0 rule.
     */
    private int isDefault; // 0 默认
    /**
     * The receiving* fields are separate from name, phone, area and address. An order summary can
     * therefore show its receiver without overwriting the address fields.
     */
    private String receivingUser;
    private String receivingPhone;
    private String receivingArea;
    private String receivingAddress;
    /**
     * The payment type and the pay time are both held as ready-made text and are never parsed
     * here.
     */
    private String payTypeStr;
    private String payTime;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getReceivingUser() {
        return receivingUser;
    }

    public void setReceivingUser(String receivingUser) {
        this.receivingUser = receivingUser;
    }

    public String getReceivingPhone() {
        return receivingPhone;
    }

    public void setReceivingPhone(String receivingPhone) {
        this.receivingPhone = receivingPhone;
    }

    public String getReceivingArea() {
        return receivingArea;
    }

    public void setReceivingArea(String receivingArea) {
        this.receivingArea = receivingArea;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
