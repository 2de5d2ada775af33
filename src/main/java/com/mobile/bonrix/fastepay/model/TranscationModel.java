/*
 * Empty type with no fields or methods; instances carry no data.
 */
package com.mobile.bonrix.fastepay.model;

public class TranscationModel {
}
