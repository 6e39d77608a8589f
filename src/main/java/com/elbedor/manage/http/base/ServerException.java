/*
 * Unchecked exception that handleResult emits for a failed server result.
 */
package com.elbedor.manage.http.base;

/**
 * 服务端返回的失败结果：消息为服务端的提示，账号在别处登录时为代码 1001。
 */
public class ServerException extends RuntimeException {
    public ServerException(String message) {
        super(message);
    }
}
