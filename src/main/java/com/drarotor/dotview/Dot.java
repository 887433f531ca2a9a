package com.drarotor.dotview;

/**
 * One dot of a FadedInstaDotView; its state picks its size and paint.
 */
public class Dot {

  public enum DotState {
    ACTIVE, INACTIVE, MEDIUM, SMALL
  }

  private DotState state;

  public DotState getState() {
    return state;
  }

  public void setState(DotState state) {
    this.state = state;
  }
}
