/*
 * Main panel and entry point of the processor simulator GUI. main sets the system look and feel,
 * records the working directory and prepares the file chooser, shows the splash screen, then
 * builds this panel, whose constructor creates the shared Systeme and every sub-panel, kept in
 * static fields, before the frame is packed and shown. Every GUI action arrives in
 * actionPerformed, which picks its work by comparing the action command with the string fields,
 * drives Systeme, and refreshes the views through upDateTables. After each event
 * valideBoutonsSimulation enables the simulation buttons according to EtatInterface, a small state
 * machine advanced by loading, configuring and running. Because the panels and Systeme are static,
 * the code assumes a single LorbeVo instance.
 */
package lorbevo;

import instruction.Instruction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import processeur.Systeme;

/**
 * Classe LorbeVo : définition du panneau principal de l'application
 */

public class LorbeVo extends JPanel implements ActionListener
{
	// Définitions globales à l'application
    public static String nomApplication = "JSimVEM";
    public static String versionApplication = "1.1";
    public static String dateApplication = "30 Janvier 2007";
    public static String auteursApplication = "Jean Exemple";
    public static String urlApplication = "http://lab.example";
    public static String emailAuteurs = "contact@lab.example";
    public static String SplashScreen = "JSimVEM.jpg";
    public static String TITREAPPLICATION = "VEM  processor simulator";
    public static String COPYRIGHT = "Copyright : Example University - Example School - Example Lab ";

    /**
     * Created by openSplashScreen and disposed by closeSplashScreen, so the close must come after
     * the open or spl is still null.
     */
    public static SplashScreen spl;
    /**
     * Working directory taken from user.dir; HelpFrame builds the help page path from it.
     */
    public static String REPERTOIRE;
    public static JFrame FenetrePrincipale;
    /**
     * Screen size, stored by main only after the panel is built; getXSizeApplication and
     * getYSizeApplication read it and need it set first.
     */
    public static Dimension dimensionApplication;
    
    /**
     * Created in the constructor; much of the code also reaches the processor, memories and
     * terminal through static fields of Systeme rather than through this instance.
     */
    public static Systeme ProcesseurSysteme;
    /**
     * Sub-panels are assigned in addWidgets; a second LorbeVo would replace the ones the first
     * instance uses.
     */
    public static PanelTitre panelTitre;
    public static PanelConfig panelConfig;
    public static PanelSimulation panelSimulation;
    public static PanelTerminal panelTerminal;
    public static PanelMemoire panelMemoire;
    public static PanelRegistres panelRegistres;
    public static PanelPipeline panelPipeline;
    
    public static File FILE_REPERTOIRE_COURANT;
    public static JFileChooser FileChooser;
    public HelpFrame helpFrame;
    
    /**
     * Name and absolute path of the last chosen program; null until a file is loaded, and RESET
     * reloads from the path only when a name is set.
     */
    public static String fichierSource;
    public static String cheminFichierSource;
    
    /**
     * Interface states held in EtatInterface: loading a file moves START or SIMULATION_EN_COURS to
     * CONFIG_OK, and running, stepping or continuing moves to SIMULATION_EN_COURS.
     */
    public final int START = 0;
    public final int CONFIG_EN_COURS = 1;
    public final int CONFIG_OK = 2;
    public final int SIMULATION_EN_COURS = 3;

    public int EtatInterface = START;
    
    /**
     * Action commands matched with equals in actionPerformed; the widgets in the sub-panels must
     * carry exactly these strings or their events are ignored.
     */
    public String COMMANDE = "Commande";
    public String LOADFICHIER = "LoadFile";
    public String CHOIXNBETAGES = "ChoixNbEtages";
    public String TAILLEFILESREGISTRES = "TailleFileRegistres";
    public String RESET = "Reset";
    public String COMPORTEMENTBRANCHEMENT = "Branchement";
    public String CONFIGURESTATIQUE = "Statique";
    public String CONFIGUREDYNAMIQUE = "Dynamique";
    public String HELP = "Open help frame";
    
