/*
 * Limits a Swing plain-text document to a maximum length by checking each insertion before it is
 * applied. insertString builds the text that would result and applies the insert only if isValid
 * accepts that text. Subclasses can override isValid to add further rules while reusing the same
 * insertion check.
 */
package org.welmerex.MLST.testClient;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class MaxLengthDocument extends PlainDocument 
{
	private static final long serialVersionUID = -2903932438215095008L;
	private int maxLength;

   public MaxLengthDocument(int max) 
   {
      maxLength = max;
   }

   public void insertString(int offset, String str, 
                            AttributeSet attSet) throws BadLocationException 
   {
      if (str == null) 
      {
         return;
      }

      // The check runs on the full text after the insert, not just the inserted piece. For
      // example, with a limit of 4, inserting "12" into "abc" gives "abc12", which is rejected.
      String old = getText(0, getLength());
      String newStr = old.substring(0, offset) + 
                      str + old.substring(offset);

      if (isValid(newStr))
      {
         super.insertString(offset, str, attSet);
      }
   }  
    
    
   public boolean isValid(String str)
   {
      if (str.length() <= maxLength)
      {
            return true;
      } 
      else 
      {
            return false;
      }      
   }
}
