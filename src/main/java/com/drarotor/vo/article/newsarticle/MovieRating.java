/*
 * Carries a movie review's director, plot text and star cast, plus a nested Rating, and moves them
 * between Android components as a Parcelable. A Parcel stores no field names and values are read
 * back by position. So writeToParcel and the Parcel constructor must handle the fields in the same
 * order: star cast, plot, director, then rating. Android rebuilds instances through CREATOR, which
 * calls that constructor.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class MovieRating implements android.os.Parcelable {

    public static final Parcelable.Creator<MovieRating> CREATOR = new Parcelable.Creator<MovieRating>() {

        @Override
        public MovieRating createFromParcel(Parcel source) {
            return new MovieRating(source);
        }

        @Override
        public MovieRating[] newArray(int size) {
            return new MovieRating[size];
        }
    };
    private String director;
    private String moviePloting;
    public Rating rating;
    private String starCast;

    public MovieRating() {
    }

    public String getDirector() {
        return this.director;
    }

    public String getMoviePloting() {
        return this.moviePloting;
    }

    public Rating getRating() {
        return this.rating;
    }

    public String getStarCast() {
        return this.starCast;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setMoviePloting(String moviePloting) {
        this.moviePloting = moviePloting;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public void setStarCast(String starCast) {
        this.starCast = starCast;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.starCast);
        dest.writeString(this.moviePloting);
        dest.writeString(this.director);
        // Writes the Rating with its class name so that readParcelable can find Rating's CREATOR;
        // a null rating is written as a null marker and reads back as null.
        dest.writeParcelable(this.rating, flags);
    }

    public MovieRating(Parcel in) {
        this.starCast = in.readString();
        this.moviePloting = in.readString();
        this.director = in.readString();
        // Rating's class loader is passed so the class named in the parcel can be resolved; the
        // cast matches the type that writeToParcel wrote in this position.
        this.rating = (Rating) in.readParcelable(Rating.class.getClassLoader());
    }
}
