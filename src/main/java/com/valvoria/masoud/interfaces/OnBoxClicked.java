/*
 * Callback for reporting a tapped Box together with its list position.
 */
package com.valvoria.masoud.interfaces;

import com.valvoria.masoud.model.Box;

public interface OnBoxClicked {

    public void OnBoxClicked(Box box , int position);




}
