/*
 * Shows a modal error dialog naming the program given as the first argument, asks whether to exit,
 * and prints the chosen option's index.
 */
package com.eldefen.util;

import javax.swing.JOptionPane;

public class DeadlockWarner
{
  public static void main( String[] args )
  {
     // Needs at least one argument; result is 0 for Exit, 1 for Ignore, or -1 if the dialog is
     // closed.
     int result = JOptionPane.showOptionDialog(null,
        "A critical program error has occured.\n" +
        "It is unlikely that " + args[0] + " will recover.\n" +
        "Do you want to exit the program now\n" +
        "(all unsaved data will be lost)?",
        "Critical Program Error",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.ERROR_MESSAGE,
        null,
        new String[] { "Exit", "Ignore"},
        "Exit" );

     // Standard output carries the choice back to whatever launched this.
     System.out.println( result );
  }
}
