/*
 * Describes one tab-bar entry: a title, an identifier, normal and selected image addresses and
 * colours, and a background image. The fields are public, and each getter and setter pair forwards
 * to one field without checks.
 */
package com.drareto.Iplus.model;

public class TabBar {
    public String Title;
    public String Identify;
    public String ImgUrl;
    /**
     * Paired with ImgUrl, as SelectedColor is paired with Color. Each pair is set separately, so a
     * caller can leave one side null.
     */
    public String SelectedImgUrl;
    public String Color;
    public String SelectedColor;
    public String BgImgUrl;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getIdentify() {
        return Identify;
    }

    public void setIdentify(String identify) {
        Identify = identify;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getSelectedImgUrl() {
        return SelectedImgUrl;
    }

    public void setSelectedImgUrl(String selectedImgUrl) {
        SelectedImgUrl = selectedImgUrl;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getSelectedColor() {
        return SelectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        SelectedColor = selectedColor;
    }

    public String getBgImgUrl() {
        return BgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        BgImgUrl = bgImgUrl;
    }
}
