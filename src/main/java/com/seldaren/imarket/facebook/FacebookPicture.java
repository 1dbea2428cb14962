/*
 * Holds optional picture data. getData never returns null: when no data is set it builds a new,
 * empty FacebookPictureData, which it does not store, so each such call creates another one.
 */
package com.seldaren.imarket.facebook;

public class FacebookPicture {
    private FacebookPictureData data;

    public FacebookPicture(){
        data = null;
    }

    public FacebookPictureData getData(){
        return data == null ? new FacebookPictureData() : data;
    }

    public void setData(FacebookPictureData data){
        this.data = data;
    }
}
