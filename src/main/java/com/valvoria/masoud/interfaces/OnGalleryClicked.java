/*
 * Callback for passing a selected GalleryPic to whichever object implements it.
 */
package com.valvoria.masoud.interfaces;

import com.valvoria.masoud.model.GalleryPic;

public interface OnGalleryClicked {
    public void OnGalleryClicked(GalleryPic gp);


}
