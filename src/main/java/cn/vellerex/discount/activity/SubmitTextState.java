/*
 * Holds the feedback type for FeedBackSubmitTextActivity, which starts as "1" until setType
 * replaces it.
 */
package cn.vellerex.discount.activity;

final class SubmitTextState {
    private FeedBackSubmitTextActivity activity;

    private String type;

    SubmitTextState(FeedBackSubmitTextActivity activitY) {
        activity = activitY;
        type = "1";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
