/*
 * Receives one integer result code when an asynchronous classroom operation completes.
 */
package com.elbedor.manage.classroom.view;

public interface ClassRoomManagerAsyncHandler {

    void onComplete(int ret_code);
}
