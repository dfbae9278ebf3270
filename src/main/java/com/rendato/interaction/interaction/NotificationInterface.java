package com.rendato.interaction.interaction;

/**
 * Callback pair for showing and removing a user-facing notification.
 */
public interface NotificationInterface {
    /**
     * Use to display Notification
     *
     * @param Msg to display in Notification
     */
    void showNotification(String Msg);

    void dismissNotification();

}
