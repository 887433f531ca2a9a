/*
 * Receives the adapter's aggregate checkbox status code and a count-change notice.
 */
package com.drarotor.settings.notification;

public interface CategoryCheckInterface {
    void checkCategory(int status);
    void changeCount();

}
