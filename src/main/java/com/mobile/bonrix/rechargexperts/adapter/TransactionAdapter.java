/*
 * Empty class declaring no members or behaviour.
 */
package com.mobile.bonrix.rechargexperts.adapter;

public class TransactionAdapter {
}
