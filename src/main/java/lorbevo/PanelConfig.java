/*
 * Builds a configuration panel laid out as a grid in which each row pairs a label in column 0 with
 * a control in column 1. The rows cover the program file path, a browse button, processor reset,
 * the number of execution stages, register file size, branch behaviour and static or dynamic
 * prediction. Every control takes its tooltip and action command from the LorbeVo passed to the
 * constructor and sends its action events to that same object. The public setters let callers
 * update the path field and choose which prediction lists are enabled.
 */
package lorbevo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import processeur.Systeme;

public class PanelConfig extends JPanel {
	
	// Le nombre d'étages minimal
	public int NBETAGESEXECUTIONDEFAUT = 1;
	/**
	 * Sets how many entries the stage-count list gets: with 10, the items run from "1" to "10".
	 */
	public int NBETAGESEXECUTIONMAX = 10;
		
	public int NbEtagesPossible = NBETAGESEXECUTIONDEFAUT;
	
	/**
	 * Kept as fields, unlike the other controls, so they stay reachable after construction; the
	 * setters below toggle the static and dynamic lists.
	 */
	public JComboBox ChoixComportementBranchement;
	public JComboBox ChoixStaticPrediction;
	public JComboBox ChoixDynamicPrediction;
	
	// Le lien vers le graphique principal
	public LorbeVo parent;
		
	// Le pathname qui s'affichera dans le JTextFiled correspondant
	//	Pour ce fichier se retrouvent les instructions du programme exécuté par le processeur
	JTextField  TextLoadFile;
			
	/*
	 * Constructeur
	 */
	public PanelConfig(LorbeVo graphique) {
		super();
		
		// Must be assigned before addWidgets runs, because addWidgets reads parent for every
		// tooltip, action command and listener and would otherwise throw a NullPointerException.
		parent = graphique;
		
		addWidgets();
	}
	
	private void addWidgets() {
		
		GridBagLayout	gridbag = new GridBagLayout(); 
		// One constraints object serves every component; GridBagLayout stores a copy on each
		// setConstraints call, so fields left unchanged carry over to the next widget.
		GridBagConstraints  c = new GridBagConstraints();
		
		setLayout(gridbag);
		// Set once, so every component in the panel is aligned to the left of its cell.
		c.anchor = GridBagConstraints.WEST;
		
		// Nom du fichier chargé en mémoire
		JLabel		LabelLoadFile = new JLabel("Load file");
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(LabelLoadFile, c);
		add(LabelLoadFile);
		
		// Le nom du fichier chargé en mémoire
		TextLoadFile = new JTextField(10);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(TextLoadFile, c);
		add(TextLoadFile);
		TextLoadFile.setToolTipText(parent.HELPFILE);
			
		// le bouton pour charger un nouveau fichier
		JButton ButtonLoadFile = new JButton("Browse ...");
		// The browse button sits below the path field at column 1, row 1, and column 0 of that row
		// stays empty.
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ButtonLoadFile, c);
		add(ButtonLoadFile);
		ButtonLoadFile.setToolTipText(parent.HELPCHOOSEFILE);
		ButtonLoadFile.setActionCommand(parent.LOADFICHIER);
		ButtonLoadFile.addActionListener(parent);
		
		// RAZ du processeur (mais pas de la mémoire programme)
		JLabel		LabelReset = new JLabel("Reset processor");
		c.gridx = 0;
		// gridy is 1 here, so the reset row becomes row 2; each later section increments it again,
		// which gives stages row 3, register sizes row 4, branch row 5, static row 6 and dynamic
		// row 7.
		c.gridy ++;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(LabelReset, c);
		add(LabelReset);
				