    public String HELPCHOIXNBETAGES = "Number of stages for the execution units";
    public String HELPFILE = "Program file";
    public String HELPCHOOSEFILE = "Choose a file in directory";
    public String HELPRESET = "Restart the processor, the register files and the pipeline";
    public String HELPTAILLEFILES = "Size of integer and float register files";
    public String HELPBRANCHEMENT ="Processor behavioral for branch instruction execution";
    public String HELPSTATIQUE = "Definition of prediction, + is forward branch, - is backward branch";
    public String HELPDYNAMIQUE = "Number of bits for the dynamic prediction";
    public String HELPPC = "Address of program counter";
    public String HELPCYCLE = "Num of cycle during the simulation";
    public String HELPRUN = "Execute the program from PC until pipeline empty";
    public String HELPNEXTCYCLE = "Execute one cycle";
    public String HELPNCYCLES = "Execute several simulation cycles";
    public String HELPDEBUG = "Switch debug on or debug off";
    public String HELPCONTINUE = "Launch cycles until break point";
    public String HELPTRACEDATA = "Trace memory access for data and format for dinero";
    public String HELPTRACEINSTRUCTIONS = "Trace memory access for instruction and format for dinero";
    	
    /**
     * Labels compared with the selected item of the branch combo boxes, so the combo items must
     * have the same text.
     */
    public String AUCUNETECHNIQUE = "Nothing";
    public String TECHNIQUEDELAY = "Delay";
    public String TECHNIQUESTATIQUE = "Static";
    public String TECHNIQUEDYNAMIQUE = "Dynamic";
    
    public String TOUSBRANCHEMENTPRIS = "+/- taken";
    public String TOUSBRANCHEMENTNONPRIS = "+/- not taken";
    public String ARRIERENONPRIS_AVANTPRIS = "- not taken, + taken";
    public String ARRIEREPRIS_AVANTNONPRIS = "- taken, + not taken";
    
    public String DYNAMIQUE1BIT = "1 bit";
    public String DYNAMIQUE2BITS = "2 bits";
    
    public String CHAMPPC = "Modification PC";
    public String RUN = "Execute";
    public String NEXTCYCLE = "Next cycle";
    public String NBCYCLES = "Nombre de cycles";
    public String LANCENBCYCLES = "Lance nb cycles";
    public String DEBUG = "Debug";
    public String CONTINUE = "Continue";
    public String TRACEDATA = "Data trace for dinero";
    public String TRACEINSTRUCTIONS = "Instructions trace for dinero";
    
    /**
     * Set by the NBCYCLES text field and read when LANCENBCYCLES runs.
     */
    public int NbCyclesAExecuter = 0;

    /*
     * Constructeur : mise en place des panels et des widgets propres à chaque panel
     */
    public LorbeVo ()
    {
    	// Systeme must exist before addWidgets, which hands it the terminal panel for text output.
    	ProcesseurSysteme = new Systeme();
    	addWidgets();
    	// EtatInterface is START here, which valideBoutonsSimulation leaves alone, so the buttons
    	// stay disabled as addWidgets set them.
    	valideBoutonsSimulation();
    }
    
