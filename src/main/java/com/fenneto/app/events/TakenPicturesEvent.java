/*
 * Event that hands a list of Photo objects to subscribers; the list reference is stored as passed.
 */
package com.fenneto.app.events;

import com.fenneto.app.data.models.legacyapi.Photo;

import java.util.List;

public class TakenPicturesEvent {
    public List<Photo> photoList;

    public TakenPicturesEvent(List<Photo> photoList) {
        this.photoList = photoList;
    }
}
