/*
 * Handles message 1, which MessagePollTask posts after each poll, on the handler's own thread. It
 * copies the fetched ExchangeItem into LinkphoneService's fields through the getters that
 * ProjectParser filled. It then shows a notification only if the message id is larger than the one
 * saved in the SevenSaves preferences, and saves the new id after showing it.
 */
package cn.vellerex.discount.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class LinkphoneHandler extends Handler {
    
    private LinkphoneService service;
    
    LinkphoneHandler(LinkphoneService service) {
        this.service = service;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // A null message leaves the fields and the stored id as they were.
                if (this.service.message != null) {
                    this.service.messageId = this.service.message.getTitle();
                    this.service.messageTitle = this.service.message.getDownloadUrl();
                    this.service.placeId = this.service.message.getDescription();
                    this.service.placeName = this.service.message.getSize();
                    this.service.countId = this.service.message.getOpenType();
                    this.service.businessName = this.service.message.getPhotoUrl();
                    
                    this.service.flag = this.service.message.getMessage();
                    this.service.position = this.service.message.getNotification();
                    this.service.shopId = this.service.message.getBannerUrl();
                    
                    // Notify only when the message id is newer than the stored one
                    boolean notificationFlag = false;
                    SharedPreferences sp = this.service.getSharedPreferences("SevenSaves", Context.MODE_PRIVATE);
                    if (sp != null) {
                        if (!sp.contains("messageid")) {
                            notificationFlag = true;
                        } else {
                            // Ids compare as integers: with 12 stored, a new 13 is shown and 13 is
                            // stored, while a new 12 or lower is ignored. A non-numeric id makes
                            // parseInt throw NumberFormatException.
                            int storedId = Integer.parseInt(sp.getString("messageid", ""));
                            int newId = Integer.parseInt(this.service.messageId);
                            if (storedId < newId) {
                                notificationFlag = true;
                            }
                        }
                    } else {
                        notificationFlag = true;
                    }
                    if (notificationFlag) {
                        this.service.showNotification();
                        SharedPreferences.Editor editor = this.service.getSharedPreferences("SevenSaves", Context.MODE_PRIVATE).edit();
                        // The id is saved only after a notification is shown, so the next poll
                        // compares against the last id shown.
                        editor.putString("messageid", this.service.messageId);
                        editor.commit();
                    }
                    
                }
                break;
            default:
                break;
        }
    }
    
}