		// le bouton pour la remise à zéro du processeur
		JButton ButtonReset = new JButton("Reset");
		c.gridx = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ButtonReset, c);
		add(ButtonReset);
		ButtonReset.setToolTipText(parent.HELPRESET);
		ButtonReset.setActionCommand(parent.RESET);
		ButtonReset.addActionListener(parent);
			
		// Choix du nombre d'étages dans le pipeline (max 10)
		JLabel		LabelNbEtages = new JLabel("Number of exec stages");
		c.gridx = 0;
		c.gridy ++;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(LabelNbEtages, c);
		add(LabelNbEtages);
			
		// Index i holds the text of i+1, so selected index 0 means one execution stage.
		String[] ListeChoixNbEtages = new String[NBETAGESEXECUTIONMAX];
		for(int i=0;i<NBETAGESEXECUTIONMAX;i++) {
			ListeChoixNbEtages[i] = new String(""+(i+1));
		}
		JComboBox	ChoixNbEtages = new JComboBox(ListeChoixNbEtages);
		c.gridx = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ChoixNbEtages, c);
		add(ChoixNbEtages);
		ChoixNbEtages.setToolTipText(parent.HELPCHOIXNBETAGES);
		ChoixNbEtages.setActionCommand(parent.CHOIXNBETAGES);
		ChoixNbEtages.addActionListener(parent);
		
		// Choix de la taille des files (banque de) registres
		JLabel		LabelTailleFileRegistres = new JLabel("Size of register files");
		c.gridx = 0;
		c.gridy ++;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(LabelTailleFileRegistres, c);
		add(LabelTailleFileRegistres);
		
		String[] ListeChoixTailleFileRegistres = { "8", "16", "32", "64", "128" };
		JComboBox	ChoixTailleFileRegistres = new JComboBox(ListeChoixTailleFileRegistres);
		// The item is matched by equality against the five strings; this list is not editable, so
		// a value outside them leaves the default selection at "8".
		ChoixTailleFileRegistres.setSelectedItem(new String(""+Systeme.TAILLE_FILES_REGISTRES));
		c.gridx = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ChoixTailleFileRegistres, c);
		add(ChoixTailleFileRegistres);
		ChoixTailleFileRegistres.setToolTipText(parent.HELPTAILLEFILES);
		ChoixTailleFileRegistres.setActionCommand(parent.TAILLEFILESREGISTRES);
		ChoixTailleFileRegistres.addActionListener(parent);
		
		// Le comportement simulé par le branch
		JLabel		LabelBranch = new JLabel("Branch behavioral");
		c.gridx = 0;
		c.gridy ++;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(LabelBranch, c);
		add(LabelBranch);
		
		String[] ListeComportementBranchement = { parent.AUCUNETECHNIQUE, parent.TECHNIQUEDELAY, parent.TECHNIQUESTATIQUE, parent.TECHNIQUEDYNAMIQUE };
		ChoixComportementBranchement = new JComboBox(ListeComportementBranchement);
		c.gridx = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ChoixComportementBranchement, c);
		add(ChoixComportementBranchement);
		ChoixComportementBranchement.setToolTipText( parent.HELPBRANCHEMENT);
		ChoixComportementBranchement.setActionCommand( parent.COMPORTEMENTBRANCHEMENT);
		ChoixComportementBranchement.addActionListener(parent);

		
		// La configuration de la prédiction statique
		JLabel		LabelStatic = new JLabel("Static prediction");
		c.gridx = 0;
		c.gridy ++;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(LabelStatic, c);
		add(LabelStatic);
		
		// The first entry is a prompt rather than a technique, and the list starts disabled until
		// a setter enables it.
		String[] ListeStaticPrediction = { "Select one static prediction technic", parent.TOUSBRANCHEMENTNONPRIS, parent.TOUSBRANCHEMENTPRIS, parent.ARRIERENONPRIS_AVANTPRIS, parent.ARRIEREPRIS_AVANTNONPRIS };
		ChoixStaticPrediction = new JComboBox(ListeStaticPrediction);
		ChoixStaticPrediction.setEnabled(false);
		c.gridx = 1;
		// A width of 2 lets this list span columns 1 and 2; no other component reaches column 2.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(ChoixStaticPrediction, c);
		add(ChoixStaticPrediction);
		ChoixStaticPrediction.setToolTipText(parent.HELPSTATIQUE);
		ChoixStaticPrediction.setActionCommand(parent.CONFIGURESTATIQUE);
		ChoixStaticPrediction.addActionListener(parent);
		
		// La configuration de la prédiction dynamique
		JLabel		LabelDynamic = new JLabel("Dynamic prediction");
		c.gridx = 0;
		c.gridy ++;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(LabelDynamic, c);
		add(LabelDynamic);
		
		String[] ListeDynamicPrediction = { "Select one dynamic prediction technic", parent.DYNAMIQUE1BIT, parent.DYNAMIQUE2BITS };
		ChoixDynamicPrediction = new JComboBox(ListeDynamicPrediction);
		ChoixDynamicPrediction.setEnabled(false);
		c.gridx = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ChoixDynamicPrediction, c);
		add(ChoixDynamicPrediction);
		ChoixDynamicPrediction.setToolTipText(parent.HELPDYNAMIQUE);
		ChoixDynamicPrediction.setActionCommand(parent.CONFIGUREDYNAMIQUE);
		ChoixDynamicPrediction.addActionListener(parent);
		
		
	}

	
	public void setTextLoadFile(String chaine) {
		TextLoadFile.setText(chaine);
	}
	
	/**
	 * Disables both prediction lists.
	 */
	public void setNoPrediction() {
		ChoixStaticPrediction.setEnabled(false);
		ChoixDynamicPrediction.setEnabled(false);
	}
	
	/**
	 * Enables only the static list.
	 */
	public void setStaticPrediction() {
		ChoixStaticPrediction.setEnabled(true);
		ChoixDynamicPrediction.setEnabled(false);
	}
	
	/**
	 * The dynamic choice enables the static list as well, so both are editable together.
	 */
	public void setDynamicPrediction() {
		ChoixStaticPrediction.setEnabled(true);
		ChoixDynamicPrediction.setEnabled(true);
	}
	
	
}
