/*
 * Callback delivering six house-layout texts: room, hall, toilet, kitchen, balcony and other.
 */
package com.garsabex.decoration.helper.listener;

public interface OnHouseTypeSelectedListener {
    void selected(String houseRoomText, String houseHallText,String houseToiletText,String houseKitchenText,String houseBalconyText,String currentOtherText);
}