    /**
     * Each command is tested in its own if; the command strings are all distinct, so at most one
     * block runs, and valideBoutonsSimulation is applied at the end of every event.
     */
    public void actionPerformed(ActionEvent e) 
    {
    	    	
    	//chargement d'un programme
       	if (e.getActionCommand().equals(LOADFICHIER))
       	{
      		// FileChooser must have been created by InitRepertoireCourant; a cancel leaves all
      		// state unchanged.
      		int returnVal = FileChooser.showOpenDialog(FenetrePrincipale);
     	
    		if (returnVal == JFileChooser.APPROVE_OPTION)
    		{
    			File file = FileChooser.getSelectedFile().getAbsoluteFile();
    			fichierSource = file.getName();
    			cheminFichierSource = file.getAbsolutePath();
    			panelConfig.setTextLoadFile (fichierSource);
    			// Both memories are emptied before reading so nothing from the previous program
    			// remains; resetProcesseur then clears the processor state and refreshes the
    			// views.
    			Systeme.memoireDonnees.deleteAll();
    	        Systeme.memoireProgramme.deleteAll();
    			ProcesseurSysteme.LectureFichier (cheminFichierSource);
    			panelSimulation.setPCValeur (Systeme.processeur.getPC());
    			panelMemoire.scrollRectToVisibleProgramme (Systeme.processeur.getPC(), 0);	    			
    			panelMemoire.scrollRectToVisibleDonnees (Systeme.memoireDonnees.getZoneDonnees(), 0);
    			resetProcesseur();
    			
    	        // Order matters only in effect: both START and SIMULATION_EN_COURS end as
    	        // CONFIG_OK, and CONFIG_OK is kept.
    	        if (EtatInterface == SIMULATION_EN_COURS) EtatInterface = CONFIG_OK;
    	        if (EtatInterface == START) EtatInterface = CONFIG_OK;
    		}
       	}
     	
       	//choixs du nombre d'étages des différentes unités du processeur
    	if (e.getActionCommand().equals(CHOIXNBETAGES)) 
    	{
    		JComboBox jcombo = (JComboBox) e.getSource();
    		String chaine = (String)jcombo.getSelectedItem();
	    	// The combo items must be numeric strings or parseInt throws NumberFormatException;
	    	// Systeme receives the raw string, the pipeline view the parsed number.
	    	int n = Integer.parseInt(chaine);
	    	
	    	Systeme.ConfigurationPipeline (chaine);
    		panelPipeline.setTaillePipeline(n);
	    	resetProcesseur();
    		
    		// Changing the stage count resets the processor and drops a running simulation back to
    		// CONFIG_OK; START stays START.
    		if (EtatInterface == SIMULATION_EN_COURS) EtatInterface = CONFIG_OK;
    	}
    	
    	//choixs de la taille des fichiers de registres entiers et flottants
    	if (e.getActionCommand().equals(TAILLEFILESREGISTRES)) 
    	{
    		JComboBox jcombo = (JComboBox) e.getSource();
    		String chaine = (String)jcombo.getSelectedItem();
    		int n = Integer.parseInt(chaine);
    		
    		// One size is applied to both the integer and the floating register files; no reset or
    		// state change follows.
    		Systeme.ConfigurationIntegerRegister (chaine);
    		Systeme.ConfigurationFloatRegister (chaine);
    		panelRegistres.setTailleRegistresEntiers(n);
    		panelRegistres.setTailleRegistresFlottants(n);
    	}
    	
    	//terminal : taper des commandes
    	if (e.getActionCommand().equals(COMMANDE))
     	{
     		JTextField Jcmd = (JTextField)e.getSource();
     		String cmd = Jcmd.getText();
     		// The typed line is executed, then the field is cleared for the next command.
     		Systeme.terminal.execute (cmd);
     		Jcmd.setText("");
     	}
     	
     	//reinitialisation processeur
    	if (e.getActionCommand().equals(RESET)) 
    	{
    		// Reset comes before reloading here, whereas a new load reads first and resets after;
    		// with no program loaded only the reset runs.
    		resetProcesseur();
    		if (fichierSource != null)
    		{
    			panelConfig.setTextLoadFile(fichierSource);
    			Systeme.memoireDonnees.deleteAll();
    	        Systeme.memoireProgramme.deleteAll();
    			ProcesseurSysteme.LectureFichier (cheminFichierSource);
    			panelSimulation.setPCValeur (Systeme.processeur.getPC());
    			panelMemoire.scrollRectToVisibleProgramme (Systeme.processeur.getPC(), 0);	    			
    			panelMemoire.scrollRectToVisibleDonnees (Systeme.memoireDonnees.getZoneDonnees(), 0);
    		}        		
    		if (EtatInterface == SIMULATION_EN_COURS) EtatInterface = CONFIG_OK;
    	}
    	
    	//comportement branchement (1/2)
     	if (e.getActionCommand().equals(COMPORTEMENTBRANCHEMENT)) 
     	{
     		JComboBox choix = (JComboBox) e.getSource();
     		String Schoix = (String) choix.getSelectedItem();
     	
     		// If the selected text matches none of the labels nothing is configured; Delay reuses
     		// the no-prediction layout of the configuration panel.
     		if (Schoix.equals(AUCUNETECHNIQUE))
     		{ 
     			ProcesseurSysteme.setNoPrediction("");
     			panelConfig.setNoPrediction();
     			Systeme.println("No branch technic configuration : OK");
     		}
     		
     		if (Schoix.equals(TECHNIQUEDELAY))
     		{ 
     			ProcesseurSysteme.setDelayedBranch("");
     			panelConfig.setNoPrediction();
     			Systeme.println("Branch delay configuration : OK");
     		}
     		
     		if (Schoix.equals(TECHNIQUESTATIQUE))
     		{ 
     			ProcesseurSysteme.setStaticPrediction("");
     			panelConfig.setStaticPrediction();
     			Systeme.println("Static branch configuration : OK");
     		}
     		
     		if (Schoix.equals(TECHNIQUEDYNAMIQUE))
     		{ 
     			ProcesseurSysteme.setDynamicPrediction("");
     			panelConfig.setDynamicPrediction();
     			Systeme.println("Dynamic branch configuration : OK");
     		}
     		
     	}
     	//comportement branchement (2/2)
    	if (e.getActionCommand().equals(CONFIGURESTATIQUE)) 
     	{
     		JComboBox choix = (JComboBox) e.getSource();
     		String Schoix = (String) choix.getSelectedItem();
     		
     		// Each static choice sets both directions, - for backward and + for forward branches;
     		// for example "- not taken, + taken" gives backward not taken and forward taken. The
     		// confirmation message prints even if no label matched.
     		if (Schoix.equals(TOUSBRANCHEMENTNONPRIS))
     		{ 
     			ProcesseurSysteme.setSensStatiquePrediction("-", "not taken");
     			ProcesseurSysteme.setSensStatiquePrediction("+", "not taken");
     		}
     		
     		if (Schoix.equals(TOUSBRANCHEMENTPRIS))
     		{ 
     			ProcesseurSysteme.setSensStatiquePrediction("-", "taken");
     			ProcesseurSysteme.setSensStatiquePrediction("+", "taken");
     		}
     		
     		if (Schoix.equals(ARRIERENONPRIS_AVANTPRIS))
     		{ 
     			ProcesseurSysteme.setSensStatiquePrediction("-", "not taken");
     			ProcesseurSysteme.setSensStatiquePrediction("+", "taken");
     		}
     		
     		if (Schoix.equals(ARRIEREPRIS_AVANTNONPRIS))
     		{ 
     			ProcesseurSysteme.setSensStatiquePrediction("-", "taken");
     			ProcesseurSysteme.setSensStatiquePrediction("+", "not taken");
     		}
    		
     		Systeme.println("Configuration of static prediction : OK");
     	}
    	
    	//configuration prediction dynamique
    	if (e.getActionCommand().equals(CONFIGUREDYNAMIQUE)) 
     	{
     		JComboBox choix = (JComboBox) e.getSource();
     		String Schoix = (String) choix.getSelectedItem();
     		
     		if (Schoix.equals(DYNAMIQUE1BIT))
     		{ 
     			// The bit count is passed as the string 1 or 2.
     			ProcesseurSysteme.setNumberOfBitForDynamicPrediction("1");
     		}
     		
     		if (Schoix.equals(DYNAMIQUE2BITS))
     		{ 
     			ProcesseurSysteme.setNumberOfBitForDynamicPrediction("2");
     		}     		
    		
     		Systeme.println("Configuration of the number of bits for dynamic prediction : OK");
     	}
    	
    	//Help frame
    	if (e.getActionCommand().equals(HELP))
    	{
    		// Each request opens a new help window; the field keeps only the latest, and earlier
    		// windows stay open.
    		helpFrame = new HelpFrame();
    	}
    	
    	//simulation : change value du PC
    	if (e.getActionCommand().equals(CHAMPPC)) 
    	{
    		JTextField valPC = (JTextField) e.getSource();
    		// The PC text is passed unchanged; its parsing happens in initStart.
    		ProcesseurSysteme.initStart(valPC.getText());
    		Systeme.println("PC value modified : OK");
    	}
    	
    	if (e.getActionCommand().equals(NBCYCLES)) 
    	{
    		JTextField valNBCycles = (JTextField) e.getSource();
    		// Non-numeric text makes parseInt throw NumberFormatException and the value is not
    		// stored.
    		NbCyclesAExecuter = Integer.parseInt(valNBCycles.getText());
    		upDateTables();
    	}
    	
    	if (e.getActionCommand().equals(RUN)) 
    	{
    		// In debug mode the run is done cycle by cycle with a refresh after each, looping
    		// until executionTerminee reports true; otherwise one run call is followed by a single
    		// refresh.
    		if (ProcesseurSysteme.getDebug())
    		{
    			boolean fin = false;
    			while (!fin)
    			{
    				ProcesseurSysteme.lanceUNCycleProcesseur("");
    				fin = ProcesseurSysteme.executionTerminee();
    				upDateTables();
    			}
    		}
    		else
    		{
    			ProcesseurSysteme.run("");
    			panelSimulation.setCycleNumber(Systeme.processeur.getCycle());
	        	panelSimulation.setPCValeur(Systeme.processeur.getPC());
    			upDateTables();
    		}
    		EtatInterface = SIMULATION_EN_COURS;
    	}
    	
    	if (e.getActionCommand().equals(NEXTCYCLE)) 
    	{
    		ProcesseurSysteme.lanceUNCycleProcesseur("");
    		panelSimulation.setCycleNumber(Systeme.processeur.getCycle());
        	panelSimulation.setPCValeur(Systeme.processeur.getPC());
    		upDateTables();
    		EtatInterface = SIMULATION_EN_COURS;
    	}
    	
    	if (e.getActionCommand().equals(LANCENBCYCLES))  	
    	{
    		NbCyclesAExecuter = 6;
    		if (NbCyclesAExecuter > 0)
    		{
    			// In debug mode the loop stops after NbCyclesAExecuter cycles or earlier when
    			// execution ends; with 6 and a program finishing on its 4th cycle, four cycles
    			// run. Otherwise the count goes to Systeme as a decimal string.
    			if (ProcesseurSysteme.getDebug())
    			{
    				boolean fin = false;
    				int n = 0;
    				while (!fin && (n < NbCyclesAExecuter))
    				{
    					ProcesseurSysteme.lanceUNCycleProcesseur("");
    					fin = ProcesseurSysteme.executionTerminee();
    					n++;
    					upDateTables();
    				}
    			}
    			else
    			{
    				ProcesseurSysteme.lanceNCyclesProcesseur(""+NbCyclesAExecuter);
    				panelSimulation.setCycleNumber(Systeme.processeur.getCycle());
    	        	panelSimulation.setPCValeur(Systeme.processeur.getPC());
    				upDateTables();   				
    			}
    			EtatInterface = SIMULATION_EN_COURS;
    		}
    	}
    	
    	if (e.getActionCommand().equals(DEBUG))  	
    	{
    		JCheckBox checkDebug = (JCheckBox) e.getSource();
    		    		
    		// The checkbox state after the click selects debug or silent mode.
    		if (checkDebug.isSelected()) 
    		{
    			ProcesseurSysteme.setDebug (true);
    			Systeme.println("Mode debug : OK");
    		} 
    		else 
    		{
    			ProcesseurSysteme.setDebug (false);
    			Systeme.println("Mode silent : OK");
    		}  		
    	}
    	
    	if (e.getActionCommand().equals(TRACEDATA))  	
    	{
    		JCheckBox checkDebug = (JCheckBox) e.getSource();
    		    		
    		// Turns data memory access tracing on or off from the checkbox state.
    		if (checkDebug.isSelected()) 
    		{
    			ProcesseurSysteme.setTraceData (true);
    			Systeme.println("Memory Data trace : valid");
    		} 
    		else 
    		{
    			ProcesseurSysteme.setTraceData (false);
    			Systeme.println("Memory Data trace : invalid");
    		}  		
    	}
  	
    	if (e.getActionCommand().equals(TRACEINSTRUCTIONS))  	
    	{
    		JCheckBox checkDebug = (JCheckBox) e.getSource();
    		    		
    		// Turns instruction memory access tracing on or off from the checkbox state.
    		if (checkDebug.isSelected()) 
    		{
    			ProcesseurSysteme.setTraceInstructions (true);
    			Systeme.println("Memory Instructions trace : valid");
    		} 
    		else 
    		{
    			ProcesseurSysteme.setTraceInstructions (false);
    			Systeme.println("Memory Instructions trace : invalid");
    		}  		
    	}
    	
    	if (e.getActionCommand().equals(CONTINUE))  	
    	{
     		ProcesseurSysteme.ContinueToNextBreakPoint("");
			// upDateTables also refreshes the cycle number and PC after stopping at the
			// breakpoint.
			upDateTables();
       		EtatInterface = SIMULATION_EN_COURS;
    	}
    	
    	valideBoutonsSimulation();  
    }
    
