package com.drarotor.application;

/**
 * Logs an exception by printing its stack trace and ignores null. The constructor is public, so
 * getInstance shares one object only among its own callers.
 */
public class ApplicationErrorLogger {

  private static ApplicationErrorLogger instance = null;

  public ApplicationErrorLogger() {

  }

  /**
   * Singleton class wherein at all instances it will return the same object
   *
   * @return ApplicationErrorLogger
   */
  public static synchronized ApplicationErrorLogger getInstance() {
    if (instance == null) {
      instance = new ApplicationErrorLogger();
    }
    return instance;
  }

  /**
   * Method to log exception
   *
   * @param e Excetption
   */
  public void logException(Exception e) {
    if(e!=null){
      e.printStackTrace();
    }
  }

}
