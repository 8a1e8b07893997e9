/*
 * Gives each of 34 names an integer id from 0 to 33. The ids are distinct, have no gaps and follow
 * the alphabetical order of the names, so other code can refer to a property by a fixed int
 * instead of by its name.
 */
package com.github.gcacace.signaturepad;

public class BR {
  /**
   * _all takes 0, ahead of every named property, which leaves 1 to 33 for the individual names.
   */
  public static final int _all = 0;

  public static final int amountInPack = 1;

  public static final int amountInPack2 = 2;

  public static final int amountOfPack = 3;

  public static final int amountOfPack2 = 4;

  public static final int callback = 5;

  public static final int isEmpty = 6;

  public static final int isLoading = 7;

  public static final int item = 8;

  public static final int itemCode = 9;

  public static final int itemName = 10;

  public static final int itemTitle = 11;

  public static final int locationBarcode = 12;

  public static final int locationCode = 13;

  public static final int presenter = 14;

  public static final int productCode = 15;

  public static final int productSerialCode = 16;

  public static final int rowItem = 17;

  public static final int showDefaultEan = 18;

  public static final int showDefaultLocation = 19;

  public static final int showDueDate = 20;

  public static final int showLocation = 21;

  public static final int showProduct = 22;

  public static final int showSerialLot = 23;

  public static final int showSilosLocationMessage = 24;

  public static final int showSscc = 25;

  public static final int showWarehouse = 26;

  public static final int sumAmount = 27;

  public static final int sumAmountInPack = 28;

  public static final int sumAmountInPack2 = 29;

  public static final int typeBackColor = 30;

  public static final int typeText = 31;

  public static final int typeTextColor = 32;

  /**
   * warehouseCode takes the highest id, 33, which closes the run.
   */
  public static final int warehouseCode = 33;
}
