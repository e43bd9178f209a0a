/*
 * Groups holder types; EmptyHolder carries no data.
 */
package com.renmera.share.holder;

public class ShareHolder {

  public static class EmptyHolder {
  }
}
