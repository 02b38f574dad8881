/*
 * Opens a fixed-size, non-resizable window that shows a bold title above a scrollable, read-only
 * HTML view of the help page stored under the application's working directory. The constructor
 * first builds the layout, then loads the page, and only then packs and shows the window, so the
 * packed size comes from the scroll pane's preferred size and not from the page content. A page
 * that cannot be found or read is reported only on the console, and the window still opens.
 */
package lorbevo;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class HelpFrame extends JFrame 
{
	private final JLabel titre = new JLabel();
	private final JEditorPane htmlView = new JEditorPane();
	private URL url = null;
	private JScrollPane scrollDoc;
	private GridBagLayout gridbag = new GridBagLayout();
	/*
	 * Constructeur de la fenêtre d'aide
	 */
	public HelpFrame()
	{
		addWidgets();
		loadFileHelp();

		pack();
		setResizable(false);
		setVisible(true);
	}


	/*
	 * Rajout des composants à la fenêtre d'aide
	 */
	private void addWidgets() 
	{
		Container panel = getContentPane();
		panel.setLayout(gridbag);

		//Définition du label
		titre.setFont(new Font("Times New Roman", Font.BOLD,20));
		titre.setText("Help for JSimVEM");

		//titre
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		gridbag.setConstraints(titre, c);
		panel.add(titre);

		// Creation du viewer de documentation Html
		scrollDoc = new JScrollPane(htmlView);
		// This fixed preferred size decides how large the packed frame becomes, since the frame
		// cannot be resized afterwards.
		scrollDoc.setPreferredSize(new Dimension(800, 500));

		c.gridx = 0;
		c.gridy = 1;
		// fill BOTH lets the document view take the full cell width, which is set by the wider of
		// title and view.
		c.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(scrollDoc, c);
		panel.add(scrollDoc);
	}
	
	/*
	 * Chargement de la page d'aide
	 */
	
	public void loadFileHelp()
	{
		// Memorisation de la documentation Html
		String urlString = new String ("file:"+LorbeVo.REPERTOIRE+"/htmlDoc/JSimVEM.html");
		
		// REPERTOIRE must already hold the working directory, as LorbeVo.InitRepertoireCourant
		// sets it in main; otherwise the concatenation puts the text null into the path.
		try 
		{
			url = new URL(urlString);
		} 
		catch (MalformedURLException exc) 
		{
			url = null;
			System.out.println("url erronnÈe:" + exc + " URL : " + urlString);
		}

		try 
		{
			htmlView.setPage(url);
		} 
		catch (IOException exc) 
		{
			// Load errors are only printed, so the window opens with an empty view.
			System.out.println("Erreur lors de l'affichage de la page:" + exc);
		}
		htmlView.setEditable(false);
	}
}
