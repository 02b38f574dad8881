package lorbevo;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import terminal.Terminable;

/**
 * Output pane with a command line, acting as the Terminable used by the processor.
 */
public class PanelTerminal extends JPanel implements Terminable
{
	public String ApplicationName = "Processeur";
	public LorbeVo parent;
	public int NBLIGNES = 15;
	public int NBCOLONNES = 20;
	public static JTextArea textArea;
	static JScrollPane scrollpaneTerminal;
	static JTextField commande;


	public PanelTerminal(LorbeVo p)
	{
		super();
		parent = p;
		addWidgets();
	}

	private void addWidgets()
	{
		// add panel for general widgets
		// layout manager for the panel
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);

		c.fill = GridBagConstraints.BOTH;
		// The text starts with the initial prompt already shown.
		textArea = new JTextArea("Processor 0> ",NBLIGNES,NBCOLONNES);
		textArea.setFont(new Font("default", Font.PLAIN, 10));
		textArea.setEditable(false);
		scrollpaneTerminal = new JScrollPane(textArea,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		gridbag.setConstraints(scrollpaneTerminal,c);
		add(scrollpaneTerminal);

		commande = new JTextField(NBCOLONNES);
		// Parent receives its Enter events under COMMANDE.
		commande.setEditable(true);
		c.gridy = 1;
		gridbag.setConstraints(commande,c);
		add(commande);
		commande.setActionCommand(parent.COMMANDE);
		commande.addActionListener(parent);
	}

	public static JTextArea getTextArea()
	{
		return textArea;
	}

	/**
	 * Appends the text, then moves the caret to its end so the view scrolls to the newest line.
	 */
	public void setText(String chaine)
	{
		textArea.append(chaine);
		textArea.setCaretPosition(textArea.getDocument().getLength());
	}

	public String getApplicationName()
	{
		return ApplicationName;
	}

	public void ShowMessageWelcome()
	{
		// These delegate to the parent's static ProcesseurSysteme, which must exist before they
		// are called.
		LorbeVo.ProcesseurSysteme.ShowMessageWelcome();
	}

	public void ShowMessageBye()
	{
		LorbeVo.ProcesseurSysteme.ShowMessageBye();
	}

	public String getPrompt()
	{
		return LorbeVo.ProcesseurSysteme.getPrompt();
	}
}