    public void valideBoutonsSimulation()
    {
    	// START matches no test, so the buttons keep whatever state they had.
    	if (EtatInterface == CONFIG_EN_COURS) panelSimulation.setEnableBoutonsSimulation(false);
    	if (EtatInterface == CONFIG_OK) panelSimulation.setEnableBoutonsSimulation(true);
    	if (EtatInterface == SIMULATION_EN_COURS) panelSimulation.setEnableBoutonsSimulationEnCours();
    }
    
    public void resetProcesseur()
    {
    	// The lost-cycle counter is zeroed before upDateTables so the refreshed display shows 0.
    	ProcesseurSysteme.resetAll("");
    	panelSimulation.setCycleNumber(Systeme.processeur.getCycle());
    	panelSimulation.setPCValeur(Systeme.processeur.getPC());
    	Instruction.setCyclesPerdus(0);
		upDateTables();
    }
    
    public void upDateTables()
    {
    	panelPipeline.upDateTables();
    	panelRegistres.upDateTables();
    	// The memory view receives PC minus one; a PC of 10 passes 9.
    	panelMemoire.upDateTables(Systeme.processeur.getPC() - 1);
    	panelSimulation.setCycleNumber(Systeme.processeur.getCycle());
    	panelSimulation.setPCValeur(Systeme.processeur.getPC());
    	panelSimulation.setCyclesPerdus(Instruction.getNbCyclesPerdus());
    }
  
