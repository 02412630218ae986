/*
 * Holds one room choice of the house type picker with its hall choices, and each hall with its
 * toilet choices, giving three nested levels read from a local JSON asset. Only the room level
 * overrides toString; halls and toilets are read through their getters.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A room count of assets/HouseType.json with its hall and toilet choices, for the house type
 * picker; roomId is 0 for one room.
 */
public class LocalHouseTypeBean implements Serializable {
    /**
     * Ids are ints, unlike the string ids of the region data, so a roomId that is never set stays
     * 0, the same value that stands for one room.
     */
    private int roomId;
    private String roomName;
    private List<HallBean> halls;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<HallBean> getHalls() {
        return halls;
    }

    public void setHalls(List<HallBean> halls) {
        this.halls = halls;
    }

    /**
     * The picker shows list items by their text, so a room count shows as its name.
     */
    @Override
    public String toString() {
        return roomName;
    }

    /**
     * HallBean and ToiletBean keep Object's toString, so a list that shows items by their text
     * needs the names taken from getHallName and getToiletName.
     */
    public static class HallBean implements Serializable {
        private int hallId;
        private String hallName;
        private List<ToiletBean> toilets;

        public int getHallId() {
            return hallId;
        }

        public void setHallId(int hallId) {
            this.hallId = hallId;
        }

        public String getHallName() {
            return hallName;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public List<ToiletBean> getToilets() {
            return toilets;
        }

        public void setToilets(List<ToiletBean> toilets) {
            this.toilets = toilets;
        }
    }

    public static class ToiletBean implements Serializable {
        private int toiletId;
        private String toiletName;

        public int getToiletId() {
            return toiletId;
        }

        public void setToiletId(int toiletId) {
            this.toiletId = toiletId;
        }

        public String getToiletName() {
            return toiletName;
        }

        public void setToiletName(String toiletName) {
            this.toiletName = toiletName;
        }
    }
}
