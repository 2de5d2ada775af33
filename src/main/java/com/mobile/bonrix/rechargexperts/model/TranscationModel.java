/*
 * Declares an empty public class that holds no fields or behavior.
 */
package com.mobile.bonrix.rechargexperts.model;

public class TranscationModel {
}