    /*
     * Construction du panel général de l'application 
     */
    private void addWidgets()
    {
        // Only the title, configuration, simulation and terminal panels receive this panel;
        // memory, registers and pipeline are built without it.
        panelTitre = new PanelTitre(this);
        panelConfig = new PanelConfig(this);
        panelSimulation = new PanelSimulation(this);
        panelTerminal = new PanelTerminal(this);
        panelMemoire = new PanelMemoire();
        panelRegistres = new PanelRegistres();
        panelPipeline = new PanelPipeline();
        // Three-column grid: title across row 0, configuration in column 0 rows 1 and 2,
        // simulation column 1 row 1, terminal column 0 row 3, pipeline column 1 rows 2 and 3,
        // memory column 2 rows 1 to 3, registers across row 4.
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused; setConstraints stores a copy, but fields not reset
        // carry over, so fill stays BOTH for all and the memory panel inherits anchor SOUTH.
        GridBagConstraints c = new GridBagConstraints();    
        this.setLayout(gridbag);
    	    	      
        //titre
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 3;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTH;
        gridbag.setConstraints (panelTitre, c);
        this.add(panelTitre);
        
        //configuration
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 2;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints (panelConfig, c);
        panelConfig.setBorder(BorderFactory.createTitledBorder("Configuration"));
        this.add(panelConfig);
              
        //simulation
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints (panelSimulation, c);
        panelSimulation.setBorder(BorderFactory.createTitledBorder("Simulation"));
        this.add(panelSimulation);
      
        //terminal
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.SOUTH;
        gridbag.setConstraints (panelTerminal, c);
        panelTerminal.setBorder(BorderFactory.createTitledBorder("Terminal"));
        this.add(panelTerminal);
        
        //panelPipeline
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 2;
        c.anchor = GridBagConstraints.SOUTH;
        gridbag.setConstraints (panelPipeline, c);
        panelPipeline.setBorder(BorderFactory.createTitledBorder("Instruction step view"));
        this.add(panelPipeline);
        
        //panelMemoire
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 3;
        gridbag.setConstraints (panelMemoire, c);
        panelMemoire.setBorder(BorderFactory.createTitledBorder("Memory views"));
        this.add(panelMemoire);
       
        //registres
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 3;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.SOUTH;
        gridbag.setConstraints (panelRegistres, c);
        panelRegistres.setBorder(BorderFactory.createTitledBorder("Register files"));
        this.add(panelRegistres);
        
        //terminal texte
        ProcesseurSysteme.setGraphiqueSimulation(true);
        ProcesseurSysteme.setSortieTexteGraphique (panelTerminal);
        
        // Simulation buttons stay disabled until a program is loaded.
        panelSimulation.setEnableBoutonsSimulation(false);
    }
    
