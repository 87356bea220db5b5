package org.welmerex.MLST.testClient;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

/**
 * A panel with the label on the west side and a text field filling the rest.
 */
public class LabelledTextField extends JPanel
{
	private static final long serialVersionUID = 2014327476124685250L;
	private JLabel jLabel;
   private JTextField jTextField;
   
   /**
    * Create a LabelledTextField with no label or text
    */
   public LabelledTextField()
   {
      setLayout(new BorderLayout());
      add(jLabel = new JLabel("",SwingConstants.LEFT),
          BorderLayout.WEST);
      add(jTextField = new JTextField(),
          BorderLayout.CENTER);
      // On focus the caret moves to the end for editing. On leaving, it moves back to the start,
      // so long text shows its beginning.
      jTextField.addFocusListener( new FocusListener()
         {
            public void focusGained(FocusEvent e)
           {
              jTextField.setCaretPosition(jTextField.getText().length());
           }
            
            public void focusLost(FocusEvent e)
           {
              jTextField.setCaretPosition(0);
           }
         });              
   }
   
   /**
    * Create a LabelledTextField
    * @param ltext The text for the label
    * @param width The width
    */
   public LabelledTextField(String ltext, int width)
   {
      this();
      setLabel(ltext);
      // The height is fixed at 20, but a parent layout manager may still resize the panel.
      setSize(width,20);
   }

   public void addCaretListener(CaretListener l)
   {
		jTextField.addCaretListener(l);
   }
   
   
   /**
    * @return The text label
    */
   public String getLabel()
   {
      return jLabel.getText();
   }

   /**
    * @return The text inside the text field
    */
   public String getText()
   {
      return jTextField.getText();
   }
   
   /**
    * @param label The text to set the label to.
    */
   public void setLabel(String label)
   {
      jLabel.setText(label);
   }

   /**
    * Set the text.
    * @param text The text for the text field.
    */
   public void setText(String text)
   {
      jTextField.setText(text);
   }
   
    /**
    * @param enabled Set the status of both the text label and the text field.
    */
   public void setEnabled(boolean enabled)
   {
      jTextField.setEnabled(enabled);
      jLabel.setEnabled(enabled);
   }


   /**
    * The field then shows the new document's text instead of the old one. Caret listeners stay
    * attached, because they belong to the field.
    */
   public void setDocument(Document doc)
   {
      jTextField.setDocument(doc);
   }

   /**
    * Focus is forwarded to the text field so typing goes there, not to the panel.
    */
   public void requestFocus()
   {
      jTextField.requestFocus();
   }
   
}
