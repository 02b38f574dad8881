package lorbevo;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelTitre extends JPanel
{
	public LorbeVo parent;
	public PanelTitre(LorbeVo p)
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

		JButton helpButton = new JButton(LorbeVo.TITREAPPLICATION);
		helpButton.setFont(new Font(null,  Font.BOLD,24));
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(helpButton,c);
		add(helpButton);
		// The title also serves as the help button: clicking it sends the HELP command to the
		// parent, and the same string is its tooltip.
		helpButton.setToolTipText(parent.HELP);
		helpButton.setActionCommand(parent.HELP);
		helpButton.addActionListener(parent);

		JLabel label2 = new JLabel(LorbeVo.COPYRIGHT+" --- "+LorbeVo.urlApplication,JLabel.CENTER);
		label2.setFont(new Font(null,  Font.BOLD,10));
		c.gridx = 0;
		c.gridy = 1;
		gridbag.setConstraints(label2,c);
		add(label2);

		JLabel label3 = new JLabel("Version "+LorbeVo.versionApplication+" --- "+LorbeVo.dateApplication,JLabel.CENTER);
		label3.setFont(new Font(null,  Font.BOLD,10));
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(label3,c);
		add(label3);
	}
}
