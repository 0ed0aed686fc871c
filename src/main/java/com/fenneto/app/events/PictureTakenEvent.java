/*
 * Event holding the path of a taken picture, with a listener interface for classes that handle it.
 */
package com.fenneto.app.events;

public class PictureTakenEvent {

    public interface PictureTakenEventListener {
        void onPictureTakenEvent (PictureTakenEvent e);
    }

    public String picturePath;

    public PictureTakenEvent(String picturePath) {
        this.picturePath = picturePath;
    }
}
