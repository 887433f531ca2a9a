package com.drarotor.vo.AdsConfig;

/**
 * The app_exit block: the exit dialog's texts, shown only when status is "1".
 */
public class AppExit {

    private String status;

    private String message;

    private String positive_text;

    private String negative_text;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positive_text;
    }

    public String getNegativeText() {
        return negative_text;
    }
}