    /*
     * Taille de l'écran
     */
    public static int getXSizeApplication()
    {
        return (int)dimensionApplication.getWidth();
    }
   
    public static int getYSizeApplication()
    {
        return (int)dimensionApplication.getHeight();
    }
    
	/*
	 * Look and feel
	 */

    public static void InitLookAndFeel()
    {
        try 
        {
            // On failure the stack trace is printed and the default look and feel remains.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception excep)
        {
            excep.printStackTrace();
        }    
    }

    /*
     * Splash Screen
     */
    
    public static void openSplashScreen()
    {
        // The argument resolves to the static String field with the image file name, not to the
        // class of the same name.
        spl = new SplashScreen(SplashScreen);     
        spl.set (nomApplication,
                versionApplication,
                dateApplication,
                auteursApplication,
                urlApplication,
                emailAuteurs);
        spl.run();
        spl.setVisible(true);
    }
    
    public static void closeSplashScreen()
    {
        spl.dispose(); 
    }
    
	/*
	 * Répertoire courant
	 */
    
    public static void InitRepertoireCourant()
    {
    	// user.dir is the directory the JVM was started from.
    	REPERTOIRE = System.getProperty("user.dir");
    	FILE_REPERTOIRE_COURANT = new File(REPERTOIRE);
        FileChooser = new JFileChooser();
        // The file chooser opens in the working directory.
        FileChooser.setCurrentDirectory (FILE_REPERTOIRE_COURANT);
    }
    
    
    /**
     * Lancement de l'application
     */
    
	public static void main(String[] args) 
    {
		// The look and feel is set before any component is created, and the chooser before the
		// panel that uses it; the splash stays up while the panel is built.
		InitLookAndFeel();		
		InitRepertoireCourant();
		openSplashScreen();
    
        LorbeVo panelPrincipal = new LorbeVo();
        FenetrePrincipale = new JFrame("Processor simulator");
        // The screen size is recorded only after the panel is built.
        dimensionApplication = FenetrePrincipale.getToolkit().getScreenSize();
       
        FenetrePrincipale.getContentPane().add(panelPrincipal, BorderLayout.NORTH);
       
        
        WindowListener l = new WindowAdapter() 
        {
        	public void windowClosing(WindowEvent e) 
        	{
        		// Closing the main window ends the process, including any open help windows.
        		System.exit(0);
        	}
        };
        FenetrePrincipale.addWindowListener(l);
        
        // The frame is packed at the panel's preferred size and fixed, and the splash is closed
        // just before the main window appears.
        FenetrePrincipale.pack();
        FenetrePrincipale.setResizable(false);
        closeSplashScreen();
        FenetrePrincipale.setVisible(true);
    }
}
