/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.ralnodor.chileme.data.model;

public class AccountModel {
}
