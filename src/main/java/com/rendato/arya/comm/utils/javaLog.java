/*
 * Sends a message, prefixed with its tag, to a java.util.logging logger at the level matching one
 * of Logger's int constants.
 */
package com.rendato.arya.comm.utils;

import java.util.logging.Level;

public class javaLog extends Logger {
   
    private static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(javaLog.class.getName());
    
   /**
    * ASSERT and ERROR map to SEVERE, WARN to WARNING, DEBUG to FINEST, INFO to INFO and VERBOSE to
    * ALL; any other value logs nothing.
    */
   public static void println(int logtype, String tag, String msg){
       if(logtype== ASSERT)
       logger.log(Level.SEVERE, tag + ": " + msg);
      if(logtype==  WARN)
       logger.log(Level.WARNING, tag + ": " + msg);
    if(logtype== DEBUG)
       logger.log(Level.FINEST, tag + ": " + msg);
     if(logtype==  ERROR)
       logger.log(Level.SEVERE, tag + ": " + msg);
  if(logtype== INFO)
       logger.log(Level.INFO, tag + ": " + msg);
 if(logtype== VERBOSE)
       logger.log(Level.ALL, tag + ": " + msg);
   }
}
