/*
 * Swing console for the terminal: it builds a read-only text area inside a scroll pane and
 * redirects System.out and System.err into that area through JTextAreaOutputStream. The welcome
 * message, goodbye message and prompt are delegated to the Terminable parent. Each output method
 * moves the caret to the end of the document after writing, so the newest line stays in view.
 */
package terminal;

import java.awt.Font;
import java.io.PrintStream;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class GraphicalTerminal extends Terminal {	
	public int  NBLIGNES    = 15;
	public int NBCOLONNES = 30;

	public JTextArea myConsole;

	JScrollPane scrollpaneTerminal ;
		
	public GraphicalTerminal(Terminable parentTerminable) {
		super(parentTerminable);
		parent = parentTerminable;
		// Must run before setEditable and the stream setup, which all use myConsole and would
		// throw NullPointerException on a null field.
		addWidgets();
		
		setEditable (false);
		JTextAreaOutputStream outStream = new JTextAreaOutputStream(myConsole);
		JTextAreaOutputStream errStream = new JTextAreaOutputStream(myConsole);
		new JTextAreaInputStream(myConsole);
			
		// Redirects the standard output and error streams for the whole JVM, so any later
		// System.out or System.err write from any class lands in this text area.
		System.setOut (new PrintStream(outStream));
		System.setErr (new PrintStream(errStream));
	}
	
	private void addWidgets () 
	{		
		// The text area's preferred size comes from NBLIGNES and NBCOLONNES, 15 rows by 30
		// columns, which are read when this method runs.
		myConsole     = new JTextArea("", NBLIGNES, NBCOLONNES) ;
		myConsole.setFont(new Font("default",Font.PLAIN,10));
		scrollpaneTerminal = new JScrollPane(myConsole,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	}	

	public void setEditable (boolean b)
	{
		myConsole.setEditable (b);
	}

	public JTextArea getTextArea()
	{
		return myConsole;
	}
	
	public JScrollPane getJScrollPane() {
		return scrollpaneTerminal;
	}
	
	public void setText(String chaine){
		myConsole.append(chaine);
		// Moving the caret to the end scrolls the view to the last line.
		myConsole.setCaretPosition(myConsole.getDocument().getLength());
	}
	
	public void ShowMessageWelcome() {
		parent.ShowMessageWelcome();
	}
	
	public void ShowMessageBye() {
		parent.ShowMessageBye();
	}
	
	public String getPrompt() {
		return parent.getPrompt();
	}
	
	@Override
	public void print(String message) {
		super.print(message);
		// After the inherited output is written, moving the caret to the end of the document keeps
		// the last line visible.
		myConsole.setCaretPosition(myConsole.getDocument().getLength());
	}
	
	@Override
	public void println(String message) {
		super.println(message);
		myConsole.setCaretPosition(myConsole.getDocument().getLength());
	}
	
	@Override
	public void printPrompt() {
		super.printPrompt();
		myConsole.setCaretPosition(myConsole.getDocument().getLength());
	}


}
