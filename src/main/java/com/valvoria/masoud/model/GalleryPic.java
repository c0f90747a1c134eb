package com.valvoria.masoud.model;

/**
 * A gallery picture, passed to OnGalleryClicked; nothing reads it yet.
 */
public class GalleryPic {
}
