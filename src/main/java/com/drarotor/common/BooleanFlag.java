package com.drarotor.common;

/**
 * This class represent the boolean flag.
 */

public class BooleanFlag {

  /**
   * Represents flag.
   */
  private final boolean flag;

  /**
   * Constructor.
   *
   * @param flag flag.
   */
  public BooleanFlag(boolean flag) {
    // The value is fixed at construction and cannot change.
    this.flag = flag;
  }

  /**
   * Returns flag value.
   *
   * @return flag value.
   */
  public boolean getFlag() {
    return flag;
  }
}
