/*
 * Declares a class with no fields, constructors or methods.
 */
package com.mobile.bonrix.fastepay.adapter;

public class TransactionAdapter {
}
