/*
 * Contract for a server reply: a message, a result string, and a success check.
 */
package com.elbedor.manage.http.bean;

public interface BaseRespose {
    String getMessage();


    String getResult();

    boolean success();
}
