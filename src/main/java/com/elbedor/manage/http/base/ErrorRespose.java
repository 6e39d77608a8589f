/*
 * Plain holder for five string fields of an error reply, with toString listing each as
 * name='value'.
 */
package com.elbedor.manage.http.base;

public class ErrorRespose {
    public String name;
    public String msg;
    public String code;
    public String status;
    public String type;

    @Override
    public String toString() {
        return "ErrorRespose{" +
                "name='" + name + '\'' +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
