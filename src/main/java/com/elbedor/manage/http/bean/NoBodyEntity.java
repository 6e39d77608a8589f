/*
 * Empty type, with no fields or methods, for replies that carry no body.
 */
package com.elbedor.manage.http.bean;

public class NoBodyEntity {
}
