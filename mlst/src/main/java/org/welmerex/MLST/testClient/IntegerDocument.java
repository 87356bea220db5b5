package org.welmerex.MLST.testClient;

// specializes MaxLengthDocument so that only Integers of the specified
// length can be entered

public class IntegerDocument extends MaxLengthDocument
{
	private static final long serialVersionUID = 667173826767659565L;
	/**
	 * A separate copy is kept because the parent's maxLength is private.
	 */
	private int maxLength;
   private boolean noZero;
   
   public IntegerDocument(int max)
   {
      super(max);
      this.maxLength = max;
   }
  
   /**
    * @param max The maximum length of the text, including any leading '-'
    * @param noZero Whether a value of zero is rejected
    */
   public IntegerDocument(int max, boolean noZero)
   {
      this(max);
      this.noZero = noZero;
   }
 
   /**
    * str is the whole text as it would be after the insert. The length limit counts a leading '-'.
    * A lone "-" fails parseInt, so a negative number cannot be typed one character at a time.
    */
   public boolean isValid(String str)
   {
      if ( (str.length() <= maxLength)
           && (isInt(str)) )
      {
         // "0", "00" and "-0" all parse to zero and are rejected.
         if (noZero)
         {
            // check that we don't have a zero
            if (Integer.parseInt(str) == 0) return false;
         }
         return true;
      }
      else return false;
   }   
   
    private boolean isInt(String str)
    {
        try
        {
            Integer.parseInt(str,10);
            return true;
        }
        catch(NumberFormatException e)
        {
           return false;
        }
    }
   
}
