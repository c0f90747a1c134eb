package com.valvoria.masoud.model;

/**
 * A group as the lists show it: its title, its image path under Config.url_img, and whether it
 * is the selected one.
 */
public class Box {
    private String title, img;
    private Boolean is_selected = false;

    public Box(String title, String img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public Boolean getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(Boolean is_selected) {
        this.is_selected = is_selected;
    }
}
