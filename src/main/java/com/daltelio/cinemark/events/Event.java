/*
 * Groups plain event payload classes. Each nested static class only stores its constructor
 * arguments in fields, with no checks or copying, so a receiver reads the same list or object the
 * sender passed in. Later changes the sender makes to that list or object show through.
 */
package com.daltelio.cinemark.events;

import android.location.Location;

import com.daltelio.cinemark.domain.Film;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.ReserveMe;
import com.daltelio.cinemark.domain.Theater;

import java.util.ArrayList;
import java.util.List;

public class Event {

    public static class OnWebServiceResponse
    {
        /**
         * The name and the selected Theater are stored exactly as given, and either may be null.
         */
        public String name;
        public  Theater selected;

        public OnWebServiceResponse(String name, Theater theater){

            this.name = name;
            this.selected = theater;

        }
    }

    public static class OnSetTitleTheater
    {
        public String nameTheater;
        public OnSetTitleTheater(String nameTheater){


            this.nameTheater = nameTheater;

        }
    }
    public static class OnRightMenuOptionSelectedEvent
    {
        /**
         * Any int is accepted unchecked, including negatives, so a receiver must range-check the
         * index before using it.
         */
        public int index;
        public OnRightMenuOptionSelectedEvent(int index){


            this.index = index;

        }
    }

    public static class UpdateNumberReserve {
        public List<ReserveMe> mListReserves;
        public UpdateNumberReserve(List<ReserveMe> mReserves) {
            // Keeps the caller's list reference, and a null list is accepted.
            this.mListReserves = mReserves;
        }
    }

    public static class UpdateFilmsEvent {
        public List<Film> films;

        public UpdateFilmsEvent(List<Film> films) {
            this.films = films;
        }
    }

    /**
     * Carries an updated list of theaters.
     */
    public static class UpdateTheatersEvent {

        public List<Theater> theaters;

        public UpdateTheatersEvent(List<Theater> films) {
            this.theaters = films;
        }

    }

    /**
     * Carries a new device location.
     */
    public static class NewLocationEvent {

        /**
         * The Location is kept as delivered, and none of its coordinates are read or validated
         * here.
         */
        public Location location;

        public NewLocationEvent(Location location) {
            this.location = location;
        }
    }

    public static class onFilmsResponse {

        /**
         * Declared as ArrayList rather than List, so a sender must pass an ArrayList and not some
         * other List.
         */
        public ArrayList<FilmByCity> mlist;

        public onFilmsResponse(ArrayList<FilmByCity> list) {
            this.mlist = list;

        }
    }

    public static class onCityChanged {

        private String mCity;

        public onCityChanged(String strCity) {
            this.mCity = strCity;

        }
    }

    public static class onTheatersResponse {

        /**
         * Also typed as ArrayList, so a plain List of theaters has to be wrapped before it can be
         * sent.
         */
        public ArrayList<Theater> mlist;

        public onTheatersResponse(ArrayList<Theater> list) {
            this.mlist = list;

        }
    }

    public static class onMoviesRespone {

        private String mCity;

        public onMoviesRespone(String city) {
            this.mCity = city;

        }
    }



}
